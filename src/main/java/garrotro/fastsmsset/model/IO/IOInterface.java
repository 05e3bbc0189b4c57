package garrotro.fastsmsset.model.IO;

import java.beans.PropertyChangeListener;

public interface IOInterface {

    /**
     * Gets the index of this input or output
     */
    public abstract int getIndex();

    /**
     * Adds a bean listener
     */
    public abstract void addPropertyChangeListener(PropertyChangeListener pcl);

    /**
     * Removes an already existing Bean Listener
     */
    public abstract void removePropertyChangeListener(PropertyChangeListener pcl);

}
