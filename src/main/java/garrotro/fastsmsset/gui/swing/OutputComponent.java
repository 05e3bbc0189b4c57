/*
 * Shows one output as a row with a numbered label, an on/off toggle button and a status indicator,
 * placed side by side at fixed coordinates. Pressing the button writes the new value of a digital
 * output to the device through the serial module. If that write throws, the button is put back to
 * its previous state. The component also listens to its Output, and digital value changes reported
 * there update only the indicator, not the button.
 */
package garrotro.fastsmsset.gui.swing;

import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.IO.DigitalOutput;
import garrotro.fastsmsset.model.IO.Output;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class OutputComponent extends JPanel implements PropertyChangeListener {
    /**
     * Model this row is bound to; its index gives both the number shown in the label and the
     * device output address used when writing.
     */
    private Output out;
    private DigitalStatus ds;
    
    /** Creates new form OutputComponent */
    public OutputComponent(Output out) {
        this.out = out;
        initComponents();
        setSize(310,20);
        if (out instanceof DigitalOutput) {
            DigitalOutput dout = (DigitalOutput) out;
            // For a digital output, the indicator and the toggle button both start from the
            // output's current value.
            ds = new DigitalStatus(true, DigitalStatus.OUTPUT_ON, DigitalStatus.OUTPUT_OFF); 
            ds.setValue(dout.getValue());
            if (dout.getValue()) {
                setValueButton.setSelected(true);
            }
        } else {
            ds = new DigitalStatus(false, DigitalStatus.OUTPUT_ON, DigitalStatus.OUTPUT_OFF);
        }
        // With the null layout set in initComponents, positions are absolute: the label sits at x
        // 10, the button from x 100 to 170 and the indicator at x 230, all in a row 310 pixels
        // wide.
        ds.setLocation(230,0);  
        add(ds);
        // Registered last so that propertyChange, which uses ds, cannot run before ds has been
        // created.
        out.addPropertyChangeListener(this);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        setValueButton = new javax.swing.JToggleButton();
        outputLabel = new javax.swing.JLabel();

        setLayout(null);

        setValueButton.setText(FastSMSSetLanguage.getDefault().getString("IDS_OUTPUT_SW_ON") +
                "/" + FastSMSSetLanguage.getDefault().getString("IDS_OUTPUT_SW_OFF"));
        setValueButton.setMaximumSize(new java.awt.Dimension(70, 20));
        setValueButton.setMinimumSize(new java.awt.Dimension(70, 20));
        setValueButton.setPreferredSize(new java.awt.Dimension(70, 20));
        setValueButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setValueButtonActionPerformed(evt);
            }
        });

        add(setValueButton);
        setValueButton.setBounds(100, 0, 70, 20);

        // Outputs are numbered from 1 on screen: an output with index 2 shows its localized label
        // followed by " 3".
        outputLabel.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_OUTPUT") + " " + "%d", out.getIndex()+1));
        add(outputLabel);
        outputLabel.setBounds(10, 0, 80, 20);

    }//GEN-END:initComponents

  private void setValueButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_setValueButtonActionPerformed
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    boolean selected = setValueButton.isSelected();
    if (out instanceof DigitalOutput) {
        // Sends a single value starting at this output's index, 1 when the button is now selected
        // and 0 otherwise; non-digital outputs send nothing.
        int values[] = new int[1];
        values[0] = selected?1:0;
        try {
            SerialComModule.getDefaultInstance().setDigitalOutputs(out.getIndex(),1,values);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                        ex.getMessage(),
                        FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                        JOptionPane.ERROR_MESSAGE);
            // On failure the button goes back to its state before the click, so it does not show a
            // value the device did not accept; the wait cursor is reset below in both cases.
            setValueButton.setSelected(!selected);
        }
    }    
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }//GEN-LAST:event_setValueButtonActionPerformed

    public void propertyChange(PropertyChangeEvent e) {
    String property = e.getPropertyName();
    Object newValue = e.getNewValue();
    // Other properties and the NULL_VALUE marker are ignored; any other new value for
    // DIGITAL_VALUE must be a Boolean for the cast below.
    if (property.equals(Output.DIGITAL_VALUE) && !newValue.equals(Output.NULL_VALUE)) {
        boolean nv = (Boolean)newValue;
        ds.setValue(nv);
    }

  }
    
  // Variables declaration//GEN-BEGIN:variables
  javax.swing.JLabel outputLabel;
  javax.swing.JToggleButton setValueButton;
  // End of variables declaration//GEN-END:variables
    
}
