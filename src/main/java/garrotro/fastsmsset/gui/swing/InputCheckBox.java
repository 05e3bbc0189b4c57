package garrotro.fastsmsset.gui.swing;

import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.InputPort;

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
    private int index; 
    private boolean isSelected=false;
    
    public InputCheckBox(int portIndex)
    {
        index=portIndex;
        
        initComponents();
        getData();
    }
    
    //init user interface components
    private void initComponents() {       
     
        label=new JLabel();
        InputCheckBox_2 =new JCheckBox();
                
        this.setLayout(null);
                
        label.setText("I"+String.valueOf(index));
        this.add(label);
        label.setBounds(5,0, 15, 15);        
        
        InputCheckBox_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                InputCheckBoxActionPerformed(evt);
            }
        });
        this.add(InputCheckBox_2);
        InputCheckBox_2.setBounds(0, 15, CWIDTH, 15);  
    }
    
    //when the checkbox status is changed by user
    private void InputCheckBoxActionPerformed(ActionEvent evt)
    {
        selectActionPerformed(evt);
    }   
    
    //when the checkbox status is changed by user
    public void  selectActionPerformed(ActionEvent evt)
    {
       isSelected=InputCheckBox_2.isSelected();       
    }
    
    public boolean getSelectedStatus()
    {
        return isSelected;
    }
   
    
    public void getData()
    {
        boolean used=((InputPort)DataContainer.getDefaultInstance().getInputPorts().get(index-1)).getUsedStatus();  
        isSelected= used;
        InputCheckBox_2.setSelected(used);
    }
    
    //components variables defined 
    JCheckBox InputCheckBox_2;
    JLabel label;
    
}
