package garrotro.fastsmsset.model.IO;

/**
 * Base class of the outputs of a device; index and value notification
 * work as for the inputs
 */
public abstract class Output extends Input {

    // new value of a property change that carries no value
    public static final String NULL_VALUE = "NULL_VALUE";
}
