/*
 * Wraps a Modbus RTU serial master that talks to one device at slave address 1 over a local serial
 * port. It offers configuration transfer, PIN, clock, status, log, I/O register and raw byte
 * operations. A shared default instance is created lazily, and its constructor runs init(), which
 * reads the last port and local-connection flag from ConfigData, lists the serial ports that can
 * be opened, picks one and connects at the local speed and parity. The five-argument init reopens
 * on any port with a given speed, parity and timeouts, and searchSMS uses it to probe every listed
 * port in turn. Most device operations hand the shared master and slave id to a register object
 * from ModbusRegisterMap and pass failures back to the caller, while connection state is mirrored
 * into the GUI tool model.
 */
package garrotro.fastsmsset.comm;

import com.nikhaldimann.inieditor.IniEditor;

import garrotro.fastsmsset.application.ConfigData;
import garrotro.fastsmsset.controller.Download;
import garrotro.fastsmsset.controller.ReadLogFile;
import garrotro.fastsmsset.controller.Upload;
import garrotro.fastsmsset.data.ControlRegister;
import garrotro.fastsmsset.data.ModbusRegisterMap;
import garrotro.fastsmsset.data.StatusRegister;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.SetPasswordDialog;
import garrotro.fastsmsset.gui.tool.DiagnoseTool;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DateTime;

import gnu.io.CommDriver;
import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.TimerTask;

import javax.swing.JOptionPane;

import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.facade.ModbusSerialMaster;
import net.wimpi.modbus.util.SerialParameters;

public class SerialComModule implements IComModule{
    /**
     * Not final, so a change here affects both the startup connection in the no-argument
     * setSerialParameters and every port probed by searchSMS.
     */
    public static int LOCAL_CONNECTION_SPEED = 19200;
    public static String LOCAL_CONNECTION_PARITY = "Even";
    /**
     * The five-argument init compares the requested baud rate with this value to decide whether to
     * apply RemoteAccess's inter-character time.
     */
    public static final int DEFAULT_REMOTE_CONNECTION_SPEED = 9600;
    public static final String DEFAULT_REMOTE_CONNECTION_PARITY = "None";
    /**
     * Timeouts passed to ModbusSerialMaster by the no-argument init; searchSMS uses
     * SEARCH_TRANSMIT_TIMEOUT in place of the first, so a port with no device behind it is
     * abandoned sooner.
     */
    public static final int DEFAULT_TRANSMIT_TIMEOUT = 2000;
    public static final int DEFAULT_TRANSMIT_INTERFRAME_TIMEOUT = 200;
    public static final int SEARCH_TRANSMIT_TIMEOUT = 500;
    /**
     * Applied through setModbusTransRetries right after each probe connection in searchSMS.
     */
    public static final int SEARCH_RETRIES = 1;
    public static final int MAX_MESSAGE_READ_LENGTH = 240;
    public static final int MAX_MESSAGE_WRITE_LENGTH = 240;
    public static final int DEFAULT_INTERCHAR_TIME = 0;
    
    
    /**
     * Replaced by each init call; the CSD and timeout pass-through methods dereference it without
     * a check, so they need an init that got at least as far as constructing the master.
     */
    private ModbusSerialMaster msm = null;
    /**
     * Every register operation in this class addresses unit 1.
     */
    private final int slaveID = 1;
    private String portName = null;
    private SerialParameters params = null;
    /**
     * Lazily created by getDefaultInstance; the constructor is public, so other instances can
     * exist beside it.
     */
    private static SerialComModule defaultInstance = null;
    /**
     * Guards disconnect, write and read; set only through setConnectStatus, which also updates the
     * GUI.
     */
    private boolean isConnected = false;
    /**
     * Set from outside through setLocalAuthenticationStatus and read by doLocalAuthentication
     * right after a SetPasswordDialog is constructed.
     */
    private boolean isLocalAuthenticationFinished = false;
    
    /**
     * Static and shared by all instances; null until getAvailableSerialPortsName has run, and
     * replaced as a whole on each run.
     */
    private static ArrayList<String> availableSerialComPorts;
    private String lastUsedPort;
    private boolean localConnectionEnable = false;

    public static SerialComModule getDefaultInstance(){
        if(defaultInstance == null){
            defaultInstance = new SerialComModule();
        }
        return defaultInstance;
    }

    public SerialComModule(){
        params = new SerialParameters();
        init();
    }
    
    /**
     * Never throws: configuration read failures are ignored, and connection failures end in an
     * error dialog and a disconnected state.
     */
    @Override
    public void init (){
        try {
            // If reading the configuration fails, lastUsedPort and localConnectionEnable keep
            // their prior values; a missing flag becomes false because Boolean.valueOf treats null
            // as false.
            lastUsedPort = ConfigData.getStatus("Option", "PortNumber");
            localConnectionEnable = Boolean.valueOf(ConfigData.getStatus("Option", "LocalConnection"));
        } catch (Exception ex) {
        }
        try{
            getAvailableSerialPortsName();
            // prefer the port used last time, otherwise the first one found
            if (availableSerialComPorts.size()>0){
                if (availableSerialComPorts.contains(lastUsedPort))
                    portName = lastUsedPort;
                else
                    portName = availableSerialComPorts.get(0);
            }
            // When no port was found, portName keeps its previous value, which is null on first
            // construction.
            setSerialParameters();
            msm = new ModbusSerialMaster(params, 
                                             DEFAULT_TRANSMIT_TIMEOUT, 
                                             DEFAULT_TRANSMIT_INTERFRAME_TIMEOUT);
            msm.connect();
            // setConnectStatus(true) first enables local connection in the GUI, and the next line
            // then replaces that with the flag saved in the configuration.
            setConnectStatus(true);   
            Gui.getDefaultInstance().toolmodel.setLocalConnectionEnable(localConnectionEnable);
            try {
                // Remembers the chosen port for the next start; a failure to save is ignored.
                ConfigData.setStatus("Option", "PortNumber", portName);
            } catch (Exception ex) {
            }
        }catch(Exception ex){
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(), 
                                          FastSMSSetLanguage.getDefault().getString("IDS_INITIALIZE_SERIAL_PORT_ERROR")+String.copyValueOf(RemoteAccess.newline)+ex.getMessage()
                                          , FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR")
                                          , JOptionPane.ERROR_MESSAGE);
            // Marking the module disconnected also disables the COM port controls in the GUI.
            setConnectStatus(false);
        }
    }

    /**
     * Closes any current connection first, then builds a new master on port n; on failure the
     * cause is rethrown with a localized prefix and a newline.
     */
    public void init (String n, int baudRate,String parity ,int trans_timeout, int trans_interframe_timeout) throws Exception{
        disconnect();
        try{
            boolean b = true;
            portName = n;
            setSerialParameters(baudRate, parity);
            msm = new ModbusSerialMaster(params, trans_timeout, trans_interframe_timeout);
            msm.connect();
            // Only at the remote speed is RemoteAccess's inter-character time applied; at other
            // speeds the new master keeps its own setting.
            if (baudRate == DEFAULT_REMOTE_CONNECTION_SPEED)
                setInterCharTime(RemoteAccess.getInterCharTime());
            setConnectStatus(true);
            try {
                ConfigData.setStatus("Option", "PortNumber", portName);
            } catch (Exception ex) {
            }
        }catch(Exception ex){
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_INITIALIZE_SERIAL_PORT_ERROR")+String.copyValueOf(RemoteAccess.newline)+ex.getMessage());
        }
    }

    /**
     * Does nothing unless isConnected is true, so a master whose connect call failed is not
     * disconnected here.
     */
    public void disconnect()
    {
        if(isConnected)
        {
            msm.disconnect();
            setConnectStatus(false);
        }
    }

    public static void  getAvailableSerialPortsName(){
        ArrayList<String> result = new ArrayList<String>();
        String driverName = "gnu.io.RXTXCommDriver";
        try{
            // Loads and initializes the RXTX driver by reflection; a failure is ignored and
            // enumeration still runs.
            CommDriver commdriver = (CommDriver)Class.forName(driverName).newInstance();
            commdriver.initialize();
        }
        catch (Exception e2){
        }
        Enumeration thePorts = CommPortIdentifier.getPortIdentifiers();
        while (thePorts.hasMoreElements()) {
            CommPortIdentifier com = (CommPortIdentifier)thePorts.nextElement();
                switch (com.getPortType()) {
                case CommPortIdentifier.PORT_SERIAL:
                    // only list serial ports that can actually be opened
                    try {
                        // The port is opened under the owner name "CommUtil" with a 50 timeout and
                        // closed at once; ports in use are skipped silently, other failures are
                        // logged to stderr, and duplicate names are dropped.
                        CommPort thePort = com.open("CommUtil", 50);
                        thePort.close();
                        if (!result.contains(com.getName()))
                            result.add(com.getName());
                    }
                    catch (PortInUseException e) {
                    }
                    catch (Exception e) {
                        System.err.println("Failed to open port " +com.getName());
                    }
                }
            }
        sortSerialPortsName(result);
        availableSerialComPorts = result;
    }
    
    // sorts port names by the number at their end, COM3 or /dev/ttyS3 by 3
    private static void sortSerialPortsName(ArrayList<String> nl){
        // Bubble sort with size-1 passes over all adjacent pairs, swapping only on a strictly
        // greater number, so names with equal numbers keep their order; for example [COM10, COM2,
        // COM3] gives numbers 10, 2, 3, and the first pass swaps COM10 past both to give [COM2,
        // COM3, COM10].
        for (int i = 1; i<nl.size(); i++){
            for(int j = 0;j<nl.size()-1;j++){
                if(portNumber(nl.get(j)) > portNumber(nl.get(j+1))){
                    String hold = nl.get(j);
                    nl.set(j, nl.get(j+1));
                    nl.set(j+1, hold);
                }
            }
        }
    }

    // the number at the end of a port name, 0 if it has none
    private static int portNumber(String name){
        // The greedy pattern removes everything up to and including the last non-digit: "COM12"
        // gives "12", "ttyUSB" gives "" and so 0, and "5" has no non-digit, so it stays "5". A
        // trailing run too large for an int makes parseInt throw.
        String digits = name.replaceAll("^.*\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Local connection settings: 8 data bits, 1 stop bit, RTU encoding and no echo, the same
     * framing as the public overload.
     */
    private void setSerialParameters ()
    {
        params.setPortName(portName);
        params.setBaudRate(LOCAL_CONNECTION_SPEED);
        params.setDatabits(8);
        params.setParity(LOCAL_CONNECTION_PARITY);
        params.setStopbits(1);
        params.setEncoding("rtu");
        params.setEcho(false);
    }

    /**
     * Uses the current portName, so callers must set it first, as the five-argument init does just
     * before calling this.
     */
    public void setSerialParameters(int baudRate, String parity)
    {
        params.setPortName(portName);
        params.setBaudRate(baudRate);
        params.setDatabits(8);
        params.setParity(parity);
        params.setStopbits(1);
        params.setEncoding("rtu");
        params.setEcho(false);
    }

    public String getPortName()
    {
        return portName;
    }
    public int getBaudRate()
    {
        // Reflects the last parameters set, even if the connect that followed them failed.
        return params.getBaudRate();
    }


    @Override
    public void downloadConfig(File configFile,Download d) throws Exception{
        try {
            ModbusRegisterMap
                    .getDefaultInstance()
                    .getConfigurationFile()
                    .downloadConfigurationFile(msm, slaveID,configFile,d);
        } catch (Exception ex) {
            // Rethrown unchanged, unlike uploadConfig, which wraps its failure.
            throw ex;
        }
    }

    @Override
    public void uploadConfig(File configFile,Upload u) throws Exception{
        try {
            ModbusRegisterMap
                    .getDefaultInstance()
                    .getConfigurationFile()
                    .uploadConfigurationFile(msm, slaveID, configFile, u);
        } catch (Exception ex) {
            // The new exception keeps only the original message, with the localized upload error
            // text appended, and does not keep the original exception type.
            throw new Exception(ex.getMessage() + FastSMSSetLanguage.getDefault().getString("IDS_UPLOAD_ERROR"));
        }
    }

    @Override
    public void changePIN(Register [] data) throws Exception {
        try {
            ModbusRegisterMap
                    .getDefaultInstance()
                    .getPINChangeRegister()
                    .changePIN(msm, slaveID, data);
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    @Override
    public void setDateTime(DateTime dt) throws Exception{
        try {
            ModbusRegisterMap
                    .getDefaultInstance()
                    .getDateTimeRegister()
                    .setDateTime(msm, slaveID, dt);
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    @Override
    public DateTime getDateTime() throws Exception{
        // The placeholder is replaced whenever the read succeeds and is never returned when it
        // fails.
        DateTime dt = new DateTime();
        try {
            dt = 
            ModbusRegisterMap
                    .getDefaultInstance()
                    .getDateTimeRegister()
                    .getDateTime(msm, slaveID);
        } catch (Exception ex) {
            throw ex;
        }
        return dt;
    }
    
    @Override
    public ArrayList<NetWork> getAllNetworks() throws Exception{
        ArrayList<NetWork>temp = new ArrayList<NetWork>();
        // Authentication goes through the shared default instance rather than through this object;
        // if it returns false, an empty list comes back without talking to the device.
        if (SerialComModule.getDefaultInstance().doLocalAuthentication()){
            int trytime = 0;
            try {
                // Sets the UPDATE_PROVIDER_LIST control bit, which the loop below then polls.
                ModbusRegisterMap.getDefaultInstance().getControlRegister().set_control_register(msm, 
                                                                                                slaveID,
                                                                                                ControlRegister.UPDATE_PROVIDER_LIST);
                // poll until the device clears the control bit or the retries run out
                do{
                    // Each pass waits 1.5 s before reading, and the loop breaks when the bit reads
                    // 0 or trytime exceeds 20, so there are at most 21 reads, about 31.5 s; the
                    // list below is read even when the bit never cleared.
                    Thread.sleep(1500);
                    int bitset = ModbusRegisterMap.getDefaultInstance().getControlRegister().get_control_register(msm, slaveID, ControlRegister.UPDATE_PROVIDER_LIST);
                    trytime ++;
                    if (!(bitset!=0 && trytime<=20))
                        break;
                }while(true);
                // ProviderList is a comma-separated run of pairs whose second item becomes the
                // first constructor argument: "a,b,c,d" yields NetWork("b","a") and
                // NetWork("d","c"), and an odd trailing item is dropped by the integer division.
                IniEditor diagnoseInfoFile = DiagnoseTool.getStatusFile();
                String list = diagnoseInfoFile.get("Status", "ProviderList");
                String [] lists = list.split(",");
                for (int i = 0 ; i < lists.length/2; i++){
                    NetWork nw = new NetWork(lists[2*i+1],lists[2*i]);
                    temp.add(nw);
                }
            } catch (Exception ex) {
                throw ex;
            }
        }
        return temp;
    }
    
    @Override
    public void getStatusFile(File f) throws Exception{
        try {
            ModbusRegisterMap
                    .getDefaultInstance()
                    .getStatusFile()
                    .getStatusFile(msm, slaveID, f);
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    public void getLogFile(File f,ReadLogFile t) throws Exception{
        try {
            ModbusRegisterMap
                    .getDefaultInstance()
                    .getLogFile()
                    .getLogFile(msm, slaveID, f,t);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Sets the STOP_JAVAAPPLICATION control bit and returns; nothing here waits for the device to
     * act on it.
     */
    public void shutDown() throws Exception {
        try {
            ModbusRegisterMap
                    .getDefaultInstance()
                    .getControlRegister()
                    .set_control_register(msm, slaveID, ControlRegister.STOP_JAVAAPPLICATION);
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * Returns true without asking the device when a remote connection is active, true when the AUT
     * status bit reads 0, and true when reading the bit fails; otherwise it shows the password
     * dialog and returns the stored flag.
     */
    public boolean doLocalAuthentication(){
        boolean b;
        if (Gui.getDefaultInstance().toolmodel.getRemoteConnectionStatus()){
            b = true;
        }else{
            try {
                int i = ModbusRegisterMap.getDefaultInstance().getStatusRegister().get_status_register(msm, slaveID, StatusRegister.AUT);

                if (i == 0)
                    b = true;
                else{
                    new SetPasswordDialog(Gui.getDefaultInstance());
                    b = isLocalAuthenticationFinished;
                }
            } catch (Exception ex) {
                b = true;
            }
        }
        return b;
    }

    /**
     * searchSMS uses this as its probe: any read that does not throw counts as the device
     * answering, whatever value comes back.
     */
    public int getSMSStatus() throws Exception{
        int i = -1;
        try {
            i = ModbusRegisterMap.getDefaultInstance().getStatusRegister().get_status_register(msm, slaveID, StatusRegister.STA);
        } catch (Exception ex) {
                throw ex;
        }
        return i;
    }

    public void setLocalAuthenticationStatus(boolean b){
        isLocalAuthenticationFinished = b;
    }

    /**
     * false disables the COM port controls, while true enables local connection in the GUI.
     */
    private void setConnectStatus(boolean b){
        isConnected = b;
        if (!b)
            Gui.getDefaultInstance().toolmodel.disableComPort();
        else
            Gui.getDefaultInstance().toolmodel.setLocalConnectionEnable(b);
    }

    /**
     * Silently does nothing when there is no master or it is not connected.
     */
    public void write(byte[] data) throws Exception{
        if (msm!=null && isConnected)
            try{
                msm.getSerialConnection().write(data);
            }catch (Exception ex) {
                throw ex;
            }
    }

    /**
     * Returns -1 without reading when there is no master or it is not connected; otherwise it
     * returns what the serial connection's read returns.
     */
    public int read(byte[] data)  throws Exception{
        int l = -1;
        if (msm!=null && isConnected)
        try{
            l = msm.getSerialConnection().read(data);
        }catch (Exception ex) {
                throw ex;
        }
        return l;
    }

    public void setPassword(String p) throws Exception{
        try {
            ModbusRegisterMap
                    .getDefaultInstance()
                    .getPasswordRegister()
                    .setPasswordRegister(msm, slaveID, p);
        } catch (Exception ex) {
            throw ex;
        }
    }

    public int[] getDigitalInputs(int beginBitIndex,int length) throws Exception{
        try {
            int [] inputs = ModbusRegisterMap
                    .getDefaultInstance()
                    .getDigitalInputRegister()
                    .getDigitalInputs(msm, slaveID, beginBitIndex, length);
           return inputs;
        } catch (Exception ex) {
            throw ex;
        }
    }

    public int[] getAnalogInputs(int beginIndex,int length) throws Exception{
        try {
            int [] inputs = ModbusRegisterMap
                    .getDefaultInstance()
                    .getAnalogInputRegister()
                    .getAnalogInputs(msm, slaveID, beginIndex, length);
           return inputs;
        } catch (Exception ex) {
            throw ex;
        }
    }

    public int[] getDigitalOutputs(int beginBitIndex,int length) throws Exception{
        try {
            int [] outputs = ModbusRegisterMap
                    .getDefaultInstance()
                    .getDigitalOutputRegister()
                    .getDigitalOutputs(msm, slaveID, beginBitIndex, length);
           return outputs;
        } catch (Exception ex) {
            throw ex;
        }
    }

    public int[] getAnalogOutputs(int beginIndex,int length) throws Exception{
        try {
            int [] outputs = ModbusRegisterMap
                    .getDefaultInstance()
                    .getAnalogOutputRegister()
                    .getAnalogOutputs(msm, slaveID, beginIndex, length);
           return outputs;
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    public void setDigitalOutputs(int beginBitIndex,int length, int[] value) throws Exception{
        try {
            ModbusRegisterMap
                    .getDefaultInstance()
                    .getDigitalOutputRegister()
                    .setDigitalOutputs(msm, slaveID, beginBitIndex, value);
        } catch (Exception ex) {
            throw ex;
        }
    }

    public void setAnalogOutputs(int beginIndex,int length,int[] value) throws Exception{
        try {
            ModbusRegisterMap
                    .getDefaultInstance()
                    .getAnalogOutputRegister()
                    .setAnalogOutputs(msm, slaveID, beginIndex, value);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * These pass-throughs forward straight to the current master and take effect only on it, so a
     * later init replaces them with the new master's settings.
     */
    public void setCSDConnectedStatus(boolean b){
        msm.setCSDConnectedStatus(b);
    }

    public void setDisconnectCSDTask(TimerTask tt){
        msm.setDisconnectCSDTask(tt);
    }
    
    public void setCSDTimeout(int ms){
        msm.setCSDTimeout(ms);
    }
    
    public boolean handleInterframeTimeout() throws Exception{
        return msm.handleInterframeTimeout();
    }

    public boolean handleInterframeTimeout(int interframetimeout,int timeout) throws Exception{
        return msm.handleInterframeTimeout(interframetimeout, timeout);
    }

    public void setTransInterframeTimeout(int interframetimeout){
        msm.setTransInterframeTimeout(interframetimeout);
    }

    public void setInterCharTime(int millisecond){
        msm.setInterCharTime(millisecond);
    }

    public void setModbusTransRetries(int retries){
        msm.setTransRetries(retries);
    }
    
    // tries each available port until the device answers a status request
    public String searchSMS(boolean showSucceedMessage){
        String portConnected = null;
        // Relies on the port list filled by the constructor's init; ports plugged in later are not
        // seen until getAvailableSerialPortsName runs again.
        int length = availableSerialComPorts.size();
        for( int ii = 0; ii<length; ii++ ){
            String tempPort = availableSerialComPorts.get(ii);
            try {
                // A successful probe leaves the connection open with the short search timeout and
                // a single retry.
                init(tempPort, LOCAL_CONNECTION_SPEED, LOCAL_CONNECTION_PARITY,
                        SEARCH_TRANSMIT_TIMEOUT, DEFAULT_TRANSMIT_INTERFRAME_TIMEOUT);
                setModbusTransRetries(SEARCH_RETRIES);
                getSMSStatus();
                 portConnected = tempPort;
                 break;
            } catch (Exception ex) {
                // After a failed probe, portName falls back to lastUsedPort if that port is still
                // listed, or else to null; disconnect then closes a connection that opened but did
                // not answer the status read.
                if (availableSerialComPorts.contains(lastUsedPort))
                    portName = lastUsedPort;
                else
                    portName = null;
                disconnect();
                continue;
            }
        }
        // With no answering port, portName ends as set by the last failed probe, or unchanged if
        // the list was empty.
        if(portConnected == null){
            localConnectionEnable = false;
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(), 
                                              FastSMSSetLanguage.getDefault().getString("IDS_SEARCH_DEVICE_ERROR"), 
                                              FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), 
                                              JOptionPane.ERROR_MESSAGE);
        }else
        {
            localConnectionEnable = true;
            if (showSucceedMessage)
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(), 
                                              String.format(FastSMSSetLanguage.getDefault().getString("IDS_SEARCH_DEVICE_SUCCEED"), portConnected), 
                                              FastSMSSetLanguage.getDefault().getString("IDS_MSG_INFORMATION"), 
                                              JOptionPane.INFORMATION_MESSAGE);
            portName = portConnected;
        }
        // The result is pushed to the GUI and saved as "true" or "false"; a failure to save is
        // ignored.
        Gui.getDefaultInstance().toolmodel.setLocalConnectionEnable(localConnectionEnable);
        try {
            ConfigData.setStatus("Option", "LocalConnection", Boolean.toString(localConnectionEnable));
        } catch (Exception ex) {

        }
        return portName;
    }
    
    /**
     * Returns the shared list itself, not a copy; a later refresh assigns a new list, which
     * earlier callers will not see.
     */
    public static ArrayList<String> getAvailablePortNames(){
        return availableSerialComPorts;
    }

    /**
     * Only init sets this, from the saved configuration; searchSMS does not update it.
     */
    public String getLastTimeUsedPort() {
        return lastUsedPort;
    }

    
}
