/*
 * Loads, saves and starts the configuration of an SMS relay device held in the shared
 * DataContainer. The constructor prepares a per-user folder under APPDATA, applies the stored
 * language, fills the container with default model objects, and then creates the GUI and serial
 * module. saveConfigurationInFile walks the settings, the phonebook, six input ports and four
 * output ports and writes them as INI sections. readConfigurationFromFile parses such a file back
 * into the same objects through DataReader, which records the required keys that are missing. The
 * phonebook must be read before any receiver list, because lists refer to file entry numbers.
 */
package garrotro.fastsmsset.application;

import com.nikhaldimann.inieditor.IniEditor;

import garrotro.fastsmsset.comm.RemoteAccess;
import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.AnalogInputPort;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.DigitalInputPort;
import garrotro.fastsmsset.model.DigitalOutputPort;
import garrotro.fastsmsset.model.InputPort;
import garrotro.fastsmsset.model.OutputPort;
import garrotro.fastsmsset.model.PeriodicalTime;
import garrotro.fastsmsset.model.Phonebook;
import garrotro.fastsmsset.model.Receiver;
import garrotro.fastsmsset.model.Settings;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

public class FastSMSSetApp {

    /**
     * Set by initDataContainer to the process-wide default instance, so the static save and read
     * methods, which call DataContainer.getDefaultInstance() themselves, see the same data.
     */
    private DataContainer dataContainer;
    private final Gui gui;
//Pfad unter APPDATA
    public static final String SYSTEM_USER_HOME_PATH = "user.home";
    /**
     * Computed once, when the class is initialised, from the APPDATA environment variable; the
     * constructor creates this folder if it does not exist.
     */
    public static final String SYSTEM_PROP_USER_PATH = getAPPDATAPath() + File.separator + "FastSMSSet";
    public static final String SYSTEM_PROP_PATH = "user.dir";

    public static final String MODEM_PROP_FILENAME = "/modem.property";
    public static final String STATUS_FILENAME = "/status.txt";
    public static final String APP_CONFIG_FILENAME = "/config.ini";
    public static final String DEFAULT_CONFIG_FILENAME = "/upload.csr";
    public static final String LOG_FILENAME = "/log.txt";
    //konfigurationsdatei
    public static final String CONFIGURATION_FILE_EXT = ".csr";
    public static final String TEXT_FILE_EXT = ".txt";
    public static final String DEFAULT_SAVE_TEXT = "SMS Relay configuration";
    public static final String LOG_SAVE_TEXT = "SMS Relay log file";
    public static final String JAVA_LIBRARY_PATH = "java.library.path";
    /**
     * Built from the working directory (user.dir), not from the per-user APPDATA folder.
     */
    public static final String LIB_PATH = System.getProperty(SYSTEM_PROP_PATH) + File.separator + "lib";

    /**
     * The order matters: folder, copied file, locale, data container, GUI, serial module. The
     * default locale is set before Gui.getDefaultInstance() is first called here.
     */
    public FastSMSSetApp() {
        // mkdir creates only the last folder level, and its boolean result is ignored.
        File test = new File(SYSTEM_PROP_USER_PATH);
        if (!test.exists()) {
            test.mkdir();
        }
        try {
            // An IOException from the copy is swallowed, so startup goes on without the copied
            // file.
            ConfigData.copyFile();
        } catch (IOException ex) {
        }
        setLocal();
        this.initDataContainer();
        this.gui = Gui.getDefaultInstance();
        // Runs after initDataContainer, so the GUI finds the container already filled with default
        // ports, settings and phonebook.
        this.gui.checkShutDownStatus();
        //Implicitly create the serial communication module instance
        SerialComModule.getDefaultInstance();
    }

    /**
     * Reads Option/Language and makes it the JVM default locale. For example "de_DE" splits into
     * two parts and gives Locale("de","DE"), and "fr" gives Locale("fr"). Any other number of
     * parts uses only the first. A missing or empty value, or any exception, leaves the default
     * unchanged.
     */
    public static void setLocal() {
        try {
            String sl = ConfigData.getStatus("Option", "Language");
            if (sl == null || sl.isEmpty()) {
                return;
            }
            String[] tempsl = sl.split("_");
            Locale l;
            if (tempsl.length == 2) {
                l = new Locale(tempsl[0], tempsl[1]);
            } else {
                l = new Locale(tempsl[0]);
            }
            Locale.setDefault(l);
        } catch (Exception ex) {
        }
    }

    /**
     * Writes the whole default DataContainer to f as an INI file. Most values are written as
     * "flag,text" or "flag,number,unit" strings, which readConfigurationFromFile splits again. The
     * output stream is closed in finally whether or not writing succeeds.
     */
    public static void saveConfigurationInFile(File f) throws Exception {
        // Set to false below for the device types CMS-10 and CMS-10AD. Those types then get no
        // EmailService, SendDescription, SendTrailingInfo or Callin keys.
        boolean useNewFunctionality = true;
        DataContainer tempdc = DataContainer.getDefaultInstance();
        Settings temps = tempdc.getSettings();
        Phonebook tempp = tempdc.getPhonebook();
        ArrayList<InputPort> ips = tempdc.getInputPorts();
        ArrayList<OutputPort> ops = tempdc.getOutputPorts();
        FileOutputStream out = null;
        try {
            IniEditor config = new IniEditor(true);
            out = new FileOutputStream(f);

            config.addSection("GSM_Settings");
            //isSetGlobalPin默认true
            config.set("GSM_Settings", "PINRequest", "true");
            //获取global pin  ( Use global PIN number )
            config.set("GSM_Settings", "PIN", temps.getPIN1());
            config.set("GSM_Settings", "Provider", temps.getGSMServiceProvider());
            config.set("GSM_Settings", "AutomaticSearch", Boolean.valueOf(temps.isProviderSearchAutomatic()).toString());
            config.set("GSM_Settings", "SMSC", temps.getSMServiceCenter());
            if (temps.getDeviceType().equals("CMS-10") || temps.getDeviceType().equals("CMS-10AD")) {
                useNewFunctionality = false;
            }
            // The email flag comes from the phonebook, not from Settings.
            boolean b = tempp.getEmailStatus();
            // A disabled service is written as "false," with no number. An enabled one becomes,
            // for example, "true,<service number>". The reader splits with a limit of 2 and keeps
            // the number only after "true".
            if (useNewFunctionality) {
                String serviceNumber = tempp.getServiceNumber();

                if (b) {
                    serviceNumber = Boolean.valueOf(tempp.getEmailStatus()).toString() + "," + serviceNumber;
                } else {
                    serviceNumber = Boolean.valueOf(tempp.getEmailStatus()).toString() + ",";
                }
                config.set("GSM_Settings", "EmailService", serviceNumber);
            }
            //General settings
            config.addSection("General_Settings");
            config.set("General_Settings", "DeviceType", temps.getDeviceType()); //get the type of sms relay.
            b = temps.getDayLightTimeSaving();

            config.set("General_Settings", "DaylightSavingTime", Boolean.valueOf(b).toString()); //Daylight saving time
            config.set("General_Settings", "RemoteInquiry", Boolean.valueOf(temps.getAllowRemoteStatus()).toString() + "," + temps.getStateCommand());
            config.set("General_Settings", "StartupMessage", Boolean.valueOf(temps.getStartupMessage()).toString() + "," + temps.getStartupText());
            config.set("General_Settings", "PowerFailMessage", Boolean.valueOf(temps.getPowerFailureMessage()).toString() + "," + temps.getPowerFailureText());
            config.set("General_Settings", "CyclicMessage", Boolean.valueOf(temps.getSendMessagePeriodically()).toString() + "," + temps.getPeriodicallySendText());
            //get sms interval.
            if (temps.getPeriodicalTime().getHourly()) {
                // Hourly intervals write the hour count followed by two zeros. For example, every
                // 24 hours gives "Hourly,24,0,0". The other types write time, weekday byte and day
                // instead.
                config.set("General_Settings", "CyclicMessageInterval", getPeriodicalTime(temps.getPeriodicalTime()) + "," + temps.getPeriodicalTime().getHours() + "," + 0 + "," + 0);
            } else {
                config.set("General_Settings", "CyclicMessageInterval", getPeriodicalTime(temps.getPeriodicalTime()) + "," + temps.getPeriodicalTime().getTime() + "," + temps.getPeriodicalTime().getWeekdayInByte() + "," + temps.getPeriodicalTime().getDay());
            }
            // save the device description.
            config.set("General_Settings", "DeviceDescription", temps.getSMSRelayDescription());
            if (useNewFunctionality) {
                config.set("General_Settings", "SendDescription", Boolean.valueOf(temps.getDescriptionStatus()).toString());
                config.set("General_Settings", "SendTrailingInfo", Boolean.valueOf(temps.getTrailingMessageStatus()).toString());
            }
            // Receivers are stored by their phonebook IDs, joined by commas, for example "1,3,7".
            config.set("General_Settings", "StatusMessageReceiverList", getReceiversIndexString(temps.getReceivers()));
            config.set("General_Settings", "SendIOStatus", Boolean.valueOf(temps.getSendStatus()).toString());
            // This changes the JVM default locale to the GUI language, so the DecimalFormat
            // created next reports that language's decimal separator. The change stays in effect
            // after the method returns.
            Locale.setDefault(Gui.getDefaultInstance().getLanguageModel().getLocale());
            DecimalFormat df = new DecimalFormat();
            config.set("General_Settings", "DecimalSeperator", String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()));
            //save Csd access
            config.set("General_Settings", "RemoteCSDAccessEnable", Boolean.valueOf(temps.getRemoteCSDEnable()).toString());
            //save web access
            config.set("General_Settings", "RemoteWebAccessEnable", Boolean.valueOf(temps.getRemoteWebEnable()).toString());
            //save Web Alarme
            config.set("General_Settings", "GPRSAlarmEnable", Boolean.valueOf(temps.getWebAlarmEnable()).toString());
            config.set("General_Settings", "RemoteSMSAccessEnable", Boolean.valueOf(temps.getRemoteSMSEnable()).toString());

            //authentication
            config.set("General_Settings", "LocalAuthenticationEnable", Boolean.valueOf(temps.getLocalAuthenticateEnable()).toString());
            config.set("General_Settings", "AccessPassword", temps.getPassword());

            //Phonebook
            config.addSection("Phonebook");

            // Each existing receiver is written under a key built from its own ID string, for
            // example "Entry03".
            for (int i = 0; i < tempp.getSize(); i++) {
                config.set("Phonebook", "Entry" + tempp.getReceiverAt(i).transferIDtoString(), tempp.getReceiverAt(i).getInformation());
            }

            // The remaining keys up to Entry50 are written empty, so the file always lists 50
            // entry keys. An entry count above 50 adds none here.
            for (int i = tempp.getSize(); i < 50; i++) {
                config.set("Phonebook", "Entry" + convertReceiverIndex(i + 1), "");
            }

            // Exactly six inputs and four outputs are written, so the port lists must hold at
            // least that many elements, or get throws IndexOutOfBoundsException.
            for (int i = 0; i < 6; i++) {

                InputPort tempip = ips.get(i);
                config.addSection("Input_" + Integer.toString(i + 1));

                config.set("Input_" + Integer.toString(i + 1), "AnalogMode", Boolean.valueOf(tempip.getAnalog()).toString());
                // Digital and analog ports write different keys under the same section. Only the
                // keys after this if/else are shared by both modes.
                if (!tempip.getAnalog()) {
                    // 数字输入项选中
                    DigitalInputPort tempdip = tempip.getDigitalInputPort();
                    //DigitalInputPort
                    config.set("Input_" + Integer.toString(i + 1), "MessageHigh", Boolean.valueOf(tempdip.getHighEventMessageSelected()).toString() + "," + tempdip.getHighEventMessageText());
                    config.set("Input_" + Integer.toString(i + 1), "MessageLow", Boolean.valueOf(tempdip.getLowEventMessageSelected()).toString() + "," + tempdip.getLowEventMessageText());
                    config.set("Input_" + Integer.toString(i + 1), "OnDelay", Boolean.valueOf(tempdip.getOnDelayMessageSelected()).toString() + "," + Float.toString(tempdip.getOnDelayTime()) + "," + String.valueOf(tempdip.getOnDelayTimeUnit()));
                    config.set("Input_" + Integer.toString(i + 1), "OffDelay", Boolean.valueOf(tempdip.getOffDelayMessageSelected()).toString() + "," + Float.toString(tempdip.getOffDelayTime()) + "," + String.valueOf(tempdip.getOffDelayTimeUnit()));
                } else {
                    AnalogInputPort tempaip = tempip.getAnalogInputPort();

                    // The range is written as "min,max,unit", for example "0.0,20.0,mA". The
                    // reader splits it on commas and expects three parts.
                    config.set("Input_" + Integer.toString(i + 1), "Range", Float.toString(tempaip.getMinValue()) + "," + Float.toString(tempaip.getMaxValue()) + "," + tempaip.getUnit());
                    // The GUI pattern is mapped to a printf-style format, for example "d.dd"
                    // becomes "%.2f".
                    String dfs = convertDecimalFormatForSave(tempaip.getDecimalFormat());

                    config.set("Input_" + Integer.toString(i + 1), "Format", dfs);

                    config.set("Input_" + Integer.toString(i + 1), "Message1", tempaip.getlevelTooHighText());
                    config.set("Input_" + Integer.toString(i + 1), "Message2", tempaip.getlevelOkText());
                    config.set("Input_" + Integer.toString(i + 1), "Message3", tempaip.getlevelTooLowText());
                    config.set("Input_" + Integer.toString(i + 1), "Message4", tempaip.getValueChangedText());
                    config.set("Input_" + Integer.toString(i + 1), "Message5", tempaip.getPeriodicalText());
                    config.set("Input_" + Integer.toString(i + 1), "Message6", tempaip.getRequestText());
                    config.set("Input_" + Integer.toString(i + 1), "Message7", tempaip.getAnswerText());

                    // An empty string means the matching event is disabled. Because String.split
                    // drops trailing empty strings, the reader tells the cases apart by how many
                    // fields are left.
                    String m1 = "";
                    String m2 = "";
                    String m3 = "";
                    String m4 = "";

                    if (tempaip.getExceedHighLevelEnable()) {
                        m1 = "Message1";
                    }
                    if (tempaip.getFallBelowHighLevelEnable()) {
                        m2 = "Message2";
                    }

                    if (tempaip.getExceedLowLevelEnable()) {
                        m3 = "Message2";
                    }
                    if (tempaip.getFallBelowLowLevelEnable()) {
                        m4 = "Message3";
                    }
                    // The hysteresis is one percent of the range. A range of 0 to 20 gives 0.2.
                    float tempf = (tempaip.getMaxValue() - tempaip.getMinValue()) / 100;

                    // Event1 holds the high limit with Message1 and Message2 as its last two
                    // fields, and Event2 the low limit with the Message3 flag before the Message2
                    // flag. For example, only "exceed high" enabled gives
                    // "Greater,15.0,0.2,Message1,".
                    config.set("Input_" + Integer.toString(i + 1), "Event1", "Greater," + Float.toString(tempaip.getHighLevelLimit()) + "," + Float.toString(tempf) + "," + m1 + "," + m2);
                    config.set("Input_" + Integer.toString(i + 1), "Event2", "Lesser," + Float.toString(tempaip.getLowLevelLimit()) + "," + Float.toString(tempf) + "," + m4 + "," + m3);

                    // Event3 is written only when change detection is on. On reading, the mere
                    // presence of Event3 turns change detection back on.
                    if (tempaip.getChangeEnable()) {
                        config.set("Input_" + Integer.toString(i + 1), "Event3", "Difference," + Float.toString(tempaip.getMinChangeValue()) + "," + "0" + "," + "Message4" + ",");
                    }

                    // Only the flag matters on reading; the message name after it is fixed text.
                    config.set("Input_" + Integer.toString(i + 1), "CyclicMessage", Boolean.valueOf(tempaip.getSendValuePeriodicallyEnabled()).toString() + "," + "Message5");

                    PeriodicalTime temptime = tempaip.getSendValueTime();
                    // The same interval format as the general cyclic message is used, for example
                    // "Weekly,08:00,<weekday byte>,<day>".
                    if (temptime.getHourly()) {
                        config.set("Input_" + Integer.toString(i + 1), "CyclicMessageInterval", getPeriodicalTime(temptime) + "," + temptime.getHours() + "," + 0 + "," + 0);
                    } else {
                        config.set("Input_" + Integer.toString(i + 1), "CyclicMessageInterval", getPeriodicalTime(temptime) + "," + temptime.getTime() + "," + temptime.getWeekdayInByte() + "," + temptime.getDay());
                    }

                    config.set("Input_" + Integer.toString(i + 1), "RemoteInquiry", Boolean.valueOf(tempaip.getValueRequestEnabled()).toString() + "," + "Message6" + "," + "Message7");

                    config.set("Input_" + Integer.toString(i + 1), "OnDelay", Boolean.valueOf(tempaip.getMessageDelayEnalbed()).toString() + "," + Float.toString(tempaip.getMessageDelayTime()) + "," + tempaip.getMessageDelayTimeUnit());
                    config.set("Input_" + Integer.toString(i + 1), "OffDelay", Boolean.valueOf(tempaip.getMessageLockTimeEnabled()).toString() + "," + Float.toString(tempaip.getMessageLockTime()) + "," + tempaip.getMessageLockTimeUnit());

                }
                // The confirmation, delay, cycles, receiver list and keyword keys are written for
                // both analog and digital inputs.
                config.set("Input_" + Integer.toString(i + 1), "Confirmation", Boolean.valueOf(tempip.getConfirmationSelected()).toString());
                config.set("Input_" + Integer.toString(i + 1), "Delay", Integer.toString(tempip.getConfirmationTime()));
                config.set("Input_" + Integer.toString(i + 1), "Cycles", Integer.toString(tempip.getSendRepetition()));
                config.set("Input_" + Integer.toString(i + 1), "MessageReceiverList", getReceiversIndexString(tempip.getReceivers()));
                config.set("Input_" + Integer.toString(i + 1), "InputConfirmation", Boolean.valueOf(tempip.getKeywordSelected()).toString() + "," + tempip.getKeyWord());

            }

            // Output ports always use their digital part.
            for (int i = 0; i < 4; i++) {

                OutputPort tempop = ops.get(i);
                DigitalOutputPort tempdop = tempop.getDigitalOutputPort();
                config.addSection("Output_" + Integer.toString(i + 1));

                config.set("Output_" + Integer.toString(i + 1), "NumberIdentification", Boolean.valueOf(tempdop.getNumberIdSelected()).toString());
                config.set("Output_" + Integer.toString(i + 1), "OnInstruction", tempdop.getOnInstruction());
                config.set("Output_" + Integer.toString(i + 1), "OffInstruction", tempdop.getOffInstruction());
                config.set("Output_" + Integer.toString(i + 1), "OnConfirmation", Boolean.valueOf(tempdop.getOnConfirmationSelected()).toString() + "," + tempdop.getOnConfirmationText());
                config.set("Output_" + Integer.toString(i + 1), "OffConfirmation", Boolean.valueOf(tempdop.getOffConfirmationSelected()).toString() + "," + tempdop.getOffConfirmationText());
                config.set("Output_" + Integer.toString(i + 1), "StateConfirmation", Boolean.valueOf(tempdop.getReplyMessageSelected()).toString() + "," + tempdop.getReplyMessageText());
                // The second field is always written as "false". The reader skips it and takes
                // time and unit from fields three and four.
                config.set("Output_" + Integer.toString(i + 1), "Timer", Boolean.valueOf(tempdop.getOutputTimerSelected()).toString() + "," + "false," + Float.toString(tempdop.getOutputTime()) + "," + tempdop.getTimeUnit());
                if (useNewFunctionality) {
                    config.set("Output_" + Integer.toString(i + 1), "Callin", Boolean.valueOf(tempdop.getCallInStatus()).toString());
                }
            }
            // All sections are assembled in memory and written to the stream in this single call.
            config.save(out);

        } catch (IOException ex) {
            throw ex;
        } finally {
            // out is still null if opening the file failed, so there is nothing to close.
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Read the configuration from file
     *
     * @param f
     * @throws Exception
     */
    public static void readConfigurationFromFile(File f) throws Exception {
        // Values are applied directly to the shared model objects. A key that is absent leaves its
        // current value in place.
        DataContainer tempdc = DataContainer.getDefaultInstance();
        Settings temps = tempdc.getSettings();
        Phonebook tempp = tempdc.getPhonebook();
        ArrayList<InputPort> ips = tempdc.getInputPorts();
        ArrayList<OutputPort> ops = tempdc.getOutputPorts();
        IniEditor config = new IniEditor(true);
        // An unreadable file is reported as a generic localized error message, and the
        // IOException's detail is dropped.
        try {
            config.load(f);
        } catch (IOException ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_OPEN_FILE_ERROR"));
        }
        // All lookups go through one DataReader. Its section must be set before getData, and
        // isDataNull must be checked straight after each call, since the next call overwrites the
        // flag.
        DataReader dr = new DataReader(config);
        dr.setSection("GSM_Settings"); //Pin - Global PIN number
        // PIN is optional, so a missing value is skipped without being reported.
        String temp = dr.getData("PIN");

        if (!dr.isDataNull()) {
            temps.setPIN1(temp.toCharArray());
        }

        temp = dr.getData("Provider");//Provider
        if (!dr.isDataNull()) {
            temps.setGSMServiceProvider(temp);
        }

        // The true argument marks the key as required. If it is missing, its section and option go
        // into the list shown to the user at the end.
        temp = dr.getData("AutomaticSearch", true);
        if (!dr.isDataNull()) {
            temps.setProviderSearchAutomatic(Boolean.valueOf(temp));
        }

        temp = dr.getData("SMSC"); //SMS Service center

        if (!dr.isDataNull()) {
            temps.setSMServiceCenter(temp);
        }

        // The limit of 2 keeps any commas in the service number. For example, "false," gives
        // ["false",""], and the number is left unchanged.
        temp = dr.getData("EmailService");//Email service
        if (!dr.isDataNull()) {
            String[] tempString = temp.split(",", 2);
            tempp.setEmailStatus(Boolean.valueOf(tempString[0]));
            if (tempString[0].equals("true")) {
                tempp.setServiceNumber(tempString[1]);
            }
        }
        // General_Settings is read here and reopened after the phonebook, because the status
        // receiver list needs the entry map built from it.
        dr.setSection("General_Settings"); //general settings
        temp = dr.getData("DeviceDescription", true);//device description
        if (!dr.isDataNull) {
            temps.setSMSRelayDescription(temp, true);
        }

        temp = dr.getData("SendDescription", false);
        if (!dr.isDataNull) {
            temps.setDescriptionStatus(Boolean.valueOf(temp));
        }

        temp = dr.getData("SendTrailingInfo", false);
        if (!dr.isDataNull) {
            temps.setTrailingMessageStatus(Boolean.valueOf(temp));
        }

        temp = dr.getData("DaylightSavingTime", true);
        if (!dr.isDataNull) {
            temps.setDayLightTimeSaving(Boolean.valueOf(temp));
        }

        // The device type is read before the inputs, because an analog input can change CMS-10 to
        // CMS-10AD below.
        temp = dr.getData("DeviceType", true);// get device type
        if (!dr.isDataNull) {
            temps.setDeviceType(temp);
        }

        temp = dr.getData("RemoteInquiry");// remote inquiry
        if (!dr.isDataNull) {
            // Splitting with a limit of 2 lets the command or message text contain commas. A value
            // without a comma gives only one element, and index 1 then throws.
            String[] tempArray = temp.split(",", 2);
            temps.setAllowRemoteStatus(Boolean.valueOf(tempArray[0]));
            temps.setStateCommand(tempArray[1]);
        }

        temp = dr.getData("StartupMessage");// Send startup message
        if (!dr.isDataNull) {
            String[] tempArray = temp.split(",", 2);
            temps.setStartupMessage(Boolean.valueOf(tempArray[0]));
            temps.setStartupText(tempArray[1]);
        }

        temp = dr.getData("PowerFailMessage");// Send Power failure Message
        if (!dr.isDataNull()) {
            String[] tempArray = temp.split(",", 2);
            temps.setPowerFailureMessage(Boolean.valueOf(tempArray[0]));
            temps.setPowerFailureText(tempArray[1]);
        }

        temp = dr.getData("CyclicMessage");//send  message cyclic
        if (!dr.isDataNull()) {
            String[] tempArray = temp.split(",", 2);
            temps.setSendMessagePeriodically(Boolean.valueOf(tempArray[0]));
            temps.setPeriodicallySendText(tempArray[1]);
        }

        // Settings keeps its own PeriodicalTime object, and setPeriodicalTime fills it in place.
        temp = dr.getData("CyclicMessageInterval");
        if (!dr.isDataNull()) {
            setPeriodicalTime(temps.getPeriodicalTime(), temp);
        }

        temp = dr.getData("SendIOStatus", true);// send I/O status
        if (!dr.isDataNull()) {
            temps.setSendStatus(Boolean.valueOf(temp));
        }

        //read Csd access
        temp = dr.getData("RemoteCSDAccessEnable", true);
        if (!dr.isDataNull) {
            temps.setRemoteCSDEnable(Boolean.valueOf(temp));
        }

        //read web access
        temp = dr.getData("RemoteWebAccessEnable", true);
        if (!dr.isDataNull) {
            temps.setRemoteWebEnable(Boolean.valueOf(temp));
        }

        //read web alarm
        temp = dr.getData("GPRSAlarmEnable", true);
        if (!dr.isDataNull) {
            temps.setWebAlarmEnable(Boolean.valueOf(temp));
        }

        temp = dr.getData("RemoteSMSAccessEnable", true);
        if (!dr.isDataNull) {
            temps.setRemoteSMSEnable(Boolean.valueOf(temp));
        }

        temp = dr.getData("LocalAuthenticationEnable", true);
        if (!dr.isDataNull) {
            temps.setLocalAuthenticateEnable(Boolean.valueOf(temp));
        }

        temp = dr.getData("AccessPassword");
        if (!dr.isDataNull()) {
            temps.setPassword(temp);
        }

        // Clears the phonebook's existing data before the file entries are added, so receivers are
        // not duplicated.
        tempp.clearDefaultData();
        dr.setSection("Phonebook");

        Receiver temp_receiver;
        //the receivers by their entry number in the file; in the phonebook an entry's ID is its position
        HashMap<Integer, Receiver> entries = new HashMap<Integer, Receiver>();

        // Fixed at 50 entry keys, matching the number that saveConfigurationInFile writes.
        for (int i = 0; i < 50; i++) {
            temp = dr.getData("Entry" + convertReceiverIndex(i + 1));
            if (!dr.isDataNull() && !temp.equals("")) {
                // Receivers get new consecutive IDs from their position. For example, file entries
                // 02 and 05 become IDs 1 and 2, while the map still finds them by 2 and 5.
                temp_receiver = createReceiver(temp, tempp.getSize() + 1);
                tempp.getReceivers().add(temp_receiver);
                entries.put(i + 1, temp_receiver);
            }
        }

        dr.setSection("General_Settings");
        temp = dr.getData("StatusMessageReceiverList");
        // Default receivers are removed even when the list key is missing, which leaves the status
        // receiver list empty.
        temps.removeDefaultReceivers();

        if (!dr.isDataNull()) {
            // Numbers with no phonebook entry are skipped. A non-numeric part throws
            // NumberFormatException from getReceiversIndex.
            int[] index = getReceiversIndex(temp);

            for (int i = 0; i < index.length; i++) {
                //skip entry numbers that are not in the phonebook
                if (entries.containsKey(index[i])) {
                    temps.addReceiver(entries.get(index[i]));
                }
            }
        }

        // Each input section is processed only if AnalogMode is present. Without it, every other
        // key of that port, including its receiver list, is skipped.
        for (int i = 0; i < 6; i++) {

            InputPort tempip = ips.get(i);
            DigitalInputPort tempdip = tempip.getDigitalInputPort();

            AnalogInputPort tempaip = tempip.getAnalogInputPort();
            dr.setSection("Input_" + Integer.toString(i + 1));
            temp = dr.getData("AnalogMode", true);
            if (!dr.isDataNull()) {
                boolean b = Boolean.valueOf(temp);
                tempip.setAnalog(b);

                if (b) {
                    // An analog input in a file marked CMS-10 upgrades the device type to
                    // CMS-10AD, which is the variant that supports analog values.
                    if (temps.getDeviceType().equals("CMS-10")) {
                        temps.setDeviceType("CMS-10AD");
                    }

                    //ch1:0,20,mA
                    temp = dr.getData("Range", true);
                    if (!dr.isDataNull()) {
                        // Three fields are expected: min, max and unit. An unparsable number
                        // throws NumberFormatException and stops the whole read.
                        String[] tempStr = temp.split(",");
                        tempaip.setMinValue(Float.parseFloat(tempStr[0]));
                        tempaip.setMaxValue(Float.parseFloat(tempStr[1]));
                        tempaip.setUnit(tempStr[2]);
                    }

                    temp = dr.getData("Format", true);
                    if (!dr.isDataNull()) {
                        // The stored printf format is mapped back to the GUI pattern; any unknown
                        // format becomes "d.ddd".
                        temp = convertDecimalFormatForGui(temp);
                        tempaip.setDecimalFormat(temp);
                    }

                    temp = dr.getData("Message1");
                    if (!dr.isDataNull()) {
                        tempaip.setlevelTooHighText(temp);
                    }

                    temp = dr.getData("Message2");
                    if (!dr.isDataNull()) {
                        tempaip.setlevelOkText(temp);
                    }

                    temp = dr.getData("Message3");
                    if (!dr.isDataNull()) {
                        tempaip.setlevelTooLowText(temp);
                    }

                    temp = dr.getData("Message4");
                    if (!dr.isDataNull()) {
                        tempaip.setValueChangedText(temp);
                    }

                    temp = dr.getData("Message5");
                    if (!dr.isDataNull()) {
                        tempaip.setPeriodicalText(temp);
                    }

                    temp = dr.getData("Message6");
                    if (!dr.isDataNull()) {
                        tempaip.setRequestText(temp);
                    }

                    temp = dr.getData("Message7");
                    if (!dr.isDataNull()) {
                        tempaip.setAnswerText(temp);
                    }

                    //ch:Greater,limit,hysteresis,Message1,Message2
                    temp = dr.getData("Event1");
                    if (!dr.isDataNull()) {
                        // Trailing empty fields are dropped by split. For example,
                        // "Greater,15.0,0.2,," has 3 parts, so both events are off.
                        // "Greater,15.0,0.2,Message1," has 4 parts, so only "exceed" is on.
                        // "Greater,15.0,0.2,,Message2" has 5 parts, and each field is then
                        // compared by name.
                        String[] tempStr = temp.split(",");
                        boolean bool1;
                        boolean bool2;
                        if (tempStr.length == 3) {
                            bool1 = false;
                            bool2 = false;
                        } else if (tempStr.length == 4) {
                            bool1 = true;
                            bool2 = false;
                        } else {
                            bool1 = tempStr[3].equals("Message1");
                            bool2 = tempStr[4].equals("Message2");
                        }
                        tempaip.setHighLevelLimit(Float.valueOf(tempStr[1]));
                        tempaip.setExceedHighLevelEnable(bool1);
                        tempaip.setFallBelowHighLevelEnable(bool2);
                    }

                    //ch:Lesser,limit,hysteresis,Message3,Message2
                    temp = dr.getData("Event2");
                    if (!dr.isDataNull()) {
                        // The flags are written in the order Message3 then Message2. So 4 parts
                        // means only the Message3 flag remained, which turns on "fall below low"
                        // (bool2). With 5 parts, field 3 sets bool2 and field 4 sets bool1.
                        String[] tempStr = temp.split(",");
                        boolean bool1;
                        boolean bool2;
                        if (tempStr.length == 3) {
                            bool1 = false;
                            bool2 = false;
                        } else if (tempStr.length == 4) {
                            bool1 = false;
                            bool2 = true;
                        } else {
                            bool2 = tempStr[3].equals("Message3");
                            bool1 = tempStr[4].equals("Message2");
                        }
                        tempaip.setLowLevelLimit(Float.valueOf(tempStr[1]));
                        tempaip.setExceedLowLevelEnable(bool1);
                        tempaip.setFallBelowLowLevelEnable(bool2);
                    }

                    // ch1:Difference,value,0,Message4,
                    temp = dr.getData("Event3");
                    if (!dr.isDataNull()) {
                        // Presence alone enables change detection. Only field 1, the minimum
                        // change, is read back.
                        ips.get(i).getAnalogInputPort().setChangeEnable(true);
                        String[] tempStr = temp.split(",");
                        tempaip.setMinChangeValue(Float.parseFloat(tempStr[1]));
                    }

                    //ch1:false,Message5
                    temp = dr.getData("CyclicMessage");
                    if (!dr.isDataNull()) {
                        // Only the enable flag is restored; the message name after it is ignored.
                        String[] tempStr = temp.split(",");
                        tempaip.setSendValuePeriodicallyEnabled(Boolean.valueOf(tempStr[0]));
                    }

                    // ch1:Hourly,24,0,0
                    temp = dr.getData("CyclicMessageInterval");
                    if (!dr.isDataNull()) {
                        // The port's own PeriodicalTime is updated in place, just like the general
                        // one.
                        setPeriodicalTime(tempaip.getSendValueTime(), temp);
                    }

                    //ch1:false,Message6,Message7
                    temp = dr.getData("RemoteInquiry");
                    if (!dr.isDataNull()) {
                        String[] tempStr = temp.split(",");
                        tempaip.setValueRequestEnabled(Boolean.valueOf(tempStr[0]));
                    }

                    //ch1:false,0.00, s
                    temp = dr.getData("OnDelay");
                    if (!dr.isDataNull()) {
                        String[] tempStr = temp.split(",");
                        tempaip.setMessageDelayEnalbed(Boolean.valueOf(tempStr[0]));
                        tempaip.setMessageDelayTime(Float.parseFloat(tempStr[1]));
                        // Only the first character of the unit field is kept, for example 's' from
                        // "s".
                        tempaip.setMessageDelayTimeUnit(tempStr[2].charAt(0));
                    }

                    //ch1:false,0.00, s
                    temp = dr.getData("OffDelay");
                    if (!dr.isDataNull()) {
                        String[] tempStr = temp.split(",");
                        tempaip.setMessageLockTimeEnabled(Boolean.valueOf(tempStr[0]));
                        tempaip.setMessageLockTime(Float.parseFloat(tempStr[1]));
                        tempaip.setMessageLockTimeUnit(tempStr[2].charAt(0));
                    }
                } else {
                    //Do some operations for Digital Input Port
                    //ch1:false,Input 1: high
                    temp = dr.getData("MessageHigh");
                    if (!dr.isDataNull()) {
                        // The limit of 2 keeps commas inside the message text, for example
                        // "true,Input 1: high, alarm".
                        String[] tempStr = temp.split(",", 2);
                        tempdip.setHighEventMessageSelected(Boolean.valueOf(tempStr[0]));
                        tempdip.setHighEventMessageText(tempStr[1]);
                    }

                    //ch1:false,Input 1: low
                    temp = dr.getData("MessageLow");
                    if (!dr.isDataNull()) {
                        String[] tempStr = temp.split(",", 2);
                        tempdip.setLowEventMessageSelected(Boolean.valueOf(tempStr[0]));
                        tempdip.setLowEventMessageText(tempStr[1]);
                    }

                    //ch1:false,0.00,s
                    temp = dr.getData("OnDelay");
                    if (!dr.isDataNull()) {
                        String[] tempStr = temp.split(",");
                        tempdip.setOnDelayMessageSelected(Boolean.valueOf(tempStr[0]));
                        tempdip.setOnDelayTime(Float.valueOf(tempStr[1]));
                        tempdip.setOnDelayTimeUnit(tempStr[2].charAt(0));
                    }

                    //ch1:false,0.00,s
                    temp = dr.getData("OffDelay");
                    if (!dr.isDataNull()) {
                        String[] tempStr = temp.split(",");
                        tempdip.setOffDelayMessageSelected(Boolean.valueOf(tempStr[0]));
                        tempdip.setOffDelayTime(Float.valueOf(tempStr[1]));
                        tempdip.setOffDelayTimeUnit(tempStr[2].charAt(0));
                    }
                }

                //ch1: false
                temp = dr.getData("Confirmation");
                if (!dr.isDataNull()) {
                    tempip.setConfirmationSelected(Boolean.valueOf(temp));
                }

                //ch1:0
                temp = dr.getData("Delay");
                if (!dr.isDataNull()) {
                    tempip.setConfirmationTime(Integer.valueOf(temp));
                }

                //ch1:0
                temp = dr.getData("Cycles");
                if (!dr.isDataNull()) {
                    tempip.setSendRepetition(Integer.valueOf(temp));
                }

                //MessageReceiverList
                temp = dr.getData("MessageReceiverList");
                // Default receivers are cleared first. A missing key makes getReceiversIndex
                // return an empty array, so the port ends up with no receivers.
                tempip.removeDefaultReceivers();
                int[] index = getReceiversIndex(temp);
                for (int k = 0; k < index.length; k++) {
                    //skip entry numbers that are not in the phonebook
                    if (entries.containsKey(index[k])) {
                        tempip.addReceiver(entries.get(index[k]));
                    }
                }
                temp = dr.getData("InputConfirmation");
                if (!dr.isDataNull()) {
                    String[] tempStr = temp.split(",", 2);
                    tempip.setKeywordSelected(Boolean.valueOf(tempStr[0]));
                    tempip.setKeyWord(tempStr[1]);
                }
            }
        }
        // The output sections are read whether or not the input sections were present.
        for (int i = 0; i < 4; i++) {
            OutputPort tempop = ops.get(i);
            DigitalOutputPort tempdop = tempop.getDigitalOutputPort();
            dr.setSection("Output_" + Integer.toString(i + 1));

            temp = dr.getData("NumberIdentification");
            if (!dr.isDataNull()) {
                tempdop.setNumberIdSelected(Boolean.valueOf(temp));
            }

            temp = dr.getData("OnInstruction");
            if (!dr.isDataNull()) {
                tempdop.setOnInstruction(temp);
            }

            temp = dr.getData("OffInstruction");
            if (!dr.isDataNull()) {
                tempdop.setOffInstruction(temp);
            }

            temp = dr.getData("OnConfirmation ");
            if (!dr.isDataNull()) {
                String[] tempStr = temp.split(",", 2);
                tempdop.setOnConfirmationSelected(Boolean.valueOf(tempStr[0]));
                tempdop.setOnConfirmationText(tempStr[1]);
            }

            temp = dr.getData("OffConfirmation ");
            if (!dr.isDataNull()) {
                String[] tempStr = temp.split(",", 2);
                tempdop.setOffConfirmationSelected(Boolean.valueOf(tempStr[0]));
                tempdop.setOffConfirmationText(tempStr[1]);
            }

            temp = dr.getData("StateConfirmation");
            if (!dr.isDataNull()) {
                String[] tempStr = temp.split(",", 2);
                tempdop.setReplyMessageSelected(Boolean.valueOf(tempStr[0]));
                tempdop.setReplyMessageText(tempStr[1]);
            }

            // Field 1, which is always "false" when saved, is skipped. Time and unit come from
            // fields 2 and 3, so four parts are required.
            temp = dr.getData("Timer", true);
            if (!dr.isDataNull()) {
                String[] tempStr = temp.split(",");
                tempdop.setOutputTimerSelected(Boolean.valueOf(tempStr[0]));
                tempdop.setOutputTime(Float.parseFloat(tempStr[2]));
                tempdop.setTimeUnit(tempStr[3].charAt(0));
            }
            temp = dr.getData("Callin");
            if (!dr.isDataNull) {
                tempdop.setCallInStatus(Boolean.valueOf(temp));
            }
        }

        // Every required key that was missing is joined into one message, one per line, using the
        // newline characters from RemoteAccess.
        ArrayList<String> missedKeys = dr.getMissedKeys();
        String newline = String.copyValueOf(RemoteAccess.newline);
        String mks = FastSMSSetLanguage.getDefault().getString("IDS_NO_SETTING_KEY") + newline;
        for (int i = 0; i < missedKeys.size(); i++) {
            mks = mks + missedKeys.get(i) + newline;
        }
        // The dialog appears only when at least one required key was missing. Values that were
        // read are kept either way.
        if (missedKeys.size() > 0) {
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(), mks,
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Transform the int index to String, 0 to "00", 1 to "01","15" to "15"
     *
     * @param i
     * @return
     */
    public static String convertReceiverIndex(int i) {
        // Pads single digits with a leading zero so entry keys match the saved form, for example 5
        // becomes "05" and 12 stays "12".
        String s;
        if (i < 10) {
            s = "0" + Integer.toString(i);
        } else {
            s = Integer.toString(i);
        }
        return s;
    }

    /**
     * The first flag that is set wins. If none of hourly, daily or weekly is set, "Monthly" is
     * used.
     */
    private static String getPeriodicalTime(PeriodicalTime pt) {
        String s;
        if (pt.getHourly()) {
            s = "Hourly";
        } else if (pt.getDaily()) {
            s = "Daily";
        } else if (pt.getWeekly()) {
            s = "Weekly";
        } else {
            s = "Monthly";
        }
        return s;
    }

    /**
     * Picks the interval type from the first letter of the string, which must not be empty. Then
     * it fills the fields from the comma-separated parts. For example, "Hourly,24,0,0" sets 24
     * hours and the fixed defaults 15:30, weekday 1 and day 25.
     */
    private static void setPeriodicalTime(PeriodicalTime pt, String s) {
        char c = s.charAt(0);
        // Any other first letter matches no case and leaves the type as it was.
        switch (c) {
            case 'D':
                pt.setDaily(true); //type
                break;
            case 'H':
                pt.setHourly(true);
                break;
            case 'M':
                pt.setMonthly(true);
                break;
            case 'W':
                pt.setWeekly(true);
                break;
        }
        String[] temp = s.split(",");
        // This branch depends on pt's hourly state after the switch. A non-hourly value needs four
        // comma-separated parts.
        if (pt.getHourly()) {
            pt.setHours(temp[1]); //hours
            pt.setTime("15:30");
            pt.setWeekday("1");
            pt.setDay("25");
        } else {
            pt.setHours("1");
            pt.setTime(temp[1]);
            pt.setWeekday(temp[2]);
            pt.setDay(temp[3]);
        }
    }

    /**
     * Joins receiver IDs with commas, for example IDs 1, 3 and 7 become "1,3,7". Null elements add
     * no ID, and an empty list gives "".
     */
    private static String getReceiversIndexString(ArrayList<Receiver> re) {
        int size = re.size();
        String s = "";
        for (int i = 0; i < size; i++) {
            if (re.get(i) == null) {
                continue;
            }
            s += Integer.toString(re.get(i).getID());
            if (i < size - 1) {
                s += ",";
            }
        }
        return s;
    }

    /**
     * The text must contain at least one comma. Everything after the first comma, commas included,
     * becomes the third constructor argument.
     */
    private static Receiver createReceiver(String s, int index) {
        String[] temp = s.split(",", 2);
        Receiver r = new Receiver(index, temp[0], temp[1]);

        return r;
    }

    /**
     * Parses a comma list such as "3,7,12" into {3, 7, 12}. A null or empty string gives an empty
     * array, and a non-numeric part throws NumberFormatException.
     */
    private static int[] getReceiversIndex(String s) {
        int[] index = new int[0];
        if (s != null && !s.isEmpty()) {
            String[] temp = s.split(",");
            if (temp.length == 0) {
                index = new int[1];
                index[0] = Integer.parseInt(s);
            } else {
                index = new int[temp.length];
                for (int i = 0; i < temp.length; i++) {
                    index[i] = Integer.parseInt(temp[i]);
                }
            }
        }
        return index;
    }

    /**
     * Maps the GUI digit pattern to a printf format. Any pattern other than "d", "d.d" or "d.dd"
     * becomes "%.3f".
     */
    private static String convertDecimalFormatForSave(String s) {
        String rs;

        if (s.equals("d")) {
            rs = "%.0f";
        } else if (s.equals("d.d")) {
            rs = "%.1f";
        } else if (s.equals("d.dd")) {
            rs = "%.2f";
        } else {
            rs = "%.3f";
        }
        return rs;
    }

    /**
     * The reverse of convertDecimalFormatForSave. A null value gives "d", and any unknown format
     * gives "d.ddd".
     */
    private static String convertDecimalFormatForGui(String s) {
        String rs = "d";
        if (s != null) {
            if (s.equals("%.0f")) {
                rs = "d";
            } else if (s.equals("%.1f")) {
                rs = "d.d";
            } else if (s.equals("%.2f")) {
                rs = "d.dd";
            } else {
                rs = "d.ddd";
            }
        }
        return rs;
    }

    /**
     * Fills the shared container with a new phonebook, settings, six input ports numbered 1 to 6
     * and four output ports numbered 1 to 4. The save and read loops index exactly these counts.
     */
    private void initDataContainer() {
        this.dataContainer = DataContainer.getDefaultInstance();
        Phonebook pb = new Phonebook();

        this.dataContainer.setPhonebook(pb);

        Settings s = new Settings();
        this.dataContainer.setSettings(s);

        ArrayList<InputPort> ips = new ArrayList<InputPort>(6);
        for (int i = 0; i < 6; i++) {
            InputPort ip = new InputPort(i + 1);
            ips.add(ip);
        }
        this.dataContainer.setInputPort(ips);
        ArrayList<OutputPort> ops = new ArrayList<OutputPort>(4);
        for (int j = 0; j < 4; j++) {
            OutputPort op = new OutputPort(j + 1);
            ops.add(op);
        }
        this.dataContainer.setOutputPort(ops);
    }

    /**
     * Scans every environment variable for the key "APPDATA", compared case-sensitively, and
     * returns its value. It returns null when that variable is not set.
     */
    private static String getAPPDATAPath() {
        String path = null;
        Map<String, String> map = System.getenv();
        Set<String> keys = map.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = map.get(key);
            if (key.equals("APPDATA")) {
                path = value;
            }
        }
        return path;
    }

    /**
     * Wraps an IniEditor for reading one section at a time. For each lookup it records whether the
     * value was absent and, for required keys, which section and option were missing.
     */
    private static class DataReader {

        private final ArrayList<String> missedKeys;
        private final IniEditor editor;
        /**
         * Describes only the most recent getData call.
         */
        private boolean isDataNull;
        private String section;

        public DataReader(IniEditor e) {
            this.editor = e;
            this.missedKeys = new ArrayList<String>();
            this.isDataNull = false;
        }

        public void setSection(String s) {
            this.section = s;
        }

        public String getData(String option) {
            return getData(option, false);
        }

        /**
         * Returns the value, or null when the section or the option is absent. A required absent
         * key is added as "section=<s>,option=<o>"; the same key requested again is added again.
         */
        public String getData(String option, boolean isNecessary) {
            String s = null;
            if (this.editor.hasSection(this.section)) {
                if (this.editor.hasOption(section, option)) {
                    s = this.editor.get(this.section, option);
                    this.isDataNull = false;
                } else {
                    this.isDataNull = true;
                    String es = String.format("section=" + section + "," + "option=" + option);
                    if (isNecessary) {
                        this.missedKeys.add(es);
                    }
                }
            } else {
                this.isDataNull = true;
                String es = String.format("section=" + this.section + "," + "option=" + option);
                if (isNecessary) {
                    this.missedKeys.add(es);
                }
            }
            return s;
        }

        public boolean isDataNull() {
            return isDataNull;
        }

        public ArrayList<String> getMissedKeys() {
            return missedKeys;
        }
    }

    /**
     * The app is built on the Swing event thread, since the constructor creates the GUI.
     */
    public static void main(String[] args) {

        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new FastSMSSetApp();
                try {
                    // Saves the current default locale back as the language option, for example
                    // "de_DE", in the same format that setLocal parses at the next start.
                    ConfigData.setStatus("Option", "Language", Locale.getDefault().toString());
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                            FastSMSSetLanguage.getDefault().getString(
                                    "IDS_WRITE_DATA_TO_CONFIGFILE_ERROR"),
                            FastSMSSetLanguage.getDefault().getString(
                                    "IDS_MSG_ERROR"),
                            JOptionPane.ERROR_MESSAGE);
                }
            }

        });

    }
}
