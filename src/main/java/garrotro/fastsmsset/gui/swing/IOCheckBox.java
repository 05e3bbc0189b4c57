package garrotro.fastsmsset.gui.swing;

import java.awt.event.ActionEvent;

public interface IOCheckBox
{   
    public int CWIDTH=20;//check box group width 
    public int CHEIGHT=30;//check box group height  
    public void  selectActionPerformed(ActionEvent evt);  
    public boolean getSelectedStatus();
}
