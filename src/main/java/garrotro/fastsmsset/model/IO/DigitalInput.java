/*
 * Holds one on/off input reading, false unless given at construction, and passes each change to
 * the inherited property-change call with the previous and new values.
 */
package garrotro.fastsmsset.model.IO;

public class DigitalInput extends Input {


    // Value of the inpute
    private boolean digitalValue;

    public DigitalInput(int index)
    {
        digitalValue=false;
        this.index=index;
    }

    public DigitalInput(boolean d,int index)
    {
        digitalValue=d;
        this.index=index;
    }

    public boolean getValue()
    {
        return digitalValue;
    }

    /**
     * Sets digital value  and notifies the listeners
     */
    public void setValue(boolean inDigitalValue)
    {
        // Captured before the overwrite so the change event carries both values.
        boolean oldValue=digitalValue;
        digitalValue = inDigitalValue;
        firePropertyChange(DIGITAL_VALUE,oldValue, digitalValue);
    }
}
