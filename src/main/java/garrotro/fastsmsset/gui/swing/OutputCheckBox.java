/*
 * A small panel for one output port: a check box with a Q label below it, whose initial tick comes
 * from the port's used status in the data container. User clicks update a cached flag that callers
 * read through getSelectedStatus, so the panel reports the box state without going back to the
 * model.
 */
package garrotro.fastsmsset.gui.swing;

import garrotro.fastsmsset.model.DataContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

//output check box 
public class OutputCheckBox extends JPanel implements IOCheckBox
{
     /**
      * portIndex is one-based, as in the Q label; getData subtracts one to reach the port list.
      */
     private int index;
     private boolean isSelected=false;
     
     public OutputCheckBox(int portIndex)
    {
        index=portIndex;
        
        initComponents();
        getData();           
    }
     
    private void initComponents() {  
      
        checkBox =new JCheckBox();  
        jLabel1 = new JLabel();
        
        setLayout(null);
        
        checkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OutputCheckBoxActionPerformed(evt);
            }
        });
        add(checkBox);
        checkBox.setBounds(0, 0, CWIDTH, 15);

        jLabel1.setText("Q"+String.valueOf(index));
        add(jLabel1);
        jLabel1.setBounds(5,15, 20, 15);    
    }
    
   
    //when the action performed
   private void OutputCheckBoxActionPerformed(ActionEvent evt)
   {
       selectActionPerformed(evt);     
   }  
   
   //update selected status from the checkbox
   public void  selectActionPerformed(ActionEvent evt)
   {
       // Only user clicks refresh the cached flag; a programmatic setSelected on checkBox fires no
       // action event and so leaves it unchanged.
       isSelected=checkBox.isSelected();       
   }
   
   public boolean getSelectedStatus()
   {
       return isSelected;
   }
   
    private void getData()
    {        
        boolean used=DataContainer.getDefaultInstance().getOutputPorts().get(index-1).getUsedStatus();  
        isSelected= used;
        checkBox.setSelected(used);
      
    }
   
    JCheckBox checkBox;
    JLabel jLabel1;
}
