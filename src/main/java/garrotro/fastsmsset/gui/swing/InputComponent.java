/*
 * Shows one device input as a row: a name label, an on/off indicator and, for analog inputs, a
 * progress bar with a scaled reading. The constructor picks the default unit and range, decides
 * whether the opened file's port scaling applies, builds the widgets and then registers with the
 * input, whose digital and analog value changes arrive through propertyChange. Analog readings go
 * through setAnalogValue, which uses the opened file's port range when allowed and otherwise falls
 * back to setAnalogValueByDefault.
 */
package garrotro.fastsmsset.gui.swing;

import garrotro.fastsmsset.gui.AnalogueInputPortPanel;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.IO.AnalogInput;
import garrotro.fastsmsset.model.IO.DigitalInput;
import garrotro.fastsmsset.model.IO.Input;
import garrotro.fastsmsset.model.IO.Output;
import garrotro.fastsmsset.model.InputPort;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** An input component
 *display the input value either in digital input or analog input
 */
public class InputComponent extends JPanel implements PropertyChangeListener
{
    /**
     * Raw reading at full scale; raw values are mapped onto a range by dividing by this.
     */
    private static int MAX_ANALOG_VALUE=10000;//analog max value
    private static int MIN_ANALOG_VALUE=0;//analog min value
    private int MAX_ANALOG_VALUE_DEFAULT=10;
    private int MIN_ANALOG_VALUE_DEFAULT=0;
    private Input in;//represents input either digital or analog
    private DigitalStatus ds;
    
    DecimalFormat dt;//format double  
    boolean useOpenedScaling;
    private String unit="V";//default voltage 
    /** Creates new form InputComponent */
    public InputComponent(Input in,String deviceType)
    {
        // On the CMS-10ACDF, zero-based inputs 4 and 5 (shown as Input 5 and 6) read 4-20 mA;
        // every other input and device uses 0-10 V.
        if (deviceType.equals("CMS-10ACDF"))
        {
            if (in.getIndex()==4 || in.getIndex()==5)
            {
                setUnit("mA");
                MAX_ANALOG_VALUE_DEFAULT=20;
                MIN_ANALOG_VALUE_DEFAULT=4;
            }
            else 
            {    
                setUnit("V");
                MAX_ANALOG_VALUE_DEFAULT=10;
                MIN_ANALOG_VALUE_DEFAULT=0;
            }
        }
        else 
            {
                setUnit("V");
                MAX_ANALOG_VALUE_DEFAULT=10;
                MIN_ANALOG_VALUE_DEFAULT=0;
            }
        
        this.in=in;
        initComponents();
        dt=new DecimalFormat();
        dt.applyPattern("#########0.0");
        this.setSize(380,20);
        
        // Opened scaling is used only when a file is open and its device type matches the
        // connected device; with no file open the flag keeps its false default.
        if ((Gui.getDefaultInstance().toolmodel.getFileOpenedStatus()))
        {
            if ((DataContainer. getDefaultInstance().getSettings().getDeviceType()).equals(Gui.getDefaultInstance().giot.getDeviceType()))
                useOpenedScaling=true;
            else 
                useOpenedScaling=false;
        }
        
        // Any input that isn't a DigitalInput is treated as analog; both kinds get the on/off
        // indicator, and analog inputs also fill the bar.
        if(in instanceof DigitalInput)
        {
            DigitalInput din=(DigitalInput)in;
            ds = new DigitalStatus(true,DigitalStatus.INPUT_ON,DigitalStatus.INPUT_OFF);
            ds.setValue(din.getValue());
        }
        else   //analog
        {
            AnalogInput ain=(AnalogInput)in; 
            ds = new DigitalStatus(true,DigitalStatus.INPUT_ON,DigitalStatus.INPUT_OFF);                    
            ds.setValue(ain.getDigitalValue());
            int av=ain.getAnalogValue();
            setAnalogValue(av);
                                   
        }
        ds.setLocation(130, 0);
        add(ds);
        // Listening starts only after every widget exists, since propertyChange writes to ds and
        // the bar.
        in.addPropertyChangeListener(this);
    }

    //set scaled analog value
    private void setAnalogValue(int av)
    {
        if (useOpenedScaling)
        {
            InputPort temp=DataContainer.getDefaultInstance().getInputPorts().get(in.getIndex());                    
            if (temp.getAnalog())
            {    
                float temp_max=temp.getAnalogInputPort().getMaxValue();
                float temp_min=temp.getAnalogInputPort().getMinValue();
                // max and min put the port's two limits in order, so a reversed range still gets a
                // working in-range check.
                float max=temp_max-temp_min>= 0 ?temp_max:temp_min;
                float min=temp_max-temp_min<=0 ?temp_max:temp_min;
                String temps=temp.getAnalogInputPort().getDecimalFormat();
                dt=AnalogueInputPortPanel.getDecimalFormat(temps);
                // Maps the raw reading linearly from 0..10000 onto the port range, e.g. limits 0
                // and 100 with av 2500 give 25.0; with the limits swapped to 100 and 0 the same av
                // gives 75.0.
                double scalingValue = av * (temp_max - temp_min) / MAX_ANALOG_VALUE + temp_min;
                
                analogValue.setMaximum(MAX_ANALOG_VALUE);
                
                if (scalingValue >= min && scalingValue <= max)
                {   
                    analogValue.setValue(av);
                    analogValue.setString(dt.format(scalingValue) +" "+temp.getAnalogInputPort().getUnit());
                }
                else if (scalingValue > max)
                {    
                    // Out-of-range readings pin the bar full or empty and show the crossed limit
                    // prefixed with > or <.
                    analogValue.setValue(MAX_ANALOG_VALUE);
                    analogValue.setString(">"+dt.format(max) +" "+temp.getAnalogInputPort().getUnit());
                }
                else
                {    
                    analogValue.setValue(0);
                    analogValue.setString("<"+dt.format(min)+" "+temp.getAnalogInputPort().getUnit());
                }
            }
            else 
                setAnalogValueByDefault(av);
            
        }
        else
            setAnalogValueByDefault(av);
    }
    
    //set analog value by default scaling 0-10V or 4-20mA
     private void setAnalogValueByDefault(int av)
    {
        // Resets the one-decimal pattern, since setAnalogValue may have replaced dt with the
        // port's own format.
        dt.applyPattern("#########0.0");
        if (av<=MAX_ANALOG_VALUE)
        {
            analogValue.setMaximum(MAX_ANALOG_VALUE);
            analogValue.setValue(av);
            // Example: av 5000 gives 5.0 V on the 0-10 V range and 5000*16/10000+4 = 12.0 mA on
            // the 4-20 mA range.
            float avf=av * ((float) MAX_ANALOG_VALUE_DEFAULT - MIN_ANALOG_VALUE_DEFAULT) / MAX_ANALOG_VALUE + MIN_ANALOG_VALUE_DEFAULT;
            analogValue.setString(dt.format(avf) + " " + unit);
        }
        else
        {
            // Above full scale the bar maximum is raised to av so the bar shows full, and the text
            // shows the default maximum with >.
            analogValue.setMaximum(av);
            analogValue.setValue(av);
            analogValue.setString(">"+dt.format(MAX_ANALOG_VALUE_DEFAULT)+unit);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) 
    {
        String property=e.getPropertyName();
        Object newValue=e.getNewValue();             
                
        // Values equal to Output.NULL_VALUE are skipped so the Boolean and Integer casts only see
        // real readings.
        if (property.equals(Input.DIGITAL_VALUE))
            if (!newValue.equals(Output.NULL_VALUE))
            {    
                boolean bv =(Boolean) newValue; 
                ds.setValue(bv);               
            }                    
        if (property.equals(Input.ANALOG_VALUE))
            if (!newValue.equals(Output.NULL_VALUE))
            {    
                int av =(Integer) newValue; 
                setAnalogValue(av);
            }
    }
    
    //set unit with parameter specified
    public void setUnit(String us)
    {
        unit=us;
    }
   
    
    //init user interface
    private void initComponents() {

        analogValue = new JProgressBar();
        JLabel inputName = new JLabel();

        setMaximumSize(new java.awt.Dimension(380, 20));
        setMinimumSize(new java.awt.Dimension(380, 20));
        setPreferredSize(new java.awt.Dimension(380, 20));
        setVerifyInputWhenFocusTarget(false);
        setLayout(null);

        analogValue.setMaximum(MAX_ANALOG_VALUE);
        analogValue.setMaximumSize(new java.awt.Dimension(150, 20));
        analogValue.setMinimumSize(new java.awt.Dimension(150, 20));
        analogValue.setPreferredSize(new java.awt.Dimension(150, 20));
        analogValue.setString("0V");
        analogValue.setStringPainted(true);
        add(analogValue);
        // Absolute layout: name at x 0, indicator at x 130, bar at x 240 across a 380-pixel row.
        analogValue.setBounds(240, 0, 140, 20);

        // The shown number is the zero-based input index plus one.
        inputName.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_INPUT") + " " + "%d", in.getIndex() + 1));
        inputName.setMaximumSize(new java.awt.Dimension(80, 20));
        inputName.setMinimumSize(new java.awt.Dimension(80, 20));
        inputName.setPreferredSize(new java.awt.Dimension(80, 20));
        add(inputName);
        inputName.setBounds(0, 0, 80, 20);
    }

    //variables declaration
    JProgressBar analogValue;
    

}
