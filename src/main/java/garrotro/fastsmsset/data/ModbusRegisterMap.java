/*
 * Builds one object for each of twelve device registers and files and hands them out through
 * getters, so every caller using the same map shares the same register objects. getDefaultInstance
 * lazily creates a shared map on first use and returns it afterwards. The constructor is public,
 * so independent maps with their own objects can also be made. The defaultInstance field is public
 * and not final, so outside code can replace it or set it back to null.
 */
package garrotro.fastsmsset.data;

public class ModbusRegisterMap {
    
    public static ModbusRegisterMap defaultInstance;
    /**
     * Later calls return the map made by the first call, unless defaultInstance has been
     * reassigned in between.
     */
    public static ModbusRegisterMap getDefaultInstance(){
        if(defaultInstance==null){
            defaultInstance=new ModbusRegisterMap();
        }
        return defaultInstance;
    }

    /**
     * All register objects are created here, and each getter returns the same object on every call
     * for the life of this map.
     */
    public ModbusRegisterMap(){
        disp=new DigitalInputRegister();
        dosp=new DigitalOutputRegister();
        aisp=new AnalogInputRegister();
        aosp=new AnalogOutputRegister();
        dtp=new DateTimeRegister();
        sfsp=new StatusFile();
        cr=new ControlRegister();
        sr=new StatusRegister();
        pcs=new PINChangeRegister();
        cfs=new ConfigurationFile();
        pr=new PasswordRegister();
        lf=new LogFile();
    }
    
     public DigitalInputRegister getDigitalInputRegister(){
        return disp;
    }
     public DigitalOutputRegister getDigitalOutputRegister(){
        return dosp;
    }
    public AnalogInputRegister getAnalogInputRegister(){
        return aisp;   
    }
    public AnalogOutputRegister getAnalogOutputRegister(){
        return aosp;
    }
    public StatusFile getStatusFile(){
        return sfsp;
    }
    public ControlRegister getControlRegister(){
        return cr;
    }
    public StatusRegister getStatusRegister(){
        return sr;
    }
    public DateTimeRegister getDateTimeRegister(){
        return dtp;
    }
    public PINChangeRegister getPINChangeRegister(){
        return pcs;
    }
    public ConfigurationFile getConfigurationFile(){
        return cfs;
    }
    public PasswordRegister getPasswordRegister(){
        return pr;
    }
    public LogFile getLogFile(){
        return lf;
    }
    
    /**
     * These fields are private and assigned only in the constructor, so none of the getters can
     * return null.
     */
    private DigitalInputRegister disp;
    private DigitalOutputRegister dosp;
    private AnalogInputRegister aisp;
    private AnalogOutputRegister aosp;
    private DateTimeRegister dtp;
    private ControlRegister cr;
    private StatusRegister sr;
    private StatusFile sfsp;
    private LogFile lf;
    private PINChangeRegister pcs;
    private ConfigurationFile cfs;
    private PasswordRegister pr;
}
