/*
 * Holds the device configuration edited in the settings screens: device type, SIM PIN, GSM
 * provider choice, receivers, status and periodic, startup and power-failure message texts, remote
 * access switches and a password. The constructor rebuilds the localized device labels and then
 * loads defaults through getDefaultData. Only four setters (device type, provider search mode,
 * relay description when asked, send status) call setChanged and notifyObservers with this object;
 * the rest just store the value. Two flags record general-setting and status-setting changes until
 * the matching close method clears them.
 */
package garrotro.fastsmsset.model;

import garrotro.fastsmsset.brand.BrandContainer;
import garrotro.fastsmsset.comm.NetWork;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.util.ArrayList;
import java.util.Observable;

public class Settings extends Observable implements ModelInterface {

    /**
     * Display labels join a model prefix with the localized digital or analog tab text. They are
     * static, so they are shared by all instances and fixed to the language active at class load
     * until changeDeviceName runs.
     */
    public static String CMS10D = "CMS-10 " + FastSMSSetLanguage.getDefault().getString("IDS_TAB_DIGITAL");
    public static String CMS10AD = "CMS-10AD " + FastSMSSetLanguage.getDefault().getString("IDS_TAB_ANALOG");
    public static String CMS10DF = "CMS-10F " + FastSMSSetLanguage.getDefault().getString("IDS_TAB_DIGITAL");
    public static String CMS10ADF = "CMS-10ADF " + FastSMSSetLanguage.getDefault().getString("IDS_TAB_ANALOG");
    public static String CMS10ACDF = "CMS-10ACDF " + FastSMSSetLanguage.getDefault().getString("IDS_TAB_ANALOG");
    /**
     * Positions here are matched against BrandContainer.DEVICE_TYPES by getDeviceName, so the
     * order must stay in step with that array.
     */
    public static String[] deviceNames = {CMS10D, CMS10AD, CMS10DF, CMS10ADF, CMS10ACDF};
    /**
     * Set to true by setProviderSearchAutomatic and cleared only by closeGeneralSettingChanged, so
     * it stays true across reads until a caller acknowledges it.
     */
    private boolean GeneralSettingDataChanged = false;
    /**
     * Set to true by setSendStatus and cleared only by closeStatusSettingChanged.
     */
    private boolean StatusSettingChanged = false;
    private String deviceType;
    private String pin1;
    private boolean isProviderSearchAutomatic;
    private String gsmServiceProvider;
    private String smsServiceCenter;
    private String smsrelayDescription;
    private ArrayList<Receiver> receivers;
    private boolean isAllowRemoteStatusEnabled;
    private String stateCommand;
    private boolean isSendStatusEnabled;
    private boolean isSendMessagePeriodicallyEnabled;
    private PeriodicalTime sendMessageTime;
    private String periodicallySendText;
    private boolean isStartupMessageEnabled;
    private String startupText;
    private boolean isPowerFailureMessageEnabled;
    private String powerFailureText;
    private boolean isDayLightTimeSaving;
    private boolean isRemoteCSDEnable;
    private boolean isRemoteWebEnable;
    private boolean isWebAlarmEnable;
    private boolean isRemoteSMSEnable;
    private boolean isLocalAuthenticationEnable;
    private String password;
    private ArrayList<NetWork> serviceProviderList;
    /**
     * These two switches start as true and are not touched by getDefaultData, so resetting
     * defaults keeps whatever value they had.
     */
    private boolean descriptionEnable = true;
    private boolean trailingMessageEnable = true;

    /**
     * Refreshes the static labels on each construction, so a Settings built after a language
     * switch also relabels the names that other instances read.
     */
    public Settings() {
        changeDeviceName();
        getDefaultData();
    }

    /**
     * Resets most fields but leaves isSendStatusEnabled, the description and trailing-message
     * switches and both change flags untouched; it also replaces the receiver and provider lists
     * with new ones, so references to the old lists no longer affect this object.
     */
    @Override
    public void getDefaultData() {
        this.deviceType = "CMS-10ADF";
        this.pin1 = "";
        this.isProviderSearchAutomatic = true;
        this.serviceProviderList = new ArrayList<NetWork>();
        this.gsmServiceProvider = "";
        this.smsServiceCenter = "";
        this.smsrelayDescription = "SMS Relay";
        this.receivers = new ArrayList<Receiver>();
        // Seeds the receiver list with the phonebook's entry at index 0 from the default
        // DataContainer, so that container must be ready when Settings is built.
        receivers.add(DataContainer.getDefaultInstance().getPhonebook().getReceiverAt(0));
        this.isAllowRemoteStatusEnabled = true;

        this.stateCommand = "?#all";
        this.isSendMessagePeriodicallyEnabled = true;
        this.sendMessageTime = new PeriodicalTime();
        this.periodicallySendText = "Garrotro SMS Relay is still alive!";
        this.startupText = "Garrotro SMS Relay started!";
        this.powerFailureText = "Garrotro SMS Relay power fail!";
        this.isStartupMessageEnabled = true;
        this.isPowerFailureMessageEnabled = true;
        this.isRemoteCSDEnable = false;
        this.isRemoteWebEnable = true;
        this.isWebAlarmEnable = false;
        this.isRemoteSMSEnable = false;
        this.isLocalAuthenticationEnable = false;
        this.isDayLightTimeSaving = true;
        this.password = "";
    }

    /**
     * Assigns a new array rather than editing the old one, so code that kept a reference to the
     * previous deviceNames still sees the old labels.
     */
    public void changeDeviceName() {
        CMS10D = "CMS-10 " + FastSMSSetLanguage.getDefault().getString("IDS_TAB_DIGITAL");
        CMS10AD = "CMS-10AD " + FastSMSSetLanguage.getDefault().getString("IDS_TAB_ANALOG");
        CMS10DF = "CMS-10F " + FastSMSSetLanguage.getDefault().getString("IDS_TAB_DIGITAL");
        CMS10ADF = "CMS-10ADF " + FastSMSSetLanguage.getDefault().getString("IDS_TAB_ANALOG");
        CMS10ACDF = "CMS-10ACDF " + FastSMSSetLanguage.getDefault().getString("IDS_TAB_ANALOG");
        deviceNames = new String[] {CMS10D, CMS10AD, CMS10DF, CMS10ADF, CMS10ACDF};
    }

    /**
     * This method returns the PIN-1 code.
     * 
     * @return PIN-1
     */
    public String getPIN1() {
        return pin1;
    }

    /**
     * Finds the index of deviceType in BrandContainer.DEVICE_TYPES and returns the label at the
     * same index; with no match the first label is the result. For example, if deviceType equals
     * DEVICE_TYPES[3], the result is deviceNames[3], "CMS-10ADF " plus the analog text. A match
     * past index 4 would index beyond the five labels.
     */
    public String getDeviceName() {
        String s = deviceNames[0];
        for (int i = 0; i < BrandContainer.DEVICE_TYPES.length; i++) {
            if (deviceType.equals(BrandContainer.DEVICE_TYPES[i])) {
                s = deviceNames[i];
                break;
            }
        }
        return s;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public boolean isProviderSearchAutomatic() {
        return isProviderSearchAutomatic;
    }

    public String getGSMServiceProvider() {
        return gsmServiceProvider;
    }

    public String getSMServiceCenter() {
        return smsServiceCenter;
    }

    public String getSMSRelayDescription() {
        return smsrelayDescription;
    }

    public boolean getDayLightTimeSaving() {
        return isDayLightTimeSaving;
    }

    public ArrayList<NetWork> getServiceProviderList() {
        return serviceProviderList;
    }

    public void setDayLightTimeSaving(boolean b) {
        this.isDayLightTimeSaving = b;
    }

    /**
     * Notifies observers only when the type really changes; an equal value is ignored. A null
     * argument always stores "CMS-10" and notifies, even when that is already the current type.
     */
    public void setDeviceType(String d) {
        if (d != null) {
            if (!d.equals(this.deviceType)) {
                this.deviceType = d;
                setChanged();
                notifyObservers(this);
            }
        } else {
            this.deviceType = "CMS-10";
            setChanged();
            notifyObservers(this);
        }
    }

    /**
     * Sets the PIN-1 code.
     * 
     * @param c PIN-1 code
     */
    public void setPIN1(char[] c) {
        // The char array is turned into a String, so later edits to the caller's array do not
        // change the stored PIN.
        String p = String.copyValueOf(c);
        this.pin1 = p;
    }

    public void setProviderSearchAutomatic(boolean b) {
        this.isProviderSearchAutomatic = b;
        // The flag is raised before notifyObservers, so observers that check
        // getGeneralSettingChangedValue during the callback already see true.
        GeneralSettingDataChanged = true;
        setChanged();
        notifyObservers(this);
    }

    public void setSMServiceCenter(String s) {
        this.smsServiceCenter = s;
    }

    public void setGSMServiceProvider(String s) {
        this.gsmServiceProvider = s;
    }

    public void setServiceProviderList(ArrayList<NetWork> l) {
        this.serviceProviderList = l;
    }

    /**
     * The boolean chooses whether observers are told; passing false stores the text silently.
     */
    public void setSMSRelayDescription(String s, boolean b) {
        this.smsrelayDescription = s;
        if (b) {
            setChanged();
            notifyObservers(this);
        }
    }

    public void closeGeneralSettingChanged() {
        this.GeneralSettingDataChanged = false;
    }

    public void closeStatusSettingChanged() {
        this.StatusSettingChanged = false;
    }

    public boolean getGeneralSettingChangedValue() {
        return this.GeneralSettingDataChanged;
    }

    public boolean getStatusSettingChangedValue() {
        return this.StatusSettingChanged;
    }

    /**
     * Returns the live list, so changes made through it change these settings directly.
     */
    public ArrayList<Receiver> getReceivers() {
        return receivers;
    }

    /**
     * The index must lie within the current list size, as ArrayList.set requires; this replaces an
     * entry and cannot append one.
     */
    public void setReceiverAt(int index, Receiver r) {
        receivers.set(index, r);
    }

    public void addReceiver(Receiver r) {
        receivers.add(r);
    }

    public void setAllowRemoteStatus(boolean b) {
        this.isAllowRemoteStatusEnabled = b;
    }

    public void setStateCommand(String s) {
        this.stateCommand = s;
    }

    public boolean getAllowRemoteStatus() {
        return this.isAllowRemoteStatusEnabled;
    }

    public String getStateCommand() {
        return this.stateCommand;
    }

    public void setSendStatus(boolean b) {
        this.isSendStatusEnabled = b;
        setChanged();
        // The flag is set before notifyObservers so observers reading getStatusSettingChangedValue
        // in their update see the new state.
        StatusSettingChanged = true;
        notifyObservers(this);
    }

    public boolean getSendStatus() {
        return this.isSendStatusEnabled;
    }

    public void setSendMessagePeriodically(boolean b) {
        this.isSendMessagePeriodicallyEnabled = b;
    }

    public boolean getSendMessagePeriodically() {
        return this.isSendMessagePeriodicallyEnabled;
    }

    public String getPeriodicallySendText() {
        return this.periodicallySendText;
    }

    public String getStartupText() {
        return this.startupText;
    }

    public String getPowerFailureText() {
        return this.powerFailureText;
    }

    public void setPeriodicallySendText(String s) {
        this.periodicallySendText = s;
    }

    public void setStartupText(String s) {
        this.startupText = s;
    }

    public void setPowerFailureText(String s) {
        this.powerFailureText = s;
    }

    public void setStartupMessage(boolean b) {
        this.isStartupMessageEnabled = b;
    }

    public boolean getStartupMessage() {
        return this.isStartupMessageEnabled;
    }

    public void setPowerFailureMessage(boolean b) {
        this.isPowerFailureMessageEnabled = b;
    }

    public boolean getPowerFailureMessage() {
        return this.isPowerFailureMessageEnabled;
    }

    public PeriodicalTime getPeriodicalTime() {
        return this.sendMessageTime;
    }

    /**
     * Empties the whole list, including any receivers added after the default one, so
     * isReceiverEmpty returns true afterwards.
     */
    public void removeDefaultReceivers() {
        receivers.clear();
    }

    public void setRemoteCSDEnable(boolean b) {
        this.isRemoteCSDEnable = b;
    }

    public void setRemoteWebEnable(boolean b) {
        this.isRemoteWebEnable = b;
    }

    public void setWebAlarmEnable(boolean b) {
        this.isWebAlarmEnable = b;
    }

    public void setRemoteSMSEnable(boolean b) {
        this.isRemoteSMSEnable = b;
    }

    public void setLocalAuthenticateEnable(boolean b) {
        this.isLocalAuthenticationEnable = b;
    }

    public void setPassword(String p) {
        this.password = p;
    }

    public boolean getRemoteCSDEnable() {
        return this.isRemoteCSDEnable;
    }

    public boolean getRemoteWebEnable() {
        return this.isRemoteWebEnable;
    }

    public boolean getWebAlarmEnable() {
        return this.isWebAlarmEnable;
    }

    public boolean getRemoteSMSEnable() {
        return this.isRemoteSMSEnable;
    }

    public boolean getLocalAuthenticateEnable() {
        return this.isLocalAuthenticationEnable;
    }

    public String getPassword() {
        return this.password;
    }

    public boolean isReceiverEmpty() {
        return this.receivers.isEmpty();
    }

    public void setDescriptionStatus(boolean b) {
        this.descriptionEnable = b;
    }

    public boolean getDescriptionStatus() {
        return this.descriptionEnable;
    }

    public void setTrailingMessageStatus(boolean b) {
        this.trailingMessageEnable = b;
    }

    public boolean getTrailingMessageStatus() {
        return this.trailingMessageEnable;
    }
}
