package garrotro.fastsmsset.model.IO;

public class AnalogInput extends Input {


    // Value of the inpute
    private int analogValue;
    private boolean digitalValue;


    public AnalogInput(int index)
    {
        digitalValue=false;
        analogValue=0;
        this.index=index;
    }

    public AnalogInput(int d,int index)
    {
        digitalValue=false;
        analogValue=d;
        this.index=index;
    }

    public AnalogInput(boolean b,int d,int index)
    {
        digitalValue=b;
        analogValue=d;
        this.index=index;
    }

    /**
     * Returns analog value of input
     */
    public int getAnalogValue()
    {
        return analogValue;
    }

    /**
     * Returns digital value of input
     */
    public boolean getDigitalValue()
    {
        return digitalValue;
    }


    /**
     * Sets analog value  and notifies the listeners
     */
    public void setAnalogValue(int inAnalogValue)
    {
        int oldValue=analogValue;
        analogValue = inAnalogValue;
        firePropertyChange(ANALOG_VALUE,oldValue, analogValue);
    }


    /**
     * Sets digital value  and notifies the listeners
     */
    public void setDigitalValue(boolean inDigitalValue)
    {
        boolean oldValue=digitalValue;
        digitalValue = inDigitalValue;
        firePropertyChange(DIGITAL_VALUE,oldValue, digitalValue);
    }
}
