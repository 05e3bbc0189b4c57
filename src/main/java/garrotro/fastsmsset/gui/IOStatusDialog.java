/*
 * Shows, in a modal dialog, one component for each input and each output of the first module in
 * the given list, and lets the user read the device state again. refresh fetches the module data
 * once more through the main window's giot object. It copies the new values, by index, into the
 * module objects the components were built from. Closing the dialog tells giot to clear its dialog
 * before the window is released.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.swing.InputComponent;
import garrotro.fastsmsset.gui.swing.OutputComponent;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.IO.AnalogInput;
import garrotro.fastsmsset.model.IO.DigitalInput;
import garrotro.fastsmsset.model.IO.DigitalOutput;
import garrotro.fastsmsset.model.IO.IOModule;
import garrotro.fastsmsset.model.IO.Input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Shows the state of the inputs and outputs of the device; the outputs
 * can be switched, and the state is read again with the refresh button.
 */
public class IOStatusDialog extends JDialog {

    /**
     * The module whose input and output objects back the shown components; refresh writes new
     * values into these objects instead of replacing them.
     */
    private final IOModule module;

    public IOStatusDialog(Gui parent, ArrayList<IOModule> moduleData) {
        super(parent, FastSMSSetLanguage.getDefault().getString("IDS_MENU_GET_IO_STATE"), true);
        module = moduleData.get(0);
        getContentPane().setLayout(null);
        // Inputs form a column at x = 10 and outputs a column at x = 420, each row 25 pixels
        // lower, e.g. the third input sits at y = 60.
        for (int i = 0; i < module.getInputNumber(); i++) {
            InputComponent ic = new InputComponent(module.getInputAt(i), module.getType());
            getContentPane().add(ic);
            ic.setLocation(10, 10 + 25 * i);
        }
        for (int i = 0; i < module.getOutputNumber(); i++) {
            OutputComponent oc = new OutputComponent(module.getOutputAt(i));
            getContentPane().add(oc);
            oc.setLocation(420, 10 + 25 * i);
        }
        JButton refreshbutton = new JButton(FastSMSSetLanguage.getDefault().getString("IDS_READ_DATA"));
        refreshbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refresh();
            }
        });
        getContentPane().add(refreshbutton);
        refreshbutton.setBounds(220, 170, 150, 23);
        JButton closebutton = new JButton(FastSMSSetLanguage.getDefault().getString("IDS_CLOSE"));
        closebutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        getContentPane().add(closebutton);
        closebutton.setBounds(390, 170, 150, 23);
        setSize(760, 240);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Reads the state again and passes it to the shown inputs and outputs
     */
    void refresh() {
        try {
            // Only the first module of the fresh data is used, as in the constructor; its inputs
            // and outputs are matched to the shown ones by position.
            IOModule m = Gui.getDefaultInstance().giot.getModuleData().get(0);
            for (int i = 0; i < module.getInputNumber(); i++) {
                Input in = m.getInputAt(i);
                // An input that is not digital is treated as analog, and both its digital and its
                // analog value are copied.
                if (in instanceof DigitalInput) {
                    ((DigitalInput) module.getInputAt(i)).setValue(((DigitalInput) in).getValue());
                } else {
                    ((AnalogInput) module.getInputAt(i)).setDigitalValue(((AnalogInput) in).getDigitalValue());
                    ((AnalogInput) module.getInputAt(i)).setAnalogValue(((AnalogInput) in).getAnalogValue());
                }
            }
            for (int i = 0; i < module.getOutputNumber(); i++) {
                ((DigitalOutput) module.getOutputAt(i)).setValue(((DigitalOutput) m.getOutputAt(i)).getValue());
            }
        } catch (Exception ex) {
            // Any failure, whether while reading or while copying, ends the refresh and shows the
            // communication error; values copied before the failure are kept.
            JOptionPane.showMessageDialog(this, FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public void dispose() {
        Gui.getDefaultInstance().giot.clearDialog();
        super.dispose();
    }
}
