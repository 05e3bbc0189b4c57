/*
 * Opens and closes a dialed data connection to a remote device through a serial-port modem, by
 * sending AT commands and matching substrings of the replies. connect runs fixed steps in order:
 * it finds a baud rate the modem answers at, applies modem settings, and reopens the port at the
 * remote connection speed. It then sends setup commands from the modem property file, checks the
 * SIM PIN (re-registering on the network for UMTS), dials and passes the password. All I/O uses
 * the shared SerialComModule default instance and progress text goes to the task, so setTask and
 * setModemType must be called before connect.
 */
package garrotro.fastsmsset.comm;

import com.nikhaldimann.inieditor.IniEditor;

import garrotro.fastsmsset.application.FastSMSSetApp;
import garrotro.fastsmsset.controller.CommunicationThread;
import garrotro.fastsmsset.controller.SetupRemoteAccess;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class RemoteAccess {
    public static final String MODEM_TYPE_GSM = "GSM";
    public static final String MODEM_TYPE_UMTS = "UMTS";
    public static final String MODEM_TYPE_LINE = "LINE";
    /**
     * dialNumber polls for the call result up to this many reads, each using the two DIAL_NUMBER
     * timeouts below; the 200 ms interframe value is also reused for ordinary command replies in
     * setModem, PINCheck, sendCommands and the provider query.
     */
    private static final int DIAL_NUMBER_TRY_TIMES = 20;
    private static final int DIAL_NUMBER_TRANS_TIMEOUT = 3000;
    private static final int DIAL_NUMBER_TRANS_INTERFRAME_TIMEOUT = 200;
    /**
     * Attempt count for most exchanges: sendCommand retries, PIN status queries, provider queries
     * and UMTS reconnect rounds; the PIN entry itself gets one fewer.
     */
    private static final int DEFAULT_TRY_TIMES = 3;
    /**
     * Used when connect reopens the port at the remote connection speed, and by the disconnect,
     * logout and network-switch exchanges.
     */
    public static final int DEFAULT_TRANS_INTERFRAME_TIMEOUT = 2500;
    public static final int DEFAULT_TRANS_TIMEOUT = 5000;
    /**
     * Handed to the serial module together with a new CSDTimeoutTask whenever
     * setConnectStatus(true) marks the link up.
     */
    public static final int DEFAULT_CSD_TIMEOUT = 300000;//5min = 5 * 60 * 1000
    /**
     * Upper bound on setup commands that initialize reads for one modem: keys ModemConfig_1 up to
     * ModemConfig_5.
     */
    private static final int MAX_MODEM_CONFIG_CMD = 5;

    /**
     * Static, so values set through any instance are seen by every instance and by the static
     * getters; the instance setters for number, password and PIN still write these shared fields.
     */
    private static String number = "";
    private static String password = "";
    private static String modemName = MODEM_TYPE_GSM;
    /**
     * CR LF pair used to join two localized messages into one exception text.
     */
    public static char[] newline = new char[]{'\r', '\n'};

    // Index of the selected modem, used to find its section in modem.property
    private int selected_index;

    /**
     * Progress flags read through the public getters; connect resets them, and isConnected becomes
     * true only after authentication returns without error.
     */
    private boolean isConnected;
    private boolean isCallingAnswered;
    private boolean hasDialedNumber;
    private boolean beginAuthenticating;
    private boolean AuthenticationFinished;

    private static String PINcode = "";

    private SetupRemoteAccess task;
    /**
     * Compared with equals for GSM and LINE but with endsWith for UMTS, so any type ending in UMTS
     * takes the UMTS path; connect dereferences it without a null check.
     */
    private static String modemType;
    /**
     * Inter-character delay in milliseconds, applied only when testSerialPortSettings reopens the
     * port at another baud rate.
     */
    private static int interCharTime = 0;

    public void setDialingNumber(String n) {
        number = n;
    }

    public void setPassword(String p) {
        password = p;
    }

    public static void setModemType(String s) {
        modemType = s;
    }

    public void setPINcode(String pin) {
        PINcode = pin;
    }

    //old modem speed before connected to modem
    private int oldModemSpeed;

    /**
     * modemName is static, so constructing an instance replaces the name getModemName reports for
     * all instances; si is the N looked up as section "Modem N" in the modem property file.
     */
    public RemoteAccess(String mn, int si) {
        modemName = mn;
        selected_index = si;
    }

    public void setTask(SetupRemoteAccess t) {
        task = t;
    }

    public SetupRemoteAccess getTask() {
        return task;
    }

    /**
     * Each failing step throws an Exception whose message is a localized error text; cancellation
     * of ct is checked between steps, so a cancelled run returns without marking the link
     * connected.
     */
    public void connect(CommunicationThread ct) throws Exception {
        // A previous link or answered call is first torn down with the change-mode command and a
        // hang-up, so the new sequence starts after that teardown.
        if (isConnected) {
            disconnect(true);
        }
        if (isCallingAnswered) {
            disconnect(true);
        }

        setInitialState();

        SerialComModule scm = SerialComModule.getDefaultInstance();

        //testSerialPortSettings initialize the serial port which is used to connect with modem
        testSerialPortSettings(scm, ct);
        // Modem settings are skipped for a LINE modem and when the probe already found the modem
        // at the remote connection speed.
        if (!modemType.equals(MODEM_TYPE_LINE) && oldModemSpeed != SerialComModule.DEFAULT_REMOTE_CONNECTION_SPEED) {
            setModem(scm, ct);
        }

        // Whatever rate the probe ended on, the link itself runs at the fixed remote connection
        // speed with the default timeouts.
        if (scm.getBaudRate() != SerialComModule.DEFAULT_REMOTE_CONNECTION_SPEED) {
            scm.init(scm.getPortName(), SerialComModule.DEFAULT_REMOTE_CONNECTION_SPEED,
                    SerialComModule.DEFAULT_REMOTE_CONNECTION_PARITY, DEFAULT_TRANS_TIMEOUT, DEFAULT_TRANS_INTERFRAME_TIMEOUT);
        }
        initialize(scm, ct);
        // The PIN check applies to GSM and any type ending in UMTS; only the UMTS case then
        // re-registers, and not after a cancel.
        if (modemType.equals(MODEM_TYPE_GSM) || modemType.endsWith(MODEM_TYPE_UMTS)) {
            //check PIN code
            PINCheck(scm, ct);
            if (modemType.endsWith(MODEM_TYPE_UMTS) && !ct.isCancelled()) {
                reconnectToGSM(scm, ct);
            }
        }
        if (!ct.isCancelled()) {
            dialNumber(scm, ct);
            // dialNumber throws on every failure and on timeout, so an unanswered call here means
            // ct was cancelled before CONNECT arrived; connect then returns with hasDialedNumber
            // still true and isConnected false.
            if (!isCallingAnswered) {
                return;
            }
            //It may take time to establish CSD connection, wait for it
            Thread.sleep(10000);
            //reset TransInterframeTimeout to DEFAULT value
            scm.setTransInterframeTimeout(DEFAULT_TRANS_INTERFRAME_TIMEOUT);
            authentication(scm, ct);

            setConnectStatus(true);
        }
    }

    private void setInitialState() {
        hasDialedNumber = false;
        isCallingAnswered = false;
        beginAuthenticating = false;
        AuthenticationFinished = false;
        isConnected = false;
    }

    private static ArrayList<byte[]> getModemSettingData() {
        ArrayList<byte[]> data = new ArrayList<byte[]>();

        byte[] iprCommand = ATCommands.ATIPR;
        byte[] atCommand = ATCommands.AT;
        data.add(iprCommand);
        data.add(atCommand);

        return data;
    }

    /**
     * Probes the current rate, then walks possibleBaudRate, reopening the port before each next
     * probe, and records the rate that answered in oldModemSpeed. Example from 4800: probes run at
     * 4800, 9600, 115200, 19200, 38400 and 57600, six in all; if the reply comes at 19200, i is 3
     * and oldModemSpeed is possibleBaudRate[2]. Exhausting the list, a cancel, or any exception
     * disables remote connection in the GUI and throws the serial-port error.
     */
    private void testSerialPortSettings(SerialComModule scm, CommunicationThread ct) throws Exception {
        task.setMessage(FastSMSSetLanguage.getDefault().getString("IDS_SET_SERIAL_PORT"));
        int[] possibleBaudRate = {9600, 115200, 19200, 38400, 57600};
        boolean isSettingFinished = false;
        int i = 0;

        try {
            do {
                isSettingFinished = trySerialPortSetting(scm, ct, DEFAULT_TRANS_TIMEOUT);
                if (!isSettingFinished) {
                    // When the port is already at the next listed rate the reopen is skipped but i
                    // still advances, so that rate is simply probed twice.
                    if (i < possibleBaudRate.length && scm.getBaudRate() != possibleBaudRate[i]) {
                        scm.init(scm.getPortName(), possibleBaudRate[i], SerialComModule.DEFAULT_REMOTE_CONNECTION_PARITY,
                                DEFAULT_TRANS_TIMEOUT, DEFAULT_TRANS_INTERFRAME_TIMEOUT);
                        //wait interCharTime milliseconds between two sent characters
                        scm.setInterCharTime(interCharTime);
                    }
                    i++;
                } else {
                    // i counts reopen steps taken, so after at least one the rate in use is the
                    // entry before i; with i at 0 the port's own rate is kept.
                    if(i == 0) {
                        oldModemSpeed = scm.getBaudRate();
                    } else {
                        oldModemSpeed = possibleBaudRate[i-1];
                    }
                }
            } while (!isSettingFinished && i <= possibleBaudRate.length && !ct.isCancelled());

        } catch (Exception ex) {
            Gui.getDefaultInstance().toolmodel.setRemoteConnectionEnable(false);
            throw new Exception(FastSMSSetLanguage.getDefault().
                    getString("IDS_SETUP_SERIAL_PORT_ERROR"));
        }

        if (!isSettingFinished) {
            Gui.getDefaultInstance().toolmodel.setRemoteConnectionEnable(false);
            throw new Exception(FastSMSSetLanguage.getDefault().
                    getString("IDS_SETUP_SERIAL_PORT_ERROR"));
        }
    }

    /**
     * One probe: waits 200 ms, sends ATE0 once and reports whether a reply containing OK came back
     * within timeout, with any exception turned into false. ct may be null, as searchModem passes
     * it.
     */
    private boolean trySerialPortSetting(SerialComModule scm, CommunicationThread ct, int timeout) {
        boolean isSettingFinished = false;
        byte[] data = ATCommands.ATE0;
        int try_times = 1;
        try {
            Thread.sleep(200);
            sendCommand(scm, ct, data, "OK", try_times, 200, timeout);
            isSettingFinished = true;
        } catch (Exception ex) {
            isSettingFinished = false;
        }
        return isSettingFinished;
    }

    /**
     * Sends the settings command; if it gets no OK, a plain AT tells the two failures apart. No
     * answer to AT disables remote connection in the GUI and throws the remote-access-lost text,
     * which the outer catch keeps. An answer to AT rethrows the first failure, which the outer
     * catch turns into the set-modem error, so a failed first command always ends in an exception.
     */
    private void setModem(SerialComModule scm, CommunicationThread ct) throws Exception {
        task.setMessage(FastSMSSetLanguage.getDefault().getString("IDS_SET_MODEM"));

        try {
            ArrayList<byte[]> data = getModemSettingData();
            try {
                sendCommand(scm, ct, data.get(0), "OK", DEFAULT_TRY_TIMES, DIAL_NUMBER_TRANS_INTERFRAME_TIMEOUT, 2000);
            } catch (Exception ex) {
                try {
                    sendCommand(scm, ct, data.get(1), "OK", DEFAULT_TRY_TIMES, DIAL_NUMBER_TRANS_INTERFRAME_TIMEOUT, 2000);
                } catch (Exception ex1) {
                    Gui.getDefaultInstance().toolmodel.setRemoteConnectionEnable(false);
                    throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_ACCESS_LOST"));
                }
                // Reached only when the modem answered the plain AT, so it responds but did not
                // accept the settings command.
                throw ex;
            }
        } catch (Exception ex) {
            String lost = FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_ACCESS_LOST");
            throw new Exception(lost.equals(ex.getMessage()) ? lost : FastSMSSetLanguage.getDefault().getString("IDS_SET_MODEM_ERROR"));
        }
    }

    /**
     * Queries the PIN state up to three times, one second apart, reading the reply into a 100-byte
     * buffer. READY means no PIN is needed; SIM PIN means the stored PINcode is sent with two
     * attempts and a 5000 ms timeout, followed by a 5 s pause. A cancel before a recognised reply
     * returns with no PIN sent and no error.
     */
    private void PINCheck(SerialComModule scm, CommunicationThread ct) throws Exception {
        task.setMessage(FastSMSSetLanguage.getDefault().getString("IDS_CHECK_PIN"));
        byte[] data = ATCommands.ATCPIN;       
        byte[] pin = PINcode.getBytes();
        byte[] dataSetPIN = ATCommands.getATCPIN(pin); 
        byte[] response_data = new byte[100];
        int s = 0;
        boolean isPINCheckFinished = false;
        boolean isNeedSetPIN = false;
        int tries = 1;

        try {
            do {
                Thread.sleep(1000);
                scm.write(data);              
                scm.handleInterframeTimeout(200, 2000);
                s = scm.read(response_data);
                if (s > 0) {
                    char[] response_data_char = new char[s];
                    for (int m = 0; m < s; m++) {
                        response_data_char[m] = (char) response_data[m];
                    }
                    // READY is tested first; a reply matching neither string leads to another
                    // query.
                    if (String.valueOf(response_data_char).contains("READY")) {
                        isPINCheckFinished = true;
                    } else if(String.valueOf(response_data_char).contains("SIM PIN")) {
                        isNeedSetPIN = true;
                        isPINCheckFinished = true;
                    }
                }                
            } while (!isPINCheckFinished && ++tries <= DEFAULT_TRY_TIMES && !ct.isCancelled());

            // This throw and any I/O failure in the block are caught below, so the caller receives
            // the check-PIN error text.
            if (!isPINCheckFinished && tries > DEFAULT_TRY_TIMES && !ct.isCancelled()) {
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_GET_PIN_STATUS_ERROR"));
            }            
        } catch (Exception ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_CHECK_PIN_ERROR"));
        }

        if (isNeedSetPIN){
            try {
                sendCommand(scm, ct, dataSetPIN, "OK", DEFAULT_TRY_TIMES - 1, DIAL_NUMBER_TRANS_INTERFRAME_TIMEOUT, 5000);
                Thread.sleep(5000);
            } catch (Exception ex) {
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_CHECK_PIN_ERROR") +
                        String.copyValueOf(newline) + FastSMSSetLanguage.getDefault().getString("IDS_SET_PIN_ERROR"));
            }
        }    
    }

    /**
     * Sends the setup commands stored in section Modem selected_index, taking ModemConfig_1,
     * ModemConfig_2 and so on, up to five, and stopping at the first missing key. Example: with
     * _1, _2 and _4 present, only two commands are sent. Each needs an OK within three tries, and
     * the first failure stops the rest. With no keys nothing is sent. Every failure, an unreadable
     * file included, reaches the caller as the initialize error.
     */
    private void initialize(SerialComModule scm, CommunicationThread ct) throws Exception {
        task.setMessage(FastSMSSetLanguage.getDefault().getString("IDS_INITIALIZE_MODEM"));
        try {
            IniEditor modemConf = new IniEditor(true);
            // The path is the working directory joined with MODEM_PROP_FILENAME, so it depends on
            // where the application was started.
            File f = new File(System.getProperty("user.dir") + FastSMSSetApp.MODEM_PROP_FILENAME);
            try {
                modemConf.load(f);
            } catch (Exception ex) {
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_OPEN_FILE_ERROR"));
            }
            ArrayList<byte[]> modemConfCommands = new ArrayList<byte[]>();
            String temp;
            for (int i = 0; i < MAX_MODEM_CONFIG_CMD; i++) {
                if (modemConf.hasOption(String.format("Modem %d", selected_index), String.format("ModemConfig_%d", i + 1))) {
                    temp = modemConf.get(String.format("Modem %d", selected_index), String.format("ModemConfig_%d", i + 1));
                    // The stored values lack the carriage return that ends an AT command line, so
                    // it is appended before sending.
                    temp += '\r';
                    modemConfCommands.add(temp.getBytes());
                } else {
                    break;
                }
            }
            sendCommands(scm, ct, modemConfCommands);
        } catch (Exception ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_INITIALIZE_ERROR"));
        }
    }

    /**
     * Runs up to three rounds: if a provider is reported, it logs out, registers with that
     * provider and checks again, and a round succeeds once no provider is reported. A cancel ends
     * the loop without an error; any failure, exhausted rounds included, reaches the caller as the
     * CSD reconnect error.
     */
    private void reconnectToGSM(SerialComModule scm, CommunicationThread ct) throws Exception {
        task.setMessage(FastSMSSetLanguage.getDefault().getString("IDS_CSD_RECONNECT"));

        int tries = 1;
        boolean reconnectFinished = false;
        String provider = null;

        try {
            do {
                provider = getCurrentNetworkProvider(scm, ct);
                if (provider != null) {
                    logoutNetwork(scm, ct);
                    switchToGSMNetwork(scm, provider, ct);
                    //check if the modem is now registered on the GSM network
                    reconnectFinished = checkCurrentNetworkProvider(scm, provider, ct);
                } else {
                    //no network provider reported, so no reconnect is needed
                    reconnectFinished = true;
                }
            } while (!reconnectFinished && ++tries <= DEFAULT_TRY_TIMES && !ct.isCancelled());

            if (!reconnectFinished && tries > DEFAULT_TRY_TIMES && !ct.isCancelled()) {
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_RESPONSE_ERROR"));
            }

        } catch (Exception ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_CSD_RECONNECT_ERROR"));
        }
    }

    /**
     * Sends the provider query up to three times and accepts a reply only when it contains OK and
     * splits on commas into exactly four fields. Example: fields A, B, C, D with no 0 in D give
     * "B,C"; a D containing 0 gives null. Other field counts are retried; three misses or an I/O
     * error throw the network error. A cancel returns null.
     */
    private String getCurrentNetworkProvider(SerialComModule scm, CommunicationThread ct) throws Exception {
        String provider = null;
        byte[] data = ATCommands.CHECK_PROVIDER;
        int l = 0;
        int tries = 1;
        boolean getProviderFinished = false;

        try {
            do {
                scm.write(data);
                scm.handleInterframeTimeout(DIAL_NUMBER_TRANS_INTERFRAME_TIMEOUT, 2000);
                byte[] response = new byte[50];
                l = scm.read(response);
                if (l > 0) {
                    char[] charres = new char[l];
                    for (int i = 0; i < l; i++) {
                        charres[i] = (char) response[i];
                    }
                    String s_response = String.copyValueOf(charres);
                    if (s_response.contains("OK")) {
                        String[] sep_response = s_response.split(",");
                        if (sep_response.length == 4) {
                            if (!sep_response[3].contains("0")) {
                                provider = sep_response[1] + "," + sep_response[2];
                            }
                            getProviderFinished = true;
                        }
                    }
                }
            } while (!getProviderFinished && ++tries <= DEFAULT_TRY_TIMES && !ct.isCancelled());

            if (!getProviderFinished && tries > DEFAULT_TRY_TIMES && !ct.isCancelled()) {
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_RESPONSE_ERROR"));
            }

            return provider;
        } catch (Exception ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_CSD_GET_CURRENT_NETWORK_ERROR"));
        }
    }

    /**
     * Needs an OK within three tries at default timeouts; any failure is replaced with the logout
     * error text.
     */
    private void logoutNetwork(SerialComModule scm, CommunicationThread ct) throws Exception {
        byte[] data = ATCommands.LOGOUT;
        try {

            sendCommand(scm, ct, data, "OK", DEFAULT_TRY_TIMES, DEFAULT_TRANS_INTERFRAME_TIMEOUT, DEFAULT_TRANS_TIMEOUT);

        } catch (Exception ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_CSD_LOGOUT_NETOWRK_ERROR"));
        }
    }

    /**
     * Builds the register command from the provider string returned by getCurrentNetworkProvider
     * and needs an OK within three tries.
     */
    private void switchToGSMNetwork(SerialComModule scm, String provider, CommunicationThread ct) throws Exception {
        byte[] data = ATCommands.getRegisterNewNetwork(provider);

        try {
            sendCommand(scm, ct, data, "OK", DEFAULT_TRY_TIMES, DEFAULT_TRANS_INTERFRAME_TIMEOUT, DEFAULT_TRANS_TIMEOUT);
        } catch (Exception ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_CSD_SWITCH_NETWORK_ERROR"));
        }
    }

    /**
     * Returns true when a fresh provider query reports none, which reconnectToGSM counts as a
     * finished round; query errors become the check-network error.
     */
    private boolean checkCurrentNetworkProvider(SerialComModule scm, String provider, CommunicationThread ct) throws Exception {
        String p = null;
        try {
            p = getCurrentNetworkProvider(scm, ct);
            //a provider is only reported while the modem is not on the GSM network
            return p == null;
        } catch (Exception ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_CSD_CHECK_NETWORK_ERROR"));
        }
    }

    /**
     * Writes the dial command once and then only reads, up to twenty times, until a result
     * arrives. BUSY, ERROR, NO CARRIER or NO DIALTONE throws, and CONNECT marks the call answered.
     * The failure strings are checked first, so a read containing both NO CARRIER and CONNECT
     * counts as a failure. Twenty reads without a result trigger a hang-up and a throw. Every
     * exception leaves as the dial-number error.
     */
    private void dialNumber(SerialComModule scm, CommunicationThread ct) throws Exception {
        task.setMessage(FastSMSSetLanguage.getDefault().getString("IDS_DIAL_NUMBER"));
        int l = 0;
        int tries = 1;

        try {
            byte[] tempn = number.getBytes();
            byte[] data = ATCommands.getATD(tempn);
            //Send the call and then wait for response need timeout long enough because it may take some time to get response
            scm.write(data);
            // Set right after the write and before any reply, so the getter shows a dial was
            // attempted even when it then fails.
            hasDialedNumber = true;
            boolean dialNumberFinished = false;
            do {
                byte[] response = new byte[50];
                scm.handleInterframeTimeout(DIAL_NUMBER_TRANS_INTERFRAME_TIMEOUT, DIAL_NUMBER_TRANS_TIMEOUT);
                l = scm.read(response);
                if (l > 0) {
                    char[] charres = new char[l];
                    for (int i = 0; i < l; i++) {
                        charres[i] = (char) response[i];
                    }

                    if (String.valueOf(charres).contains("BUSY") ||
                            String.valueOf(charres).contains("ERROR") ||
                            String.valueOf(charres).contains("NO CARRIER") ||
                            String.valueOf(charres).contains("NO DIALTONE")) {
                        dialNumberFinished = true;
                        throw new Exception(String.valueOf(charres));
                    } else if (String.valueOf(charres).contains("CONNECT")) {
                        dialNumberFinished = true;
                    }
                }
            } while (!dialNumberFinished && ++tries <= DIAL_NUMBER_TRY_TIMES && !ct.isCancelled());

            if (!dialNumberFinished && tries > DIAL_NUMBER_TRY_TIMES && !ct.isCancelled()) {
                // Hangs up without the change-mode command; if that hang-up also fails, its
                // exception is replaced by the dial error below.
                disconnect(false);
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_NO_RESPONSE"));
            }
            //the call counts as answered once CONNECT was received
            isCallingAnswered = dialNumberFinished;
        } catch (Exception ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_DIAL_NUMBER_ERROR"));
        }
    }

    /**
     * Passes the password to the serial module; AuthenticationFinished is set on both outcomes, so
     * it marks the end of the attempt, not its success. On failure the call is torn down with a
     * mode change unless ct was cancelled, and the authentication error is thrown whether or not
     * that teardown worked.
     */
    private void authentication(SerialComModule scm, CommunicationThread ct) throws Exception {
        task.setMessage(FastSMSSetLanguage.getDefault().getString("IDS_AUTHENTICATION"));
        try {
            beginAuthenticating = true;
            scm.setPassword(password);
            AuthenticationFinished = true;
        } catch (Exception ex) {
            AuthenticationFinished = true;
            try {
                if (!ct.isCancelled()) {
                    disconnect(true);
                }
            } catch (Exception ex1) {
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_AUTHENTICATION_ERROR"));
            }
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_AUTHENTICATION_ERROR"));
        }
    }

    /**
     * Tears the link down with ct null, so no cancel cuts the retries short. The change-mode
     * command is tried first, with its failure ignored, then a hang-up. If the hang-up fails, a
     * plain AT checks that the modem still answers; if it does, the link is still recorded as
     * closed, with a close-failed notice. Only when AT also fails is the failed state set and an
     * exception thrown.
     */
    public void disconnect(boolean needChangeMode) throws Exception {
        SerialComModule scm = SerialComModule.getDefaultInstance();
        byte[] changeModeCommand = ATCommands.CHANGE_MODE;
        byte[] hangUpCommand = ATCommands.ATH;
        byte[] atCommand = ATCommands.AT;

        try {
            if (needChangeMode) {
                sendCommand(scm, null, changeModeCommand, "OK", DEFAULT_TRY_TIMES, DEFAULT_TRANS_INTERFRAME_TIMEOUT, DEFAULT_TRANS_TIMEOUT);
            }
        } catch (Exception ex) {
        }

        try {
            sendCommand(scm, null, hangUpCommand, "OK", DEFAULT_TRY_TIMES, DEFAULT_TRANS_INTERFRAME_TIMEOUT, DEFAULT_TRANS_TIMEOUT);
            // Read before setStatus_disconnect_successfully clears it, so the notice appears only
            // when a full connection existed.
            if (isConnected) {
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                        FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_ACCESS_CLOSE"),
                        FastSMSSetLanguage.getDefault().getString("IDS_MSG_INFORMATION"),
                        JOptionPane.INFORMATION_MESSAGE);
            }
            setStatus_disconnect_successfully(scm);
        } catch (Exception ex) {
            try {
                sendCommand(scm, null, atCommand, "OK", DEFAULT_TRY_TIMES, DEFAULT_TRANS_INTERFRAME_TIMEOUT, DEFAULT_TRANS_TIMEOUT);
                if (isConnected) {
                    JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                            FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_ACCESS_CLOSE_FAILED"),
                            FastSMSSetLanguage.getDefault().getString("IDS_MSG_INFORMATION"),
                            JOptionPane.INFORMATION_MESSAGE);
                }
                setStatus_disconnect_successfully(scm);
            } catch (Exception ex1) {
                // The modem answered neither the hang-up nor AT, so the thrown text joins the
                // close-failed and access-lost messages.
                setStatus_disconnect_failed(scm);
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_ACCESS_CLOSE_FAILED")
                        + String.copyValueOf(newline)
                        + FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_ACCESS_LOST"));
            }
        }
    }

    /**
     * Sends the commands in list order, each needing an OK within three tries and a 2000 ms
     * timeout; the first failure stops the rest and propagates unchanged.
     */
    private void sendCommands(SerialComModule scm, CommunicationThread ct, ArrayList<byte[]> data) throws Exception {
        try {
            for (int j = 0; j < data.size(); j++) {
                sendCommand(scm, ct, data.get(j), "OK", DEFAULT_TRY_TIMES, DIAL_NUMBER_TRANS_INTERFRAME_TIMEOUT, 2000);
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Writes data and reads one reply per try, rewriting the command each time, until a reply
     * contains response_key. Example with try_times 3: three writes without the key leave tries at
     * 4, past 3, so it throws. A cancelled ct ends the loop without an exception. Every exception,
     * the composed one below included, leaves with only the comm-failed text.
     */
    private void sendCommand(SerialComModule scm, CommunicationThread ct, byte[] data, String response_key, int try_times, int interframetimeout, int timeout) throws Exception {
        boolean finished = false;
        int tries = 1;
        try {
            do {
                scm.write(data);
                byte[] response_data = new byte[100];
                scm.handleInterframeTimeout(interframetimeout, timeout);
                int s = scm.read(response_data);
                if (s > 0) {
                    char[] response_data_char = new char[s];
                    for (int m = 0; m < s; m++) {
                        // Each byte is widened to a char on its own, so replies are matched as
                        // single-byte characters.
                        response_data_char[m] = (char) response_data[m];
                    }
                    if (String.valueOf(response_data_char).contains(response_key)) {
                        finished = true;
                    }
                }
            } while (!finished && ++tries <= try_times && !checkCommunicationThread(ct));

            if (!finished && tries > try_times && !checkCommunicationThread(ct)) {
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED")
                        + String.copyValueOf(newline)
                        + FastSMSSetLanguage.getDefault().getString("IDS_RESPONSE_ERROR"));
            }
        } catch (Exception ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }
    }

    /**
     * A null ct counts as not cancelled, which lets disconnect and searchModem run without a
     * communication thread.
     */
    private boolean checkCommunicationThread(CommunicationThread ct) {
        if (ct == null) {
            return false;
        } else if (ct.isCancelled()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pushes the state to the GUI and the serial module. Only true enables remote connection and
     * arms a new CSDTimeoutTask with DEFAULT_CSD_TIMEOUT; false clears the status but leaves the
     * enable flag as it was.
     */
    private void setConnectStatus(boolean b) {
        isConnected = b;
        if (b) {
            Gui.getDefaultInstance().toolmodel.setRemoteConnectionEnable(true);
        }
        Gui.getDefaultInstance().toolmodel.setRemoteConnectionStatus(b);

        SerialComModule scm = SerialComModule.getDefaultInstance();
        if (b) {
            CSDTimeoutTask tt = new CSDTimeoutTask();
            scm.setDisconnectCSDTask(tt);
            scm.setCSDTimeout(DEFAULT_CSD_TIMEOUT);
        }
        scm.setCSDConnectedStatus(b);
    }

    /**
     * Counts consecutive sections Modem 1, Modem 2 and so on, stopping at the first gap, and
     * returns their ModemName values in order, so list position j holds section j+1. Example:
     * sections 1, 2 and 4 give two names. If the file cannot be loaded, the stack trace is printed
     * and the list holds one empty string; a file without sections gives an empty list.
     */
    public static ArrayList<String> getModemList() {
        ArrayList<String> modemList = new ArrayList<String>(1);
        modemList.add("");
        IniEditor config = new IniEditor(true);
        try {
            File f = new File(System.getProperty("user.dir") + FastSMSSetApp.MODEM_PROP_FILENAME);
            config.load(f);
            int i = 1;
            boolean b = false;
            do {
                b = config.hasSection(String.format("Modem %d", i));
                if (b) {
                    i++;
                }
            } while (b);
            modemList = new ArrayList<String>(i - 1);
            for (int j = 0; j < i - 1; j++) {
                modemList.add(config.get(String.format("Modem %d", j + 1), "ModemName"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return modemList;
    }

    /**
     * The static getters return the values last set through any instance.
     */
    public static String getNumber() {
        return number;
    }

    public static String getPassword() {
        return password;
    }

    public static String getPINcode() {
        return PINcode;
    }

    public static String getModemName() {
        return modemName;
    }

    public boolean getConnectedStatus() {
        return isConnected;
    }

    public static void setInterCharTime(int millisecond) {
        interCharTime = millisecond;
    }

    public static int getInterCharTime() {
        return interCharTime;
    }

    /**
     * Records a clean close: GUI status off, serial CSD state off and call flags cleared, while
     * remote connection stays enabled in the GUI.
     */
    private void setStatus_disconnect_successfully(SerialComModule scm) {
        setConnectStatus(false);
        scm.setCSDConnectedStatus(false);
        isCallingAnswered = false;
        hasDialedNumber = false;
    }

    /**
     * Same as setStatus_disconnect_successfully, except that remote connection is also disabled in
     * the GUI.
     */
    private void setStatus_disconnect_failed(SerialComModule scm) {
        setConnectStatus(false);
        scm.setCSDConnectedStatus(false);
        Gui.getDefaultInstance().toolmodel.setRemoteConnectionEnable(false);
        isCallingAnswered = false;
        hasDialedNumber = false;
    }

    public boolean getCallingAnsweredStatus() {
        return isCallingAnswered;
    }

    public boolean getDialingNumberStatus() {
        return hasDialedNumber;
    }

    public boolean getAuthenticatingStatus() {
        return beginAuthenticating;
    }

    public boolean getAuthenticationFinishedStatus() {
        return AuthenticationFinished;
    }

    /**
     * Probes each available port in turn through testModemConnection, closing the port after every
     * probe, and takes the first that answers. If none answers, it falls back to the last used
     * port when that is still listed, otherwise null, and shows an error dialog either way; a
     * success names the port in an information dialog. Only a port name is returned, and the port
     * is left closed.
     */
    public String searchModem() {
        boolean anyConnectedModem = false;
        String portConnected = null;
        ArrayList<String> portNames = SerialComModule.getAvailablePortNames();
        int length = portNames.size();

        for (int i = 0; i < length; i++) {
            String tempPort = portNames.get(i);
            anyConnectedModem = testModemConnection(SerialComModule.getDefaultInstance(), tempPort);
            SerialComModule.getDefaultInstance().disconnect();
            if (anyConnectedModem) {
                portConnected = tempPort;
                break;
            }
        }
        if (portConnected == null) {
            String lastUsedPort = SerialComModule.getDefaultInstance().getLastTimeUsedPort();
            if (portNames.contains(lastUsedPort)) {
                portConnected = lastUsedPort;
            }
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                    FastSMSSetLanguage.getDefault().getString("IDS_SEARCH_DEVICE_ERROR"),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                    JOptionPane.ERROR_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                    String.format(FastSMSSetLanguage.getDefault().getString("IDS_SEARCH_MODEM_SUCCEED"), portConnected),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_INFORMATION"),
                    JOptionPane.INFORMATION_MESSAGE);
        }

        return portConnected;
    }

    /**
     * Tries the five listed rates in order, opening the port with search timeouts and retries and
     * sending one ATE0 probe, and returns true at the first rate that gets OK. An exception while
     * opening at one rate just moves on to the next.
     */
    private boolean testModemConnection(SerialComModule scm, String portName) {
        boolean anyModemConnected = false;
        int[] possibleBaudRate = {9600, 115200, 19200, 38400, 57600};
        for (int i = 0; i < possibleBaudRate.length; i++) {
            try {
                scm.init(portName, possibleBaudRate[i], SerialComModule.DEFAULT_REMOTE_CONNECTION_PARITY,
                        SerialComModule.SEARCH_TRANSMIT_TIMEOUT, SerialComModule.DEFAULT_TRANSMIT_INTERFRAME_TIMEOUT);
                scm.setModbusTransRetries(SerialComModule.SEARCH_RETRIES);
                anyModemConnected = trySerialPortSetting(scm, null, SerialComModule.SEARCH_TRANSMIT_TIMEOUT);
                if (anyModemConnected) {
                    return anyModemConnected;
                }
            } catch (Exception ex) {

            }
        }
        return anyModemConnected;
    }
}
