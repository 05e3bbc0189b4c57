package garrotro.fastsmsset.gui.swing;

import garrotro.fastsmsset.model.DataContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * A input checkbox for the input check box group
 * The input check box group is shown on the top of the main form
 * can enable input or output for include or remove from IO view table
 * @index the index of input port
 */
public class InputCheckBox extends JPanel implements IOCheckBox
{
    /**
     * One-based: index 1 is labelled "I1" and reads input port 0.
     */
    private int index; 
    private boolean isSelected=false;
    
    public InputCheckBox(int portIndex)
    {
        index=portIndex;
        
        initComponents();
        // Must follow initComponents, because getData writes into the checkbox created there.
        getData();
    }
    
    //init user interface components
    private void initComponents() {       
     
        label=new JLabel();
        checkBox =new JCheckBox();
                
        // With a null layout, the bounds below place the label above the checkbox.
        this.setLayout(null);
                
        label.setText("I"+String.valueOf(index));
        this.add(label);
        label.setBounds(5,0, 15, 15);        
        
        checkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                InputCheckBoxActionPerformed(evt);
            }
        });
        this.add(checkBox);
        checkBox.setBounds(0, 15, CWIDTH, 15);  
    }
    
    //when the checkbox status is changed by user
    private void InputCheckBoxActionPerformed(ActionEvent evt)
    {
        selectActionPerformed(evt);
    }   
    
    //when the checkbox status is changed by user
    public void  selectActionPerformed(ActionEvent evt)
    {
       // isSelected is a cached copy. It changes only on user clicks and in getData, so it never
       // follows programmatic setSelected calls.
       isSelected=checkBox.isSelected();       
    }
    
    public boolean getSelectedStatus()
    {
        return isSelected;
    }
   
    
    public void getData()
    {
        // index must lie between 1 and the number of input ports.
        boolean used=DataContainer.getDefaultInstance().getInputPorts().get(index-1).getUsedStatus();  
        isSelected= used;
        checkBox.setSelected(used);
    }
    
    //components variables defined 
    JCheckBox checkBox;
    JLabel label;
    
}
