/*
 * Builds the settings screen and keeps it in step with the shared Settings and Phonebook models.
 * An outer observer panel owns the character-limit state, and the inner SettingsTab lays out the
 * general, access, receiver and status-message controls. getData copies Settings into the widgets.
 * Most toggles, radio buttons and combo boxes write Settings at once in their handlers and mark
 * the data as changed, while saveData copies only the free-text fields. The check methods report a
 * problem by switching to the first working tab and focusing the field in question.
 * setMaxCharCount sets the text limits and passes a matching limit to the port views.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.brand.BrandContainer;
import garrotro.fastsmsset.gui.tool.undoredo.UndoRedoWrapper;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.LanguageModel;
import garrotro.fastsmsset.model.PeriodicalTime;
import garrotro.fastsmsset.model.Phonebook;
import garrotro.fastsmsset.model.Receiver;
import garrotro.fastsmsset.model.Settings;
import garrotro.lib.util.sizefilter.DocumentSizeFilter;
import garrotro.lib.util.sizefilter.MessageDocumentSizeFilter;
import garrotro.lib.util.sizefilter.NumberInputDocumentSizeFilter;
import garrotro.lib.util.sizefilter.TimeInputDocumentSizeFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * Registered as an observer on Settings and on the Phonebook, so both models can trigger update.
 * It also holds the limit and remaining-count state that the inner tab reads and writes directly.
 */
public class SettingsPanel extends BasePanel implements Observer {

    /**
     * The shared Settings instance taken from DataContainer. Both this panel and SettingsTab read
     * and write it without making a copy.
     */
    private Settings settings;
    private SettingsTab stab;
    /**
     * Five slots that getAvailableReceivers points at rn1 to rn5. They stay null until that method
     * has run, so setReceivers needs the tab to have loaded its data first.
     */
    private JComboBox[] jcb = new JComboBox[5];
    /**
     * Current limit for the three status texts: 91 by default and 75 while send status is on. The
     * SettingsTab constructor and setMaxCharCount assign it, and the remaining-count labels and
     * caret handlers read it.
     */
    protected int max_char_count = 91;
    /**
     * Remaining counts for the periodic, startup and power-failure texts, each equal to
     * max_char_count minus the measured length. A negative value means the text is over the limit;
     * for example 75 - 80 gives -5.
     */
    protected int remaining_char_count1;
    protected int remaining_char_count2;
    protected int remaining_char_count3;
    /**
     * Number of over-length fields found in the current setMaxCharCount run. That method resets it
     * to 0 and then raises it once for each of its three texts that is over the limit;
     * addTooLongMessageCount can raise it as well.
     */
    private int toolong_message_count;
    /**
     * Fields flagged as too long by the last setMaxCharCount run. The same list is handed to the
     * port views. It is null until setMaxCharCount first runs.
     */
    private ArrayList<TooLongMessageField> wrongField;

    /**
     * Registers with both models before the tab exists, then calls changeLanguage last, because
     * that call forwards to stab.changeLanguage and needs stab to be built.
     */
    public SettingsPanel() {
        settings = DataContainer.getDefaultInstance().getSettings();
        settings.addObserver(this);
        stab = new SettingsTab();
        DataContainer.getDefaultInstance().getPhonebook().addObserver(this);
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(stab, BorderLayout.CENTER);
        changeLanguage();
    }

    @Override
    public void update(Observable ob, Object arg) {
        // Every path through this method reaches startUndoRedoWrapper, so this stop is always
        // paired with a start, even when no branch matches.
        stopUndoRedoWrapper();

        // The branches form one else-if chain, so each notification takes at most one action. A
        // LanguageModel or Phonebook notifier is handled before either Settings flag is checked.
        if (ob instanceof LanguageModel) {
            changeLanguage();
        } else if (ob instanceof Phonebook) {
            // Rebuilds all five receiver box models from the phonebook and reselects the stored
            // receivers by their information text.
            stab.getAvailableReceivers();
        } else if (settings.getGeneralSettingChangedValue() == true) {
            stab.automatic_search.setSelected(settings.isProviderSearchAutomatic());
            stab.manual_search.setSelected(!settings.isProviderSearchAutomatic());
            settings.closeGeneralSettingChanged();
        } else if (settings.getStatusSettingChangedValue() == true) {
            // The counts come from the stored Settings texts, not from what the text areas hold at
            // this moment, and they are measured with MessageLengthChecker.getLength.
            remaining_char_count1 = max_char_count - MessageLengthChecker.getLength(settings.getPeriodicallySendText());
            remaining_char_count2 = max_char_count - MessageLengthChecker.getLength(settings.getStartupText());
            remaining_char_count3 = max_char_count - MessageLengthChecker.getLength(settings.getPowerFailureText());
            stab.remain_char_count1.setText(Integer.toString(remaining_char_count1));
            stab.remain_char_count2.setText(Integer.toString(remaining_char_count2));
            stab.remain_char_count3.setText(Integer.toString(remaining_char_count3));
            settings.closeStatusSettingChanged();
        }
        startUndoRedoWrapper();
    }

    @Override
    public void changeLanguage() {
        // Sets the outer panel's title and name from the language strings, then relocalises every
        // control of the tab.
        changeLanguage(FastSMSSetLanguage.getDefault().getString("IDS_TILTLE_SETTINGS"),
                FastSMSSetLanguage.getDefault().getString("IDS_SETTINGS"));
        stab.changeLanguage();
    }

    @Override
    public void saveData() {
        // Copies only the text-based fields. Checkbox, radio and combo choices have already been
        // written to Settings by their own handlers.
        stab.setData();
    }

    /**
     * Adds to the shared over-length count. setMaxCharCount zeroes the count before it tests it,
     * so an addition only affects that run's result if it happens after the reset and before the
     * test.
     */
    public void addTooLongMessageCount(int c) {
        toolong_message_count += c;
    }

    public boolean checkPIN() {
        return stab.checkPIN();
    }

    public boolean checkPassword() {
        return stab.checkPassword();
    }
    
    public boolean checkDeviceDescription(){
        return stab.checkDeviceDescription();
    }

    /**
     * Reapplies every limit from the current send-status checkbox, which also writes that flag to
     * Settings. It returns true when at least one field is over its limit.
     */
    public boolean checkCharTooLong() {
        return stab.setMaxCharCount();
    }

    /**
     * Returns the list built by the most recent setMaxCharCount call, or null if that method has
     * not run yet.
     */
    public ArrayList<TooLongMessageField> getTooLongMessageField() {
        return wrongField;
    }

    @Override
    public boolean checkReceivers() {
        // The receiver list is synced from the five boxes first, so Settings holds the current
        // choice whether the check passes, fails or is skipped.
        setReceivers();
        boolean canPass = true;
        // When the phonebook is empty, no check is made and canPass stays true.
        if (!DataContainer.getDefaultInstance().isPhonebookEmpty()) {

            // Receivers are validated only when at least one of the five status features is on.
            // With all five off, any receiver choice passes.
            if (stab.remote_status_inquiry.isSelected()
                    || stab.send_status_1.isSelected()
                    || stab.send_status_2.isSelected()
                    || stab.startup_message.isSelected()
                    || stab.power_failure_message.isSelected()) {
                canPass = DataContainer.getDefaultInstance().checkReceivers(true, false);
            }
            // On failure the first working tab is selected and focus moves to the first receiver
            // box, so the user lands on the field to change.
            if (!canPass) {
                Gui.getDefaultInstance().getWorkingJTabbedPane().setSelectedIndex(0);
                stab.rn1.requestFocusInWindow();
            }
        }
        return canPass;
    }

    /**
     * Rebuilds the receiver list in box order and skips empty boxes, which compacts the list. For
     * example, with boxes 1 and 3 set and box 2 empty, the list holds two receivers, and
     * getAvailableReceivers later shows the second of them in box 2.
     */
    public void setReceivers() {
        settings.getReceivers().clear();
        for (int i = 0; i < 5; i++) {
            // The box index is used as the phonebook index. This relies on getInformation, which
            // built each box model, listing entries in the same order that getReceiverAt uses; an
            // index of -1 means the box is empty.
            int selectedIndex = jcb[i].getSelectedIndex();
            if (selectedIndex >= 0) {
                Receiver temp = DataContainer.getDefaultInstance().getPhonebook().getReceiverAt(selectedIndex);
                settings.getReceivers().add(temp);
            }
        }
    }

    /**
     * Inner panel holding every control. Its widget fields are package-visible, so the outer panel
     * reads stab.rn1, stab.automatic_search and the status checkboxes directly.
     */
    class SettingsTab extends JPanel implements GuiInterface {

        /**
         * The three status-text documents are kept as fields so that setMaxCharCount can replace
         * their size filters whenever the limit changes.
         */
        private Document message_text_doc;
        private AbstractDocument abs_message_text_Doc;
        private Document startup_text_doc;
        private AbstractDocument abs_startup_text_Doc;
        private Document power_failure_text_doc;
        private AbstractDocument abs_power_failure_text_Doc;

        public SettingsTab() {
            // The limit is set before initComponents, because initComponents formats the three
            // remaining-character labels with max_char_count.
            if (settings.getSendStatus() == true) {
                max_char_count = 75;
            }
            // The order matters. The widgets must exist before getData fills them, and the text
            // components must be registered with urWrapper before the wrapper starts.
            initComponents();
            getData();
            makeUndoRedoWrapper(urWrapper);
            startUndoRedoWrapper();
        }

        @Override
        public void changeLanguage() {
            // Reapplies, in the current language, the texts first set in initComponents, including
            // the tooltips of the description and trailing-info checkboxes.
            GeneralSettingPanel.setBorder(BorderFactory.createTitledBorder(FastSMSSetLanguage.getDefault().getString("IDS_GENERAL_SETTINGS")));
            StatusReceiverPanel.setBorder(BorderFactory.createTitledBorder(FastSMSSetLanguage.getDefault().getString("IDS_STATUS_RECEVIER")));
            StatusSettingPanel.setBorder(BorderFactory.createTitledBorder(FastSMSSetLanguage.getDefault().getString("IDS_STATUS_SETTING")));
            AccessPanel.setBorder(BorderFactory.createTitledBorder(FastSMSSetLanguage.getDefault().getString("IDS_ACCESS")));

            select_device_type.setText(FastSMSSetLanguage.getDefault().getString("IDS_DEVICE_SELECT"));

            enterPIN.setText(FastSMSSetLanguage.getDefault().getString("IDS_ENTER_PIN"));
            provider_search.setText(FastSMSSetLanguage.getDefault().getString("IDS_PROVIDER_TYPE"));
            automatic_search.setText(FastSMSSetLanguage.getDefault().getString("IDS_AUTOMATIC"));
            manual_search.setText(FastSMSSetLanguage.getDefault().getString("IDS_MANUAL"));

            receiver5.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_5"));
            receiver1.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_1"));
            receiver2.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_2"));
            receiver3.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_3"));
            receiver4.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_4"));

            power_failure_message.setText(FastSMSSetLanguage.getDefault().getString("IDS_POWER_FAILURE"));
            IOstatus.setText(FastSMSSetLanguage.getDefault().getString("IDS_KEYWORD"));
            send_status_1.setText(FastSMSSetLanguage.getDefault().getString("IDS_SEND_IO_STATUS"));
            send_status_2.setText(FastSMSSetLanguage.getDefault().getString("IDS_CYCLIC_MESSAGE"));
            hourly.setText(FastSMSSetLanguage.getDefault().getString("IDS_HOURLY"));
            daily.setText(FastSMSSetLanguage.getDefault().getString("IDS_DAILY"));
            weekly.setText(FastSMSSetLanguage.getDefault().getString("IDS_WEEKLY"));
            monthly.setText(FastSMSSetLanguage.getDefault().getString("IDS_MONTHLY"));
            // The label is a format string filled with max_char_count, so after a language switch
            // it shows the limit in force at that moment.
            remaining_chars3.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));

            remote_status_inquiry.setText(FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_INQUIRY"));
            startup_message.setText(FastSMSSetLanguage.getDefault().getString("IDS_STARTUP_MESSAGE"));
            remaining_chars1.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
            remaining_chars2.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));

            // The weekday model is rebuilt from PeriodicalTime and the stored weekday is selected
            // again, because replacing a combo model discards the previous selection.
            weekday.setModel(new DefaultComboBoxModel<String>(PeriodicalTime.getWeekdayModel()));
            weekday.setSelectedItem(settings.getPeriodicalTime().getWeekday());

            localAuthentication.setText(FastSMSSetLanguage.getDefault().getString("IDS_LOCAL_AUTHENTICATION"));
            lpassword.setText(FastSMSSetLanguage.getDefault().getString("IDS_PASSWORD"));
            remoteCSD.setText(FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_CSD_ACCESS"));
            remoteWeb.setText(FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_WEB_ACCESS"));
            remoteAlarm.setText(FastSMSSetLanguage.getDefault().getString("IDS_WEB_ALARM"));

            // The selected index is saved before the model is replaced and restored afterwards, so
            // the chosen device survives the swap. settings.changeDeviceName runs before the new
            // model is built from the Settings name constants.
            int selectIndex = devicename.getSelectedIndex();
            settings.changeDeviceName();
            devicename.setModel(new DefaultComboBoxModel<String>(new String[]{Settings.CMS10D, Settings.CMS10AD, Settings.CMS10DF, Settings.CMS10ADF, Settings.CMS10ACDF}));
            devicename.setSelectedIndex(selectIndex);
            daytimesave.setText(FastSMSSetLanguage.getDefault().getString("IDS_DAYLIGHT_TIME"));
            description.setText(FastSMSSetLanguage.getDefault().getString("IDS_DESCRIPTION"));
            description.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_TIP_SEND_DESCRIPTION"));
            trailingMessageInfo.setText(FastSMSSetLanguage.getDefault().getString("IDS_TRAILING_MESSAGE_INFO"));
            trailingMessageInfo.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_TIP_SEND_TRAILING_MESSAGE_INFO"));
        }

        @Override
        public void getData() {
            // General data loads first. Through getAvailableReceivers it also fills jcb, which
            // setReceivers and checkReceivers index later.
            getGeneralSettingData();
            getStatusSettingData();
        }

        public void getGeneralSettingData() {

            PINcode.setText(settings.getPIN1());
            automatic_search.setSelected(settings.isProviderSearchAutomatic());
            manual_search.setSelected(!settings.isProviderSearchAutomatic());
            description.setSelected(settings.getDescriptionStatus());
            // For the two basic device names the description text is always editable. For every
            // other device it follows the description checkbox.
            if (settings.getDeviceName().equals("CMS-10AD") || settings.getDeviceName().equals("CMS-10")) {
                des.setEnabled(true);
            } else {
                des.setEnabled(description.isSelected());
            }
            des.setText(settings.getSMSRelayDescription());

            getAvailableReceivers();
            remoteCSD.setSelected(settings.getRemoteCSDEnable());
            remoteWeb.setSelected(settings.getRemoteWebEnable());
            // The web alarm option is enabled only while web access is ticked. Its ticked state is
            // loaded from Settings in either case.
            if (remoteWeb.isSelected()) {
                remoteAlarm.setEnabled(true);
                remoteAlarm.setSelected(settings.getWebAlarmEnable());
            } else {
                remoteAlarm.setEnabled(false);
            }
            remoteAlarm.setSelected(settings.getWebAlarmEnable());
            localAuthentication.setSelected(settings.getLocalAuthenticateEnable());
            enterPassword.setText(settings.getPassword());
            // The combo box is set from the device name, while the access controls and the newer
            // option controls are driven by the separate device-type string.
            String s = settings.getDeviceType();
            devicename.setSelectedItem(settings.getDeviceName());
            // These two calls run after all the access checkboxes are loaded, because they read
            // localAuthentication, remoteCSD and remoteWeb to decide whether the password and
            // alarm controls are enabled.
            setCSDConnectionPanel(s);
            setNewFunctionalityStatus(s);

            daytimesave.setSelected(settings.getDayLightTimeSaving());
            trailingMessageInfo.setSelected(settings.getTrailingMessageStatus());
        }

        public void getStatusSettingData() {

            remote_status_inquiry.setSelected(settings.getAllowRemoteStatus());
            state_input.setText(settings.getStateCommand());
            state_input.setEnabled(remote_status_inquiry.isSelected());
            send_status_1.setSelected(settings.getSendStatus());
            // b is the periodic-send flag. When it is off, every frequency control is disabled,
            // whichever frequency is stored.
            boolean b = settings.getSendMessagePeriodically();
            send_status_2.setSelected(b);
            hourly.setEnabled(b);
            daily.setEnabled(b);
            weekly.setEnabled(b);
            monthly.setEnabled(b);
            PeriodicalTime pt = settings.getPeriodicalTime();
            daily.setSelected(pt.getDaily());
            time.setText(pt.getTime());
            // The time field is enabled only for a non-hourly schedule with periodic sending on;
            // an hourly schedule uses the hours selector instead.
            if (pt.getHourly() == false) {
                time.setEnabled(b);
            } else {
                time.setEnabled(false);
            }
            hourly.setSelected(pt.getHourly());
            hours.setSelectedItem(pt.getHours());
            // Each frequency's own selector (hours, weekday or day) is enabled only when that
            // frequency is chosen and periodic sending is on.
            hours.setEnabled(pt.getHourly() && b);
            weekly.setSelected(pt.getWeekly());
            weekday.setEnabled(pt.getWeekly() && b);
            weekday.setSelectedItem(pt.getWeekday());
            monthly.setSelected(pt.getMonthly());
            day.setSelectedItem(pt.getDay());
            day.setEnabled(pt.getMonthly() && b);
            message_text.setText(settings.getPeriodicallySendText());
            message_text.setEnabled(b);
            startup_message.setSelected(settings.getStartupMessage());
            startup_text.setEnabled(startup_message.isSelected());
            startup_text.setText(settings.getStartupText());
            power_failure_message.setSelected(settings.getPowerFailureMessage());
            power_failure_text.setEnabled(power_failure_message.isSelected());
            power_failure_text.setText(settings.getPowerFailureText());

            // The initial counts use getLength on the stored texts. The caret handlers recompute
            // them from the live text as the user edits.
            remaining_char_count1 = max_char_count - MessageLengthChecker.getLength(settings.getPeriodicallySendText());
            remaining_char_count2 = max_char_count - MessageLengthChecker.getLength(settings.getStartupText());
            remaining_char_count3 = max_char_count - MessageLengthChecker.getLength(settings.getPowerFailureText());
            remain_char_count1.setText(Integer.toString(remaining_char_count1));
            remain_char_count2.setText(Integer.toString(remaining_char_count2));
            remain_char_count3.setText(Integer.toString(remaining_char_count3));
        }

        @Override
        public void setData() {
            // Only text values are copied here. The PIN is passed on as the char array from
            // getPassword, while the password is converted to a String first.
            settings.setPIN1(PINcode.getPassword());
            settings.setPassword(String.copyValueOf(enterPassword.getPassword()));
            settings.setStateCommand(state_input.getText());
            settings.setPeriodicallySendText(message_text.getText());
            settings.setStartupText(startup_text.getText());
            settings.setPowerFailureText(power_failure_text.getText());
            // The description is saved with the flag false here, whereas desFocusLost passes true;
            // the two calls differ only in that argument.
            settings.setSMSRelayDescription(des.getText(), false);
            settings.getPeriodicalTime().setTime(time.getText());
        }

        public boolean checkPIN() {
            // A new verifier with a minimum of 4 is created on each call. A PIN shorter than 4,
            // including an empty one, fails and shows the error dialog.
            PasswordInputVerifier pv = new PasswordInputVerifier(4);
            return pv.verify(PINcode);
        }

        public boolean checkPassword() {
            // A disabled password field, which occurs when no access option needs a password,
            // always passes.
            if (enterPassword.isEnabled()) {
                PasswordInputVerifier passv = new PasswordInputVerifier(4);
                return passv.verify(enterPassword);
            } else {
                return true;
            }
        }

        public boolean checkDeviceDescription() {
            // Returns true when the description matches one already in the phonebook, after
            // showing an error on the first tab and focusing the field. False means no clash was
            // found.
            boolean inPhonebook = DataContainer.getDefaultInstance().getPhonebook().containDeviceDescription(des.getText());
            if (inPhonebook) {
                Gui.getDefaultInstance().getWorkingJTabbedPane().setSelectedIndex(0);
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                        FastSMSSetLanguage.getDefault().getString("IDS_INVALIDATE_DESCRIPTION"),
                        FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                        JOptionPane.ERROR_MESSAGE);
                stab.des.requestFocusInWindow();
            }
            return inPhonebook;
        }

        public void getAvailableReceivers() {
            // jcb is pointed at the five boxes again on every call, so the outer panel's
            // setReceivers always reads the live widgets.
            jcb[0] = rn1;
            jcb[1] = rn2;
            jcb[2] = rn3;
            jcb[3] = rn4;
            jcb[4] = rn5;
            final DefaultComboBoxModel[] m = new DefaultComboBoxModel[5];
            // Each box gets its own model, because a DefaultComboBoxModel keeps the selected item,
            // and one shared model would give all five boxes the same selection.
            for (int i = 0; i < 5; i++) {
                m[i] = new DefaultComboBoxModel<String>(DataContainer.getDefaultInstance().getPhonebook().getInformation());
                jcb[i].setModel(m[i]);
            }
            // Stored receivers fill the boxes from the top and the remaining boxes are cleared.
            // With three stored receivers, boxes 1 to 3 show them and boxes 4 and 5 show nothing.
            int receiverSize = settings.getReceivers().size();
            for (int i = 0; i < 5; i++) {
                if (i < receiverSize) {
                    jcb[i].setSelectedItem(settings.getReceivers().get(i).getInformation());
                } else {
                    jcb[i].setSelectedItem(null);
                }
            }
        }

        @Override
        public void update(Observable ob, Object o) {
        }

        @Override
        public void makeUndoRedoWrapper(UndoRedoWrapper urWrapper) {
            // Only these eight text components take part in undo and redo. Checkbox, radio-button
            // and combo-box changes are not registered with the wrapper.
            urWrapper.addTextComponent(PINcode);
            urWrapper.addTextComponent(des);
            urWrapper.addTextComponent(state_input);
            urWrapper.addTextComponent(time);
            urWrapper.addTextComponent(message_text);
            urWrapper.addTextComponent(startup_text);
            urWrapper.addTextComponent(power_failure_text);
            urWrapper.addTextComponent(enterPassword);
        }

        private void initComponents() {
            // buttonGroup1 makes the automatic and manual search buttons exclusive, and
            // buttonGroup2 does the same for the hourly, daily, weekly and monthly buttons.
            ButtonGroup buttonGroup1 = new ButtonGroup();
            ButtonGroup buttonGroup2 = new ButtonGroup();
            GeneralSettingPanel = new JPanel();
            select_device_type = new JLabel();
            enterPIN = new JLabel();
            provider_search = new JLabel();
            automatic_search = new JRadioButton();
            manual_search = new JRadioButton();
            des = new JTextField();
            devicename = new JComboBox<String>();
            PINcode = new JPasswordField();
            daytimesave = new JCheckBox();
            description = new JCheckBox();
            trailingMessageInfo = new JCheckBox();
            StatusReceiverPanel = new JPanel();
            receiver5 = new JLabel();
            receiver1 = new JLabel();
            receiver2 = new JLabel();
            receiver3 = new JLabel();
            receiver4 = new JLabel();
            rn1 = new JComboBox<String>();
            rn2 = new JComboBox<String>();
            rn3 = new JComboBox<String>();
            rn4 = new JComboBox<String>();
            rn5 = new JComboBox<String>();
            StatusSettingPanel = new JPanel();
            power_failure_message = new JCheckBox();
            IOstatus = new JLabel();
            remain_char_count3 = new JTextField();
            send_status_1 = new JCheckBox();
            send_status_2 = new JCheckBox();
            monthly = new JRadioButton();
            daily = new JRadioButton();
            weekly = new JRadioButton();
            day = new JComboBox<String>();
            weekday = new JComboBox<String>();
            JScrollPane jScrollPane1 = new JScrollPane();
            power_failure_text = new JTextArea();
            remaining_chars3 = new JLabel();
            state_input = new JTextField();
            remote_status_inquiry = new JCheckBox();
            startup_message = new JCheckBox();
            JScrollPane jScrollPane2 = new JScrollPane();
            message_text = new JTextArea();
            JScrollPane jScrollPane3 = new JScrollPane();
            startup_text = new JTextArea();
            remaining_chars1 = new JLabel();
            remain_char_count1 = new JTextField();
            remaining_chars2 = new JLabel();
            remain_char_count2 = new JTextField();
            time = new JTextField();
            hourly = new JRadioButton();
            hours = new JComboBox<String>();
            AccessPanel = new JPanel();
            lpassword = new JLabel();
            enterPassword = new JPasswordField();
            localAuthentication = new JCheckBox();
            remoteCSD = new JCheckBox();
            remoteWeb = new JCheckBox();
            remoteAlarm = new JCheckBox();

            setName(FastSMSSetLanguage.getDefault().getString("IDS_SETTINGS"));
            // Every panel here uses a null layout and each control is placed with setBounds, so
            // moving or resizing a control means editing its coordinates in this method.
            setLayout(null);

            GeneralSettingPanel.setBorder(BorderFactory.createTitledBorder(FastSMSSetLanguage.getDefault().getString("IDS_GENERAL_SETTINGS")));

            GeneralSettingPanel.setLayout(null);

            select_device_type.setText(FastSMSSetLanguage.getDefault().getString("IDS_DEVICE_SELECT"));

            GeneralSettingPanel.add(select_device_type);
            select_device_type.setBounds(10, 20, 200, 20);

            enterPIN.setText(FastSMSSetLanguage.getDefault().getString("IDS_ENTER_PIN"));
            GeneralSettingPanel.add(enterPIN);
            enterPIN.setBounds(10, 45, 200, 20);

            provider_search.setText(FastSMSSetLanguage.getDefault().getString("IDS_PROVIDER_TYPE"));
            GeneralSettingPanel.add(provider_search);
            provider_search.setBounds(10, 70, 120, 20);

            buttonGroup1.add(automatic_search);
            automatic_search.setText(FastSMSSetLanguage.getDefault().getString("IDS_AUTOMATIC"));
            automatic_search.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    automatic_searchActionPerformed(evt);
                }
            });
            GeneralSettingPanel.add(automatic_search);
            automatic_search.setBounds(130, 70, 120, 23);

            buttonGroup1.add(manual_search);
            manual_search.setText(FastSMSSetLanguage.getDefault().getString("IDS_MANUAL"));
            manual_search.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    manual_searchActionPerformed(evt);
                }
            });
            GeneralSettingPanel.add(manual_search);
            manual_search.setBounds(250, 70, 95, 23);

            // The description field checks its content with a MessageInputVerifier, and its
            // document is held to 33 by a DocumentSizeFilter.
            des.setInputVerifier(new MessageInputVerifier());
            Document desdoc = des.getDocument();
            AbstractDocument absdesDoc = (AbstractDocument) desdoc;
            absdesDoc.setDocumentFilter(
                    new DocumentSizeFilter(33));

            // Losing focus writes the description to Settings immediately, rather than waiting for
            // saveData.
            des.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent evt) {
                    desFocusLost(evt);
                }
            });
            GeneralSettingPanel.add(des);
            des.setBounds(180, 96, 170, 20);

            // These five entries must keep the same order as BrandContainer.DEVICE_TYPES, because
            // devicenameActionPerformed maps the selected index into that array.
            devicename.setModel(new DefaultComboBoxModel<String>(new String[] {Settings.CMS10D, Settings.CMS10AD, Settings.CMS10DF, Settings.CMS10ADF, Settings.CMS10ACDF }));
            devicename.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    devicenameActionPerformed(evt);
                }
            });
            GeneralSettingPanel.add(devicename);
            devicename.setBounds(210, 20, 135, 20);

            // The PIN field gets 4 columns and a NumberInputDocumentSizeFilter of 4, and checkPIN
            // separately requires at least 4 characters.
            PINcode.setColumns(4);
            Document pdoc = PINcode.getDocument();

            AbstractDocument abspDoc = (AbstractDocument) pdoc;
            abspDoc.setDocumentFilter(
                    new NumberInputDocumentSizeFilter(4));
            PINcode.setEchoChar('•');
            GeneralSettingPanel.add(PINcode);
            PINcode.setBounds(210, 45, 135, 20);

            daytimesave.setText(FastSMSSetLanguage.getDefault().getString("IDS_DAYLIGHT_TIME"));
            daytimesave.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    daytimesaveActionPerformed(evt);
                }
            });
            GeneralSettingPanel.add(daytimesave);
            daytimesave.setBounds(10, 155, 340, 23);

            description.setText(FastSMSSetLanguage.getDefault().getString("IDS_DESCRIPTION"));
            description.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_TIP_SEND_DESCRIPTION"));
            description.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    descriptionActionPerformed(evt);
                }
            });
            GeneralSettingPanel.add(description);
            description.setBounds(10, 95, 170, 23);

            trailingMessageInfo.setText(FastSMSSetLanguage.getDefault().getString("IDS_TRAILING_MESSAGE_INFO"));
            trailingMessageInfo.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_TIP_SEND_TRAILING_MESSAGE_INFO"));
            trailingMessageInfo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    trailingMessageInfoActionPerformed(evt);
                }
            });
            GeneralSettingPanel.add(trailingMessageInfo);
            trailingMessageInfo.setBounds(10, 125, 340, 23);

            add(GeneralSettingPanel);
            GeneralSettingPanel.setBounds(20, 20, 360, 190);

            StatusReceiverPanel.setBorder(BorderFactory.createTitledBorder(FastSMSSetLanguage.getDefault().getString("IDS_STATUS_RECEVIER")));

            StatusReceiverPanel.setLayout(null);

            receiver5.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_5"));
            StatusReceiverPanel.add(receiver5);
            receiver5.setBounds(50, 175, 220, 20);

            receiver1.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_1"));
            StatusReceiverPanel.add(receiver1);
            receiver1.setBounds(50, 15, 220, 20);

            receiver2.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_2"));
            StatusReceiverPanel.add(receiver2);
            receiver2.setBounds(50, 55, 220, 20);

            receiver3.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_3"));
            StatusReceiverPanel.add(receiver3);
            receiver3.setBounds(50, 95, 220, 20);

            receiver4.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_4"));
            StatusReceiverPanel.add(receiver4);
            receiver4.setBounds(50, 135, 220, 20);

            // Each receiver box shows up to 50 rows before it scrolls. The boxes get their real
            // models later, from getAvailableReceivers.
            rn1.setMaximumRowCount(50);
            rn1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    rn1ActionPerformed(evt);
                }
            });
            rn1.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent evt) {
                    rn1KeyReleased(evt);
                }
            });
            StatusReceiverPanel.add(rn1);
            rn1.setBounds(50, 35, 250, 20);

            rn2.setMaximumRowCount(50);
            // This clears rn2 on the empty model it was created with; the actual selection is set
            // later from the stored receivers.
            rn2.setSelectedIndex(-1);
            rn2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    rn2ActionPerformed(evt);
                }
            });
            rn2.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent evt) {
                    rn2KeyReleased(evt);
                }
            });
            StatusReceiverPanel.add(rn2);
            rn2.setBounds(50, 75, 250, 20);

            rn3.setMaximumRowCount(50);
            rn3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    rn3ActionPerformed(evt);
                }
            });
            rn3.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent evt) {
                    rn3KeyReleased(evt);
                }
            });
            StatusReceiverPanel.add(rn3);
            rn3.setBounds(50, 115, 250, 20);

            rn4.setMaximumRowCount(50);
            rn4.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    rn4ActionPerformed(evt);
                }
            });
            rn4.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent evt) {
                    rn4KeyReleased(evt);
                }
            });

            StatusReceiverPanel.add(rn4);
            rn4.setBounds(50, 155, 250, 20);

            rn5.setMaximumRowCount(50);
            rn5.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    rn5ActionPerformed(evt);
                }
            });
            rn5.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent evt) {
                    rn5KeyReleased(evt);
                }
            });
            StatusReceiverPanel.add(rn5);
            rn5.setBounds(50, 195, 250, 20);

            add(StatusReceiverPanel);
            StatusReceiverPanel.setBounds(20, 330, 360, 230);

            StatusSettingPanel.setBorder(BorderFactory.createTitledBorder(FastSMSSetLanguage.getDefault().getString("IDS_STATUS_SETTING")));

            StatusSettingPanel.setLayout(null);

            power_failure_message.setText(FastSMSSetLanguage.getDefault().getString("IDS_POWER_FAILURE"));
            power_failure_message.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    power_failure_messageActionPerformed(evt);
                }
            });
            StatusSettingPanel.add(power_failure_message);
            power_failure_message.setBounds(20, 405, 390, 23);

            IOstatus.setText(FastSMSSetLanguage.getDefault().getString("IDS_KEYWORD"));
            IOstatus.setFocusable(false);
            StatusSettingPanel.add(IOstatus);
            IOstatus.setBounds(40, 55, 170, 20);

            // Read-only, unfocusable display of a remaining count. Its placeholder text is
            // replaced as soon as getStatusSettingData runs.
            remain_char_count3.setEditable(false);
            remain_char_count3.setText("jTextField1");
            remain_char_count3.setFocusable(false);
            StatusSettingPanel.add(remain_char_count3);
            remain_char_count3.setBounds(375, 490, 40, 20);

            send_status_1.setText(FastSMSSetLanguage.getDefault().getString("IDS_SEND_IO_STATUS"));
            send_status_1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    send_status_1ActionPerformed(evt);
                }
            });
            StatusSettingPanel.add(send_status_1);
            send_status_1.setBounds(20, 85, 390, 20);

            send_status_2.setText(FastSMSSetLanguage.getDefault().getString("IDS_CYCLIC_MESSAGE"));
            send_status_2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    send_status_2ActionPerformed(evt);
                }
            });
            StatusSettingPanel.add(send_status_2);
            send_status_2.setBounds(20, 115, 390, 20);

            buttonGroup2.add(monthly);
            monthly.setText(FastSMSSetLanguage.getDefault().getString("IDS_MONTHLY"));
            monthly.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    monthlyActionPerformed(evt);
                }
            });
            StatusSettingPanel.add(monthly);
            monthly.setBounds(320, 140, 91, 23);

            buttonGroup2.add(daily);
            daily.setText(FastSMSSetLanguage.getDefault().getString("IDS_DAILY"));
            daily.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    dailyActionPerformed(evt);
                }
            });
            StatusSettingPanel.add(daily);
            daily.setBounds(120, 140, 90, 23);

            buttonGroup2.add(weekly);
            weekly.setText(FastSMSSetLanguage.getDefault().getString("IDS_WEEKLY"));
            weekly.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    weeklyActionPerformed(evt);
                }
            });
            StatusSettingPanel.add(weekly);
            weekly.setBounds(220, 140, 100, 23);

            day.setModel(new DefaultComboBoxModel<String>(PeriodicalTime.getDayModel()));

            day.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    dayActionPerformed(evt);
                }
            });
            StatusSettingPanel.add(day);
            day.setBounds(320, 170, 95, 20);

            weekday.setModel(new DefaultComboBoxModel<String>(PeriodicalTime.getWeekdayModel()));

            weekday.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    weekdayActionPerformed(evt);
                }
            });

            StatusSettingPanel.add(weekday);
            weekday.setBounds(220, 170, 95, 20);

            jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

            power_failure_text.setColumns(20);
            power_failure_text.setLineWrap(true);

            power_failure_text.setRows(3);

            power_failure_text.setWrapStyleWord(true);

            power_failure_text.setInputVerifier(new MessageInputVerifier());
            power_failure_text_doc = power_failure_text.getDocument();

            abs_power_failure_text_Doc = (AbstractDocument) power_failure_text_doc;
            // The starting filter depends on the stored send-status flag: DocumentSizeFilter(75)
            // when it is on, MessageDocumentSizeFilter(91) when it is off. setMaxCharCount later
            // always installs a MessageDocumentSizeFilter built with the current limit.
            if (settings.getSendStatus() == true) {
                abs_power_failure_text_Doc.setDocumentFilter(
                        new DocumentSizeFilter(75));
            } else {
                abs_power_failure_text_Doc.setDocumentFilter(
                        new MessageDocumentSizeFilter(91));
            }

            // A caret event fires on every edit and on every caret move, so the remaining count
            // follows each keystroke.
            power_failure_text.addCaretListener(new CaretListener() {
                @Override
                public void caretUpdate(CaretEvent evt) {
                    power_failure_textCaretUpdate(evt);
                }
            });
            jScrollPane1.setViewportView(power_failure_text);

            StatusSettingPanel.add(jScrollPane1);
            jScrollPane1.setBounds(25, 430, 390, 50);

            remaining_chars3.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
            remaining_chars3.setFocusable(false);
            StatusSettingPanel.add(remaining_chars3);
            remaining_chars3.setBounds(25, 490, 350, 20);

            // Unlike the message areas, the state command's verifier has optional characters
            // turned off, and its document is limited to 32.
            MessageInputVerifier miv1 = new MessageInputVerifier();
            miv1.setOptionalCharValidStatus(false);
            state_input.setInputVerifier(miv1);

            Document state_inputdoc = state_input.getDocument();
            AbstractDocument absstate_inputDoc = (AbstractDocument) state_inputdoc;
            absstate_inputDoc.setDocumentFilter(
                    new DocumentSizeFilter(32));
            state_input.setColumns(32);
            StatusSettingPanel.add(state_input);
            state_input.setBounds(220, 55, 195, 20);

            remote_status_inquiry.setText(FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_INQUIRY"));
            remote_status_inquiry.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    remote_status_inquiryActionPerformed(evt);
                }
            });
            StatusSettingPanel.add(remote_status_inquiry);
            remote_status_inquiry.setBounds(20, 25, 400, 23);

            startup_message.setText(FastSMSSetLanguage.getDefault().getString("IDS_STARTUP_MESSAGE"));

            startup_message.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    startup_messageActionPerformed(evt);
                }
            });
            StatusSettingPanel.add(startup_message);
            startup_message.setBounds(20, 290, 390, 23);

            jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

            message_text.setColumns(20);
            message_text.setLineWrap(true);

            message_text.setRows(3);

            message_text.setWrapStyleWord(true);

            message_text.setAutoscrolls(false);
            message_text.setInputVerifier(new MessageInputVerifier());

            message_text_doc = message_text.getDocument();
            abs_message_text_Doc = (AbstractDocument) message_text_doc;
            if (settings.getSendStatus() == true) {
                abs_message_text_Doc.setDocumentFilter(
                        new DocumentSizeFilter(75));
            } else {
                abs_message_text_Doc.setDocumentFilter(
                        new MessageDocumentSizeFilter(91));
            }
            message_text.addCaretListener(new CaretListener() {
                @Override
                public void caretUpdate(CaretEvent evt) {
                    message_textCaretUpdate(evt);
                }
            });

            jScrollPane2.setViewportView(message_text);

            StatusSettingPanel.add(jScrollPane2);
            jScrollPane2.setBounds(25, 200, 390, 50);

            jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

            startup_text.setColumns(20);
            startup_text.setLineWrap(true);

            startup_text.setRows(3);

            startup_text.setWrapStyleWord(true);

            startup_text.setInputVerifier(new MessageInputVerifier());
            startup_text_doc = startup_text.getDocument();
            abs_startup_text_Doc = (AbstractDocument) startup_text_doc;
            if (settings.getSendStatus() == true) {
                abs_startup_text_Doc.setDocumentFilter(
                        new DocumentSizeFilter(75));
            } else {
                abs_startup_text_Doc.setDocumentFilter(
                        new MessageDocumentSizeFilter(91));
            }

            startup_text.addCaretListener(new CaretListener() {
                @Override
                public void caretUpdate(CaretEvent evt) {
                    startup_textCaretUpdate(evt);
                }
            });
            jScrollPane3.setViewportView(startup_text);

            StatusSettingPanel.add(jScrollPane3);
            jScrollPane3.setBounds(25, 315, 390, 50);

            remaining_chars1.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
            remaining_chars1.setFocusable(false);
            StatusSettingPanel.add(remaining_chars1);
            remaining_chars1.setBounds(25, 260, 350, 20);

            remain_char_count1.setEditable(false);
            remain_char_count1.setText("jTextField1");
            remain_char_count1.setFocusable(false);
            StatusSettingPanel.add(remain_char_count1);
            remain_char_count1.setBounds(375, 260, 40, 20);

            remaining_chars2.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
            remaining_chars2.setFocusable(false);
            StatusSettingPanel.add(remaining_chars2);
            remaining_chars2.setBounds(25, 375, 350, 20);

            remain_char_count2.setEditable(false);
            remain_char_count2.setText("jTextField1");
            remain_char_count2.setFocusable(false);
            StatusSettingPanel.add(remain_char_count2);
            remain_char_count2.setBounds(375, 375, 40, 20);

            // time is checked by a TimeInputVerifier and filtered by a
            // TimeInputDocumentSizeFilter. Its preferred size has no effect, because setBounds
            // fixes the size under the null layout.
            time.setInputVerifier(new TimeInputVerifier());
            time.setPreferredSize(new Dimension(50, 20));

            Document timedoc = time.getDocument();
            AbstractDocument abstimeDoc = (AbstractDocument) timedoc;
            abstimeDoc.setDocumentFilter(
                    new TimeInputDocumentSizeFilter());

            StatusSettingPanel.add(time);
            time.setBounds(120, 170, 90, 20);

            buttonGroup2.add(hourly);
            hourly.setText(FastSMSSetLanguage.getDefault().getString("IDS_DAILY"));
            hourly.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    hourlyActionPerformed(evt);
                }
            });
            StatusSettingPanel.add(hourly);
            hourly.setBounds(25, 140, 90, 23);

            hours.setModel(new DefaultComboBoxModel<String>(PeriodicalTime.getHourModel()));
            hours.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    hoursActionPerformed(evt);
                }
            });
            StatusSettingPanel.add(hours);
            hours.setBounds(25, 170, 85, 20);

            add(StatusSettingPanel);
            StatusSettingPanel.setBounds(410, 20, 440, 540);

            AccessPanel.setBorder(BorderFactory.createTitledBorder(FastSMSSetLanguage.getDefault().getString("IDS_ACCESS")));

            AccessPanel.setLayout(null);

            lpassword.setText(FastSMSSetLanguage.getDefault().getString("IDS_PASSWORD"));
            // The password label and field start enabled when any of four access features is on in
            // Settings. One of them, remote SMS, has no checkbox on this panel.
            lpassword.setEnabled(settings.getRemoteCSDEnable() || settings.getRemoteWebEnable() || settings.getRemoteSMSEnable() || settings.getLocalAuthenticateEnable());
            AccessPanel.add(lpassword);
            lpassword.setBounds(15, 95, 160, 20);

            enterPassword.setEchoChar('•');
            enterPassword.setEnabled(settings.getRemoteCSDEnable() || settings.getRemoteWebEnable() || settings.getRemoteSMSEnable() || settings.getLocalAuthenticateEnable());
            Document passwordDoc = enterPassword.getDocument();

            AbstractDocument abspasswordDoc = (AbstractDocument) passwordDoc;
            // The password document is limited to 16 characters, and checkPassword requires at
            // least 4.
            abspasswordDoc.setDocumentFilter(
                    new DocumentSizeFilter(16));
            AccessPanel.add(enterPassword);
            enterPassword.setBounds(180, 95, 170, 20);

            localAuthentication.setText(FastSMSSetLanguage.getDefault().getString("IDS_LOCAL_AUTHENTICATION"));
            localAuthentication.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    localAuthenticationActionPerformed(evt);
                }
            });
            AccessPanel.add(localAuthentication);
            localAuthentication.setBounds(10, 70, 340, 23);

            remoteCSD.setText(FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_CSD_ACCESS"));
            remoteCSD.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    remoteCSDActionPerformed(evt);
                }
            });
            AccessPanel.add(remoteCSD);
            remoteCSD.setBounds(10, 20, 340, 23);

            remoteWeb.setText(FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_WEB_ACCESS"));
            remoteWeb.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    remoteWebActionPerformed(evt);
                }
            });
            AccessPanel.add(remoteWeb);
            remoteWeb.setBounds(10, 45, 220, 23);

            remoteAlarm.setText(FastSMSSetLanguage.getDefault().getString("IDS_WEB_ALARM"));
            remoteAlarm.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    remoteAlarmActionPerformed(evt);
                }
            });

            AccessPanel.add(remoteAlarm);
            remoteAlarm.setBounds(230, 45, 120, 23);

            add(AccessPanel);
            AccessPanel.setBounds(20, 210, 360, 120);

        }

        private void devicenameActionPerformed(ActionEvent evt) {
            // The selected index picks the type from BrandContainer.DEVICE_TYPES, so the combo box
            // order and that array must match.
            String s = BrandContainer.DEVICE_TYPES[devicename.getSelectedIndex()];
            // If the phonebook holds an e-mail address, the two basic device types are refused
            // with an error and the combo box is set back to the stored device name.
            if (DataContainer.getDefaultInstance().getPhonebook().containEmailAddress()) {
                if (s.equals("CMS-10") || s.equals("CMS-10AD")) {
                    JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                            FastSMSSetLanguage.getDefault().getString("IDS_DISABLE_EMAIL_ERROR"),
                            FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                            JOptionPane.ERROR_MESSAGE);
                    devicename.setSelectedItem(settings.getDeviceName());
                } else {
                    // In this branch the type is stored and marked as changed, but the access and
                    // option controls are not refreshed as they are in the branch below.
                    settings.setDeviceType(s);
                    Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
                }
            } else {
                settings.setDeviceType(s);
                setCSDConnectionPanel(s);
                setNewFunctionalityStatus(s);
                Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
            }
        }

        private void setCSDConnectionPanel(String s) {
            // b is false only for the two basic device names. For them, the local, CSD and web
            // access controls are disabled, and so is the password.
            boolean b = !s.equals("CMS-10") && !s.equals("CMS-10AD");
            localAuthentication.setEnabled(b);
            remoteCSD.setEnabled(b);
            remoteWeb.setEnabled(b);
            remoteAlarm.setEnabled(b && remoteWeb.isSelected());
            // A password is needed when local, CSD or web access is ticked, or when remote SMS is
            // enabled in Settings.
            boolean b1 = localAuthentication.isSelected() || remoteCSD.isSelected() || remoteWeb.isSelected() || settings.getRemoteSMSEnable();
            enterPassword.setEnabled(b && b1);
            lpassword.setEnabled(b && b1);
        }

        private void setNewFunctionalityStatus(String s) {
            boolean b = !s.equals("CMS-10") && !s.equals("CMS-10AD");
            trailingMessageInfo.setEnabled(b);
            description.setEnabled(b);
            // For other devices des follows the description checkbox. For the two basic devices
            // the checkbox is disabled, but des stays editable.
            if (b) {
                des.setEnabled(description.isSelected());
            } else {
                des.setEnabled(true);
            }
        }

        private void automatic_searchActionPerformed(ActionEvent evt) {
            boolean b = automatic_search.isSelected();
            settings.setProviderSearchAutomatic(b);
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void manual_searchActionPerformed(ActionEvent evt) {
            // Choosing manual search stores automatic as false and opens ProviderSearchDialog
            // owned by the main window.
            settings.setProviderSearchAutomatic(!manual_search.isSelected());
            new ProviderSearchDialog(Gui.getDefaultInstance());
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        /**
         * Each receiver box only marks the data as changed. The receiver list itself is rebuilt
         * when setReceivers runs.
         */
        private void rn2ActionPerformed(ActionEvent evt) {
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void rn1ActionPerformed(ActionEvent evt) {
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void rn3ActionPerformed(ActionEvent evt) {
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void rn4ActionPerformed(ActionEvent evt) {
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void rn5ActionPerformed(ActionEvent evt) {
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void remote_status_inquiryActionPerformed(ActionEvent evt) {
            // The state command field can be edited only while remote status inquiry is allowed.
            state_input.setEnabled(remote_status_inquiry.isSelected());
            settings.setAllowRemoteStatus(remote_status_inquiry.isSelected());
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void send_status_1ActionPerformed(ActionEvent evt) {
            // Changing send status reapplies every length limit, including the port views' limits,
            // before the change is flagged.
            setMaxCharCount();
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        /**
         * Sets every message limit from the send-status box: the three status texts get 75 or 91,
         * and the port views get 82 or 98. For example, with send status on and a startup text
         * measuring 80, remaining_char_count2 = 75 - 80 = -5, so the field is listed and the
         * method returns true.
         */
        public boolean setMaxCharCount() {
            boolean isCharTooLong = false;
            // A fresh list and a zero count are created on each call, so results from an earlier
            // run never carry over.
            wrongField = new ArrayList<>();
            toolong_message_count = 0;
            boolean b = send_status_1.isSelected();
            settings.setSendStatus(b);
            if (b == true) {
                max_char_count = 75;
            } else {
                max_char_count = 91;
            }
            remaining_chars1.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
            remaining_chars2.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
            remaining_chars3.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));

            // The counts use getLength on the live text, the same measure as update and
            // getStatusSettingData.
            remaining_char_count1 = max_char_count - MessageLengthChecker.getLength(message_text.getText());
            remaining_char_count2 = max_char_count - MessageLengthChecker.getLength(startup_text.getText());
            remaining_char_count3 = max_char_count - MessageLengthChecker.getLength(power_failure_text.getText());
            remain_char_count1.setText(String.valueOf(remaining_char_count1));
            remain_char_count2.setText(String.valueOf(remaining_char_count2));
            remain_char_count3.setText(String.valueOf(remaining_char_count3));

            // The new filters limit further typing to the new count. Text that is already longer
            // stays in the document and is reported by the checks below.
            abs_message_text_Doc.setDocumentFilter(
                    new MessageDocumentSizeFilter(max_char_count));
            abs_startup_text_Doc.setDocumentFilter(
                    new MessageDocumentSizeFilter(max_char_count));
            abs_power_failure_text_Doc.setDocumentFilter(
                    new MessageDocumentSizeFilter(max_char_count));
            // A field over its limit is wrapped in a TooLongMessageField and listed; a field
            // within its limit gets a white background.
            if (remaining_char_count1 < 0) {
                TooLongMessageField f = new TooLongMessageField(message_text, 0);
                wrongField.add(f);
                toolong_message_count++;
            } else {
                message_text.setBackground(Color.WHITE);
            }
            if (remaining_char_count2 < 0) {
                TooLongMessageField f = new TooLongMessageField(startup_text, 0);
                wrongField.add(f);
                toolong_message_count++;
            } else {
                startup_text.setBackground(Color.WHITE);
            }
            if (remaining_char_count3 < 0) {
                TooLongMessageField f = new TooLongMessageField(power_failure_text, 0);
                wrongField.add(f);
                toolong_message_count++;
            } else {
                power_failure_text.setBackground(Color.WHITE);
            }
            int maxCount;
            if (b == true) {
                maxCount = 82;
            } else {
                maxCount = 98;
            }
            // Each input and output port view receives its own limit together with the same
            // wrongField list.
            InputPortGui[] ips = Gui.getDefaultInstance().getInputPortGui();
            for (int i = 0; i < ips.length; i++) {
                ips[i].setMaxCharCount(maxCount, wrongField);
            }
            OutputPortGui[] ops = Gui.getDefaultInstance().getOutputPortGui();
            for (int j = 0; j < ops.length; j++) {
                ops[j].setMaxCharCount(maxCount, wrongField);
            }
            // The result is true for any count of 1 or more, whether the count came from the three
            // texts above or from addTooLongMessageCount calls made after the reset.
            if (toolong_message_count == 1) {
                isCharTooLong = true;
            }
            if (toolong_message_count > 1) {
                isCharTooLong = true;
            }
            return isCharTooLong;
        }

        private void send_status_2ActionPerformed(ActionEvent evt) {
            // Toggling periodic sending enables all four frequency buttons but only the selector
            // of the chosen frequency; the time field stays off for an hourly schedule.
            boolean b = send_status_2.isSelected();
            settings.setSendMessagePeriodically(b);
            hourly.setEnabled(b);
            daily.setEnabled(b);
            monthly.setEnabled(b);
            weekly.setEnabled(b);
            hours.setEnabled(b && hourly.isSelected());
            day.setEnabled(b && monthly.isSelected());
            weekday.setEnabled(b && weekly.isSelected());
            if (hourly.isSelected() == false) {
                time.setEnabled(b);
            } else {
                time.setEnabled(false);
            }
            message_text.setEnabled(b);
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void startup_messageActionPerformed(ActionEvent evt) {
            boolean b = startup_message.isSelected();
            // The startup text can be edited only while the startup message is on.
            startup_text.setEnabled(b);
            settings.setStartupMessage(b);
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void power_failure_messageActionPerformed(ActionEvent evt) {

            boolean b = power_failure_message.isSelected();
            power_failure_message.setSelected(b);
            power_failure_text.setEnabled(b);
            settings.setPowerFailureMessage(b);
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void dailyActionPerformed(ActionEvent evt) {
            // Daily stores only its own flag; it adjusts the selectors only when the button ends
            // up selected.
            settings.getPeriodicalTime().setDaily(daily.isSelected());
            if (daily.isSelected()) {
                hours.setEnabled(false);
                time.setEnabled(true);
                day.setEnabled(false);
                weekday.setEnabled(false);
            }
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void weeklyActionPerformed(ActionEvent evt) {
            settings.getPeriodicalTime().setWeekly(weekly.isSelected());
            // This runs when weekly is clicked, so weekly is selected at this point: hours and day
            // turn off, and time and weekday turn on.
            hours.setEnabled(!weekly.isSelected());
            time.setEnabled(weekly.isSelected());
            weekday.setEnabled(weekly.isSelected());
            day.setEnabled(!weekly.isSelected());
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void monthlyActionPerformed(ActionEvent evt) {
            settings.getPeriodicalTime().setMonthly(monthly.isSelected());
            hours.setEnabled(!monthly.isSelected());
            time.setEnabled(monthly.isSelected());
            day.setEnabled(monthly.isSelected());
            weekday.setEnabled(!monthly.isSelected());
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void weekdayActionPerformed(ActionEvent evt) {
            // The weekday is stored as its 1-based position in text form; the third entry, for
            // example, is stored as "3".
            settings.getPeriodicalTime().setWeekday(String.valueOf(weekday.getSelectedIndex() + 1));
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void dayActionPerformed(ActionEvent evt) {
            // The day and hours selectors store the selected item's text unchanged.
            settings.getPeriodicalTime().setDay((String) day.getSelectedItem());
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void desFocusLost(FocusEvent evt) {
            settings.setSMSRelayDescription(des.getText(), true);
        }

        private void message_textCaretUpdate(CaretEvent evt) {
            // The caret handlers measure convertMessage(...).length(), whereas the loading code
            // uses getLength; both feed the same remaining count.
            String s = MessageLengthChecker.convertMessage(message_text.getText());
            remaining_char_count1 = max_char_count - s.length();
            remain_char_count1.setText(Integer.toString(remaining_char_count1));
        }

        private void startup_textCaretUpdate(CaretEvent evt) {
            String s = MessageLengthChecker.convertMessage(startup_text.getText());
            remaining_char_count2 = max_char_count - s.length();
            remain_char_count2.setText(Integer.toString(remaining_char_count2));
        }

        private void power_failure_textCaretUpdate(CaretEvent evt) {
            String s = MessageLengthChecker.convertMessage(power_failure_text.getText());
            remaining_char_count3 = max_char_count - s.length();
            remain_char_count3.setText(Integer.toString(remaining_char_count3));
        }

        private void remoteCSDActionPerformed(ActionEvent evt) {
            // pwRequiredAnyway records, before CSD changes, whether any other access feature still
            // needs a password.
            Boolean pwRequiredAnyway = settings.getRemoteWebEnable() || settings.getRemoteSMSEnable() || settings.getLocalAuthenticateEnable();

            // Turning CSD off asks for confirmation. OK stores the change and lets the password
            // follow the other features; Cancel ticks the box again and keeps the password
            // enabled. If CSD was on and the box is still ticked, nothing happens.
            if (settings.getRemoteCSDEnable()) {
                if (!remoteCSD.isSelected()) {
                    int rc = JOptionPane.showConfirmDialog(Gui.getDefaultInstance(),
                            FastSMSSetLanguage.getDefault().getString("IDS_GSM_ACCESS_WARNING") + "\r\n\n\r" + this.getCSDDisableMessage(),
                            FastSMSSetLanguage.getDefault().getString("IDS_MSG_WARNING"),
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.WARNING_MESSAGE);
                    if (rc == JOptionPane.OK_OPTION) {
                        settings.setRemoteCSDEnable(false);
                        lpassword.setEnabled(pwRequiredAnyway);
                        enterPassword.setEnabled(pwRequiredAnyway);
                        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
                    } else {
                        remoteCSD.setSelected(true);
                        lpassword.setEnabled(true);
                        enterPassword.setEnabled(true);
                    }
                }
            } else {
                // Turning CSD on is stored directly and always enables the password.
                settings.setRemoteCSDEnable(remoteCSD.isSelected());
                lpassword.setEnabled(settings.getRemoteCSDEnable() || pwRequiredAnyway);
                enterPassword.setEnabled(settings.getRemoteCSDEnable() || pwRequiredAnyway);
                Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
            }
        }

        /**
         * Breaks the warning description into lines of 9 words, each word followed by a space. For
         * example, 20 words give count = 2: two full lines of 9 words ending in CRLF, then the
         * last 2 words with no line break after them.
         */
        private String getCSDDisableMessage() {
            String s;
            String[] words = FastSMSSetLanguage.getDefault().getString("IDS_GSM_ACCESS_WARNING").split(" ");
            int l = 9; //number of words in a line
            String message = "";

            s = FastSMSSetLanguage.getDefault().getString("IDS_GSM_ACCESS_WARNING_DESCRIPTION");
            words = s.split(" ");
            // Integer division counts only the full 9-word lines; the loop after it collects the
            // leftover words.
            int count = words.length / l;
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < l; j++) {
                    message += words[i * l + j] + " ";
                }
                message += "\r\n"; //new line
            }
            for (int k = count * l; k < words.length; k++) {
                message += words[k] + " ";
            }

            return message;
        }

        private void localAuthenticationActionPerformed(ActionEvent evt) {
            // Local authentication is stored first, then the password follows all four access
            // settings read back from Settings.
            boolean b = localAuthentication.isSelected();
            settings.setLocalAuthenticateEnable(b);
            lpassword.setEnabled(settings.getRemoteCSDEnable() || settings.getRemoteWebEnable() || settings.getRemoteSMSEnable() || settings.getLocalAuthenticateEnable());
            enterPassword.setEnabled(settings.getRemoteCSDEnable() || settings.getRemoteWebEnable() || settings.getRemoteSMSEnable() || settings.getLocalAuthenticateEnable());
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        /**
         * rn1 has no key handling, so Backspace and Delete do not clear the first receiver box,
         * whereas they do clear rn2 to rn5.
         */
        private void rn1KeyReleased(KeyEvent evt) {
        }

        private void rn2KeyReleased(KeyEvent evt) {
            // Backspace or Delete clears the box, and setReceivers then skips it.
            if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE || evt.getKeyCode() == KeyEvent.VK_DELETE) {
                rn2.setSelectedIndex(-1);
                Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
            }
        }

        private void rn3KeyReleased(KeyEvent evt) {
            if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE || evt.getKeyCode() == KeyEvent.VK_DELETE) {
                rn3.setSelectedIndex(-1);
                Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
            }
        }

        private void rn4KeyReleased(KeyEvent evt) {
            if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE || evt.getKeyCode() == KeyEvent.VK_DELETE) {
                rn4.setSelectedIndex(-1);
                Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
            }
        }

        private void rn5KeyReleased(KeyEvent evt) {
            if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE || evt.getKeyCode() == KeyEvent.VK_DELETE) {
                rn5.setSelectedIndex(-1);
                Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
            }
        }

        private void daytimesaveActionPerformed(ActionEvent evt) {
            settings.setDayLightTimeSaving(daytimesave.isSelected());
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void descriptionActionPerformed(ActionEvent evt) {
            settings.setDescriptionStatus(description.isSelected());
            // The description field is enabled only while its checkbox is ticked.
            des.setEnabled(description.isSelected());
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);

        }

        private void trailingMessageInfoActionPerformed(ActionEvent evt) {
            settings.setTrailingMessageStatus(trailingMessageInfo.isSelected());
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);

        }

        private void hourlyActionPerformed(ActionEvent evt) {
            // Selecting hourly enables the hours selector and disables the time, day and weekday
            // inputs.
            settings.getPeriodicalTime().setHourly(hourly.isSelected());
            hours.setEnabled(hourly.isSelected());
            time.setEnabled(!hourly.isSelected());
            day.setEnabled(!hourly.isSelected());
            weekday.setEnabled(!hourly.isSelected());
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void hoursActionPerformed(ActionEvent evt) {
            settings.getPeriodicalTime().setHours((String) hours.getSelectedItem());
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void remoteWebActionPerformed(ActionEvent evt) {
            // Follows the same confirmation flow as remoteCSDActionPerformed, and also handles the
            // web alarm option, which is disabled on OK and re-enabled on Cancel.
            Boolean pwRequiredAnyway = settings.getRemoteCSDEnable() || settings.getRemoteSMSEnable() || settings.getLocalAuthenticateEnable();
            if (settings.getRemoteWebEnable()) {
                if (!remoteWeb.isSelected()) {
                    int rc = JOptionPane.showConfirmDialog(Gui.getDefaultInstance(),
                            FastSMSSetLanguage.getDefault().getString("IDS_GSM_ACCESS_WARNING") + "\r\n\n\r" + this.getCSDDisableMessage(),
                            FastSMSSetLanguage.getDefault().getString("IDS_MSG_WARNING"),
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.WARNING_MESSAGE);

                    if (rc == JOptionPane.OK_OPTION) {
                        settings.setRemoteWebEnable(false);
                        remoteAlarm.setEnabled(false);
                        lpassword.setEnabled(pwRequiredAnyway);
                        enterPassword.setEnabled(pwRequiredAnyway);
                        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
                    } else {
                        remoteWeb.setSelected(true);
                        remoteAlarm.setEnabled(true);
                        lpassword.setEnabled(true);
                        enterPassword.setEnabled(true);
                    }
                }
            } else {
                // When web access was off, the new state is stored, and the box is ticked, the
                // alarm option enabled and the password enabled.
                settings.setRemoteWebEnable(remoteWeb.isSelected());
                remoteWeb.setSelected(true);
                remoteAlarm.setEnabled(true);
                lpassword.setEnabled(settings.getRemoteWebEnable() || pwRequiredAnyway);
                enterPassword.setEnabled(settings.getRemoteWebEnable() || pwRequiredAnyway);
                Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
            }
        }

        private void remoteAlarmActionPerformed(ActionEvent evt) {
            settings.setWebAlarmEnable(remoteAlarm.isSelected());
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        /**
         * Checks that a password field meets a minimum length. checkPIN and checkPassword call it
         * directly rather than installing it on a field, and the cast restricts it to
         * JPasswordField inputs.
         */
        public class PasswordInputVerifier extends InputVerifier {

            private int minlength;

            public PasswordInputVerifier(int minlength) {
                this.minlength = minlength;
            }

            @Override
            public boolean verify(JComponent input) {

                // A short entry selects the first tab, focuses the field and shows the PIN error
                // text. The password field gets that same text.
                if (((JPasswordField) input).getPassword().length < minlength) {
                    Gui.getDefaultInstance().getWorkingJTabbedPane().setSelectedIndex(0);
                    input.requestFocusInWindow();
                    JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                            FastSMSSetLanguage.getDefault().getString("IDS_PIN_MUST_4"),
                            FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                            JOptionPane.ERROR_MESSAGE);
                    return false;
                } else {
                    return true;
                }
            }
        }
        // Variables declaration - do not modify
        JPanel AccessPanel;
        /**
         * These widget fields have package access, which lets SettingsPanel.update and
         * checkReceivers read stab.automatic_search, stab.remain_char_count1 and the receiver
         * boxes directly.
         */
        JPanel GeneralSettingPanel;
        JLabel IOstatus;
        JPasswordField PINcode;
        JPanel StatusReceiverPanel;
        JPanel StatusSettingPanel;
        JRadioButton automatic_search;
        JRadioButton daily;
        JComboBox<String> day;
        JCheckBox daytimesave;
        JTextField des;
        JCheckBox description;
        JComboBox<String> devicename;
        JLabel enterPIN;
        JPasswordField enterPassword;
        JRadioButton hourly;
        JComboBox<String> hours;
        JCheckBox localAuthentication;
        JLabel lpassword;
        JRadioButton manual_search;
        JTextArea message_text;
        JRadioButton monthly;
        JCheckBox power_failure_message;
        JTextArea power_failure_text;
        JLabel provider_search;
        JLabel receiver1;
        JLabel receiver2;
        JLabel receiver3;
        JLabel receiver4;
        JLabel receiver5;
        /**
         * Read-only displays of the three remaining counts. Both the caret handlers and
         * setMaxCharCount write to them.
         */
        JTextField remain_char_count1;
        JTextField remain_char_count2;
        JTextField remain_char_count3;
        JLabel remaining_chars1;
        JLabel remaining_chars2;
        JLabel remaining_chars3;
        JCheckBox remoteAlarm;
        JCheckBox remoteCSD;
        JCheckBox remoteWeb;
        JCheckBox remote_status_inquiry;
        /**
         * The five receiver boxes, aliased by the outer jcb array once getAvailableReceivers has
         * run.
         */
        JComboBox<String> rn1;
        JComboBox<String> rn2;
        JComboBox<String> rn3;
        JComboBox<String> rn4;
        JComboBox<String> rn5;
        JLabel select_device_type;
        JCheckBox send_status_1;
        JCheckBox send_status_2;
        JCheckBox startup_message;
        JTextArea startup_text;
        JTextField state_input;
        JTextField time;
        JCheckBox trailingMessageInfo;
        JComboBox<String> weekday;
        JRadioButton weekly;
// End of variables declaration    
    }
}
