package garrotro.fastsmsset.model.IO;

/**
 * This class represents a digital output
 */
public class DigitalOutput extends Output {

    private  boolean digitalValue;

    public DigitalOutput(int index)
    {
        digitalValue=false;
        this.index=index;
    }

    public DigitalOutput(boolean d,int index)
    {
        digitalValue=d;
        this.index=index;
    }

    /**
     * Returns the value of this digital output
     */
    public boolean getValue()
    {

        return digitalValue;
    }


    /**
     * Sets the digitalValue of this output and notify its listeners
     */
    public void setValue(boolean inValue)
    {
        boolean  oldValue=digitalValue;
        digitalValue=inValue;
        firePropertyChange(DIGITAL_VALUE,oldValue, digitalValue);
    }
}
