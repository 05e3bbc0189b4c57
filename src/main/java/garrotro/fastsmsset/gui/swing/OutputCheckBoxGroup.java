package garrotro.fastsmsset.gui.swing;

/* 
 * same as input check box group except that it contains outputs, 4 by default
 */
public class OutputCheckBoxGroup extends InputCheckBoxGroup
{    
    private static int DEFAULT_OUTPUTS_NUMBER=4;//default output number
    private static int ADJUST_SEPERATOR_LENGTH=38;//extra distance between output checkboxes compared with InputCheckBox
    private static int BEGIN_X=30;
    
    //constructor not assign number
    //use default number 
    public OutputCheckBoxGroup()
    {         
        super(DEFAULT_OUTPUTS_NUMBER);
    }
    
    //constructor assign number
    public OutputCheckBoxGroup(int number)
    {          
        super(number);      
    }

    //create and add outputs checkboxes to undermost panel
    @Override
    protected void addCheckBox()
    {
        ios = new OutputCheckBox[number];       
        
        for (int i=0;i<number;i++)
        {
            ios[i] = new OutputCheckBox(i+1);
            ((OutputCheckBox)ios[i]).setBounds(i*(SEPERATOR_LENGTH+ADJUST_SEPERATOR_LENGTH)+BEGIN_X, BEGIN_Y, ((OutputCheckBox)ios[i]).CWIDTH, ((OutputCheckBox)ios[i]).CHEIGHT);
            add((OutputCheckBox)ios[i]);
        }
    }   
}
