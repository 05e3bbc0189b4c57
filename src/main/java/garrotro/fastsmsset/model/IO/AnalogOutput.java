package garrotro.fastsmsset.model.IO;

public class AnalogOutput extends Output {

    private int analogValue;

    public AnalogOutput(int index)
    {
        analogValue=0;
        this.index=index;
    }

    public AnalogOutput(int d,int index)
    {
        analogValue=d;
        this.index=index;
    }

    /**
     * Returns value of the analogOutput
     */
    public int getValue()
    {
        return analogValue;
    }



    /**
     * Sets the analogValue of this output and notify its listeners
     */
    public void setValue(int inValue)
    {
        int oldValue=analogValue;
        analogValue=inValue;
        firePropertyChange(ANALOG_VALUE,oldValue, analogValue);
    }



}
