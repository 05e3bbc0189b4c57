package garrotro.fastsmsset.model.IO;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base class of the inputs of a device, notifies its listeners of new values
 */
public abstract class Input implements IOInterface {

    public static final String DIGITAL_VALUE = "DIGITAL_VALUE";
    public static final String ANALOG_VALUE = "ANALOG_VALUE";

    // index of this input, starting with 0
    protected int index;

    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public int getIndex()
    {
        return index;
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl)
    {
        pcs.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl)
    {
        pcs.removePropertyChangeListener(pcl);
    }

    protected void firePropertyChange(String property, Object oldValue, Object newValue)
    {
        pcs.firePropertyChange(property, oldValue, newValue);
    }
}
