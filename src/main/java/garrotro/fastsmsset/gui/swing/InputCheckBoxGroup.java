package garrotro.fastsmsset.gui.swing;

/* 
 * The InputCheckBoxgroup which contains a group of InputCheckBox(s).
 * This group is on the top of this main form. Each of the group contains checkboxes
 * which allow users to disable/enable input/output from the GIOT device IO View table 
 */
public class InputCheckBoxGroup extends javax.swing.JPanel
{    
    protected static int SEPERATOR_LENGTH=20;//the distance between the each of input/output group
    private  static int BEGIN_X=197;//offset when the first group does not start from point (0,0) 
    protected static int BEGIN_Y=0;
    private static int DEFAULT_INPUTS_NUMBER=6;//default input number
    protected int number=DEFAULT_INPUTS_NUMBER;//how many inputs or outputs needs for specified GIOT device
    
    protected IOCheckBox[] ios;//the array of checkboxes input/output

    //constructor not assign number
    //use default number
    public InputCheckBoxGroup()
    {  
        initComponents();
        addCheckBox();
    }

    //constructor assign number
    public InputCheckBoxGroup(int number)
    {        
        initComponents();
        this.number = number;      
        addCheckBox();
    }
    
    //create and add inputs checkboxes to undermost panel
    protected void addCheckBox()
    {
        ios = new InputCheckBox[number];

        for (int i=0;i<number;i++)
        {
            ios[i] = new InputCheckBox(i+1);
            ((InputCheckBox)ios[i]).setBounds(i*SEPERATOR_LENGTH+BEGIN_X, BEGIN_Y, ((InputCheckBox)ios[i]).CWIDTH, ((InputCheckBox)ios[i]).CHEIGHT);
            add((InputCheckBox)ios[i]);
        }      
    }
    
    //get the checkbox array of already used inputs
    public IOCheckBox[] getIOCheckBox()
    {
       return ios;
    }
    
    //init user interface
    private void initComponents() {

        setPreferredSize(new java.awt.Dimension(200, 30));
        setLayout(null);
    }
    
}
