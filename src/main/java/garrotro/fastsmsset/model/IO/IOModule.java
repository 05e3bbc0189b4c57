/*
 * Describes an I/O device with four channel counts fixed at construction, a display name looked up
 * from the type string, and two lists that callers fill through addInput and addOutput. The counts
 * are stored apart from the lists, so adding inputs or outputs never changes what the count
 * getters report.
 */
package garrotro.fastsmsset.model.IO;

import garrotro.fastsmsset.brand.BrandContainer;

import java.util.ArrayList;

public class IOModule {

    private ArrayList<Input> inputs;
    private ArrayList<Output> outputs;

    private int digitalInputNumber;
    private int digitalOutputNumber;
    private int analogInputNumber;
    private int analogOutputNumber;

    private String deviceName=null;
    private String deviceType=null;

    public IOModule(int inDigitalInputNumber,int inDigitalOutputNumber,int inAnalogInputNumber,int inAnalogOutputNumber,String type)
    {
        digitalInputNumber=inDigitalInputNumber;
        digitalOutputNumber=inDigitalOutputNumber;
        analogInputNumber=inAnalogInputNumber;
        analogOutputNumber=inAnalogOutputNumber;
        // Looked up once here; getName returns this stored result.
        deviceName= BrandContainer.getDeviceNameFromType(type);
        this.deviceType=type;
        inputs=new ArrayList<Input>();
        outputs=new ArrayList<Output>();
    }


    // getInputAt method returns the input at specified index
    public Input getInputAt(int index)
    {
        // Indexes in insertion order and throws IndexOutOfBoundsException for an index below zero
        // or not yet added.
        return inputs.get(index);
    }

    // getOutputAt method returns the output at specified index
    public Output getOutputAt(int index)
    {
        return outputs.get(index);
    }


    // addInput method adds an input to inputs ArrayList
    public void addInput(Input in)
    {
        inputs.add(in);
    }

    // addOutput method adds an output to outputs ArrayList
    public void addOutput(Output out)
    {
        outputs.add(out);
    }


    public int getDigitalInputNumber()
    {
        return digitalInputNumber;
    }

    public int getDigitalOutputNumber()
    {
        return digitalOutputNumber;
    }

    public int getAnalogInputNumber()
    {
        return analogInputNumber;
    }

    public int getAnalogOutputNumber()
    {
        return analogOutputNumber;
    }

    public int getInputNumber()
    {
        // Declared total: for example, 8 digital plus 4 analog gives 12, however many inputs were
        // added.
        return digitalInputNumber+ analogInputNumber;
    }

    public int getOutputNumber()
    {
        return digitalOutputNumber+ analogOutputNumber;
    }

    public String getName()
    {
        return deviceName;
    }

    public String getType()
    {
        return deviceType;
    }
}
