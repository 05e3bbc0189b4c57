/*
 * Shows a modal dialog for choosing a serial port and, optionally, a modem connection with its
 * PIN, plus the automatic time-adjust flag for downloads. The constructor fetches the port and
 * modem name lists before building the inner panel, which reads them to fill its combo boxes. The
 * panel first builds its widgets, then loads the current settings into them. OK checks the PIN,
 * stores a RemoteAccess when the modem option is on, and opens SerialComModule with local or
 * remote parameters. Closing the window or pressing Close disposes the dialog and disables the COM
 * port in the toolmodel. Modem-specific values come from a properties file in the working
 * directory, in sections named "Modem N", where N is the 1-based combo index.
 */
package garrotro.fastsmsset.gui;

import com.nikhaldimann.inieditor.IniEditor;

import garrotro.fastsmsset.application.FastSMSSetApp;
import garrotro.fastsmsset.comm.RemoteAccess;
import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.settings.GuiSettings;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.lib.util.sizefilter.NumberInputDocumentSizeFilter;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * Every widget is placed by absolute pixel bounds inside a fixed, non-resizable 350x410 dialog, so
 * a new control needs hand-picked coordinates that do not overlap the three titled panels.
 */
@SuppressWarnings("serial")
public class SelectPortDialog extends JDialog {

    private SelectPortCorePanel content;
    /**
     * Port names that back the port combo box, assigned in the constructor before the inner panel
     * is built.
     */
    private ArrayList<String> portName;
    /**
     * Modem names that back the modem combo box. The combo is enabled only when this list has more
     * than one entry.
     */
    private ArrayList<String> modemName;

    public SelectPortDialog(Window parent) {
        super(parent);
        setLayout(new BorderLayout());
        // Called before getAvailablePortNames is read on the next line. Its own return value is
        // not kept.
        SerialComModule.getAvailableSerialPortsName();
        portName = SerialComModule.getAvailablePortNames();
        modemName = RemoteAccess.getModemList();
        // The lists above must already be set here, because initComponents builds the combo models
        // from portName and modemName.
        content = new SelectPortCorePanel();
        content.setBackground(GuiSettings.backgroundcolor);
        add(content);
        // Closing the window does nothing by itself. The listener below routes it to doClose, so
        // closing with the window control behaves like the Close button.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                doClose(e);
            }
        });
        setSize(350, 410);
        setTitle(FastSMSSetLanguage.getDefault().getString("IDS_COMMUNICATION_SETTING"));
        // Modal is set before setVisible, so setVisible blocks this constructor until the dialog
        // is disposed, and the caller continues only afterwards.
        setModal(true);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Treats closing as a cancel: no entered value is applied, and the toolmodel's COM port is
     * disabled, the same as in closebuttonActionPerformed.
     */
    private void doClose(WindowEvent e) {
        dispose();
        Gui.getDefaultInstance().toolmodel.disableComPort();
    }

    /**
     * Adds its widgets straight to the dialog's content pane rather than to itself. The dialog
     * fields portName and modemName must be filled before it is created.
     */
    class SelectPortCorePanel extends JPanel {

        JComboBox chooseModem;
        JLabel chooseModemLabel;
        JButton closebutton;
        JPasswordField enterPINcode;
        JCheckBox isAdjustTimeAuto;
        JCheckBox modemConnection;
        JPanel modemConnectionPanel;
        JButton okbutton;
        JLabel pinLabel;
        JComboBox portlist;
        JPanel portpanel;
        JButton searchModem;
        JButton searchSMS;

        public SelectPortCorePanel() {
            initComponents();
            getData();
        }

        /**
         * Loads the current settings into freshly built widgets. The saved modem is selected first
         * because needEnterPIN reads chooseModem's selected index to pick the "Modem N" section.
         */
        private void getData() {
            String temp = RemoteAccess.getModemName();
            // A saved modem that is missing from the current list is ignored, and the combo keeps
            // its default first entry.
            if (modemName.contains(temp)) {
                this.chooseModem.setSelectedItem(temp);
            }
            boolean b = Gui.getDefaultInstance().toolmodel.getRemoteConnectionEnableStatus();
            this.modemConnection.setSelected(b);
            // Each needEnterPIN call reloads the modem file and also pushes the read type into
            // RemoteAccess.setModemType.
            this.pinLabel.setEnabled(b && needEnterPIN());
            this.enterPINcode.setEnabled(b && needEnterPIN());
            this.enterPINcode.setText(RemoteAccess.getPINcode());
            // With zero or one modem there is nothing to choose, so the chooser stays disabled
            // even with the connection enabled.
            boolean b1 = (modemName.size() > 1);
            this.chooseModemLabel.setEnabled(b1 && b);
            this.chooseModem.setEnabled(b1 && b);
            this.isAdjustTimeAuto.setSelected(Gui.getDefaultInstance().downloadt.getAdjustTime());
        }

        private void initComponents() {
            portpanel = new JPanel();
            portlist = new JComboBox();
            searchSMS = new JButton();
            okbutton = new JButton();
            closebutton = new JButton();
            modemConnectionPanel = new JPanel();
            chooseModemLabel = new JLabel();
            chooseModem = new JComboBox();
            modemConnection = new JCheckBox();
            pinLabel = new JLabel();
            enterPINcode = new JPasswordField();
            searchModem = new JButton();
            JPanel jPanel1 = new JPanel();
            isAdjustTimeAuto = new JCheckBox();
            // A null content-pane layout means every component below keeps exactly the bounds
            // given by setBounds.
            SelectPortDialog.this.setResizable(false);
            SelectPortDialog.this.getContentPane().setLayout(null);
            portpanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), FastSMSSetLanguage.getDefault().getString("IDS_AVAILABLE")));
            portpanel.setLayout(null);
            // The saved port is preselected only if it is still among the available ports.
            // Otherwise the first entry stays selected.
            portlist.setModel(new DefaultComboBoxModel(portName.toArray()));
            String tempName = SerialComModule.getDefaultInstance().getPortName();
            if (portName.contains(tempName)) {
                portlist.setSelectedItem(tempName);
            }
            portlist.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    portlistActionPerformed(evt);
                }
            });
            portpanel.add(portlist);
            portlist.setBounds(20, 30, 280, 20);
            searchSMS.setText(FastSMSSetLanguage.getDefault().getString("IDS_SEARCH_SMS"));
            searchSMS.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    searchSMSActionPerformed(evt);
                }
            });
            portpanel.add(searchSMS);
            searchSMS.setBounds(20, 60, 280, 23);
            SelectPortDialog.this.getContentPane().add(portpanel);
            portpanel.setBounds(10, 10, 320, 100);
            okbutton.setText(FastSMSSetLanguage.getDefault().getString("IDS_OK"));
            // With no ports found, OK starts disabled. Only a successful search or a non-null port
            // selection enables it.
            okbutton.setEnabled(!portName.isEmpty());
            okbutton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    okbuttonActionPerformed(evt);
                }
            });
            SelectPortDialog.this.getContentPane().add(okbutton);
            okbutton.setBounds(140, 340, 90, 23);
            closebutton.setText(FastSMSSetLanguage.getDefault().getString("IDS_CLOSE"));
            closebutton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    closebuttonActionPerformed(evt);
                }
            });
            SelectPortDialog.this.getContentPane().add(closebutton);
            closebutton.setBounds(240, 340, 90, 23);
            modemConnectionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), FastSMSSetLanguage.getDefault().getString("IDS_MODEM_CONNECTION")));
            modemConnectionPanel.setLayout(null);
            chooseModemLabel.setText(FastSMSSetLanguage.getDefault().getString("IDS_CHOOSE_MODEM"));
            // The checkbox is still in its default unselected state here, so this is false.
            // getData sets the real enabled state after initComponents returns.
            chooseModemLabel.setEnabled(modemConnection.isSelected() && (modemName.size() > 1));
            modemConnectionPanel.add(chooseModemLabel);
            chooseModemLabel.setBounds(30, 50, 130, 20);
            chooseModem.setModel(new DefaultComboBoxModel(modemName.toArray()));
            chooseModem.setEnabled(modemConnection.isSelected() && (modemName.size() > 1));
            chooseModem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    chooseModemActionPerformed(evt);
                }
            });
            modemConnectionPanel.add(chooseModem);
            chooseModem.setBounds(160, 50, 140, 20);
            modemConnection.setText(FastSMSSetLanguage.getDefault().getString("IDS_MODEM_CONNECTION"));
            modemConnection.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    clickmodemConnection(evt);
                }
            });
            modemConnectionPanel.add(modemConnection);
            modemConnection.setBounds(20, 20, 150, 23);
            pinLabel.setText(FastSMSSetLanguage.getDefault().getString("IDS_ENTER_PIN_MODEM"));
            // Because modemConnection is not yet selected, the && short-circuits here and at the
            // PIN field, and needEnterPIN is not called during construction.
            pinLabel.setEnabled(modemConnection.isSelected() && needEnterPIN());
            modemConnectionPanel.add(pinLabel);
            pinLabel.setBounds(30, 80, 120, 20);
            Document pdoc = enterPINcode.getDocument();
            // The cast holds because a JPasswordField's default document is a PlainDocument, which
            // extends AbstractDocument.
            AbstractDocument abspDoc = ((AbstractDocument) pdoc);
            abspDoc.setDocumentFilter(new NumberInputDocumentSizeFilter(8));
            enterPINcode.setEnabled(modemConnection.isSelected() && needEnterPIN());
            modemConnectionPanel.add(enterPINcode);
            enterPINcode.setBounds(160, 80, 140, 20);
            searchModem.setText(FastSMSSetLanguage.getDefault().getString("IDS_SEARCH_MODEM"));
            searchModem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    searchModemActionPerformed(evt);
                }
            });
            modemConnectionPanel.add(searchModem);
            searchModem.setBounds(20, 110, 280, 23);
            SelectPortDialog.this.getContentPane().add(modemConnectionPanel);
            modemConnectionPanel.setBounds(10, 110, 320, 150);
            jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), FastSMSSetLanguage.getDefault().getString("IDS_DOWNLOAD_SETTING")));
            jPanel1.setLayout(null);
            isAdjustTimeAuto.setText(FastSMSSetLanguage.getDefault().getString("IDS_ADJUST_TIME"));
            jPanel1.add(isAdjustTimeAuto);
            isAdjustTimeAuto.setBounds(20, 20, 290, 23);
            SelectPortDialog.this.getContentPane().add(jPanel1);
            jPanel1.setBounds(10, 260, 320, 70);
        }

        /**
         * Cancels the same way as doClose: the dialog goes away and the COM port is disabled, with
         * nothing entered being applied.
         */
        private void closebuttonActionPerformed(ActionEvent evt) {
            dispose();
            Gui.getDefaultInstance().toolmodel.disableComPort();
        }

        /**
         * Keeps the dependent widgets in line with the checkbox: the PIN fields need the checkbox
         * and a PIN-type modem, and the chooser needs the checkbox and more than one modem.
         */
        private void clickmodemConnection(ActionEvent evt) {
            boolean b = modemConnection.isSelected();
            this.pinLabel.setEnabled(b && needEnterPIN());
            this.enterPINcode.setEnabled(b && needEnterPIN());
            boolean b1 = b && (modemName.size() > 1);
            this.chooseModemLabel.setEnabled(b1);
            this.chooseModem.setEnabled(b1);
        }

        /**
         * The time-adjust flag is saved before validation, so it is kept even when a PIN error
         * leaves the dialog open.
         */
        private void okbuttonActionPerformed(ActionEvent evt) {
            Gui.getDefaultInstance().downloadt.setAdjustTime(this.isAdjustTimeAuto.isSelected());
            String s = String.copyValueOf(this.enterPINcode.getPassword());
            // The PIN is checked only while its field is enabled. For example, "12" with the field
            // enabled fails the length check, while an empty PIN in a disabled field passes.
            if (s.isEmpty() && this.enterPINcode.isEnabled()) {
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_PIN_EMPTY"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
                this.enterPINcode.requestFocusInWindow();
            } else if (s.length() < 4 && this.enterPINcode.isEnabled()) {
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_PIN_MODEM_LENGTH_ERROR"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
                this.enterPINcode.requestFocusInWindow();
            } else {
                if (modemConnection.isSelected()) {
                    //save selected modem name
                    String mn = (String) chooseModem.getSelectedItem();
                    //find selected modem index  
                    int selected_index = chooseModem.getSelectedIndex() + 1;
                    RemoteAccess ra = new RemoteAccess(mn, selected_index);
                    ra.setPINcode(s);
                    Gui.getDefaultInstance().rat.setRemoteAccess(ra);
                }
                String portname = (String) portlist.getSelectedItem();
                // A failing init shows the communication error, skips the matching
                // setLocal/RemoteConnectionEnable call, and the dialog is still disposed below.
                try {
                    if (!modemConnection.isSelected()) {
                        SerialComModule.getDefaultInstance().init(portname, SerialComModule.LOCAL_CONNECTION_SPEED, SerialComModule.LOCAL_CONNECTION_PARITY, SerialComModule.DEFAULT_TRANSMIT_TIMEOUT, SerialComModule.DEFAULT_TRANSMIT_INTERFRAME_TIMEOUT);
                        Gui.getDefaultInstance().toolmodel.setLocalConnectionEnable(true);
                    } else {
                        // A non-numeric InterCharacterTime makes getInterCharTime throw
                        // NumberFormatException, which the catch below reports as a communication
                        // failure.
                        int t = getInterCharTime();
                        RemoteAccess.setInterCharTime(t);
                        // The remote path keeps the module's current baud rate and uses only the
                        // parity and timeouts from the remote defaults.
                        SerialComModule.getDefaultInstance().init(portname, SerialComModule.getDefaultInstance().getBaudRate(), SerialComModule.DEFAULT_REMOTE_CONNECTION_PARITY, RemoteAccess.DEFAULT_TRANS_TIMEOUT, RemoteAccess.DEFAULT_TRANS_INTERFRAME_TIMEOUT);
                        Gui.getDefaultInstance().toolmodel.setRemoteConnectionEnable(true);
                    }
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
                }
                dispose();
            }
        }

        /**
         * Another modem can have a different ModemType, so the PIN requirement is re-evaluated for
         * the new selection.
         */
        private void chooseModemActionPerformed(ActionEvent evt) {

            this.pinLabel.setEnabled(modemConnection.isSelected() && needEnterPIN());
            this.enterPINcode.setEnabled(modemConnection.isSelected() && needEnterPIN());

        }

        private void searchSMSActionPerformed(ActionEvent evt) {
            searchSMS.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // searchSMS returns the found port name or null. The search runs on the event thread,
            // so the dialog does not respond until it returns.
            String selectedPort = SerialComModule.getDefaultInstance().searchSMS(true);

            // Setting the selection can fire portlist's action listener, which enables OK for a
            // non-null item. The branch below then fixes the final state from the search result.
            portlist.setSelectedItem(selectedPort);
            if (selectedPort == null) {
                okbutton.setEnabled(false);
            } else {
                okbutton.setEnabled(true);
            }
            searchSMS.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        /**
         * Only ever enables OK. Disabling is left to the two search handlers when they find
         * nothing.
         */
        private void portlistActionPerformed(ActionEvent evt) {
            if (portlist.getSelectedItem() != null) {
                okbutton.setEnabled(true);
            }
        }

        private void searchModemActionPerformed(ActionEvent evt) {
            searchModem.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // A RemoteAccess with no name and index 0 is created only to run the modem search. It
            // is not stored anywhere.
            RemoteAccess ra = new RemoteAccess(null, 0);
            String selectedPort = ra.searchModem();
            portlist.setSelectedItem(selectedPort);
            if (selectedPort != null) {
                okbutton.setEnabled(true);
            } else {
                okbutton.setEnabled(false);
            }
            searchModem.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        /**
         * Reads ModemType from section "Modem N" for the selected modem. For example, second entry
         * selected gives index 1, so section "Modem 2"; a type of "GSM" or "UMTS" returns true,
         * and any other type returns false.
         */
        private boolean needEnterPIN() {
            boolean needEnterPIN = false;
            String modemType = "";
            int modemNumber = this.chooseModem.getSelectedIndex() + 1;
            IniEditor config = new IniEditor(true);
            try {
                File f = new File(System.getProperty("user.dir") + FastSMSSetApp.MODEM_PROP_FILENAME);
                config.load(f);
                // A missing section or key leaves modemType empty, which still reaches
                // setModemType and yields false.
                if (config.hasOption(String.format("Modem %d", modemNumber), "ModemType")) {
                    modemType = config.get(String.format("Modem %d", modemNumber), "ModemType");
                }
                RemoteAccess.setModemType(modemType);
            } catch (Exception ex) {
            }
            if (modemType.equals("GSM") || modemType.equals("UMTS")) {
                needEnterPIN = true;
            }
            return needEnterPIN;
        }

        /**
         * Reads InterCharacterTime for the selected modem, defaulting to "0" when the file,
         * section or key is missing. For example, a value of 20 under [Modem 1] with the first
         * modem selected returns 20.
         */
        private int getInterCharTime() {
            String interCharTime = "0";
            int modemNumber = this.chooseModem.getSelectedIndex() + 1;
            IniEditor config = new IniEditor(true);
            try {
                File f = new File(System.getProperty("user.dir") + FastSMSSetApp.MODEM_PROP_FILENAME);
                config.load(f);
                if (config.hasOption(String.format("Modem %d", modemNumber), "InterCharacterTime")) {
                    interCharTime = config.get(String.format("Modem %d", modemNumber), "InterCharacterTime");
                }
            } catch (Exception ex) {
            }
            // Parsing sits outside the try, so a malformed value throws NumberFormatException to
            // the caller instead of falling back to 0.
            return Integer.parseInt(interCharTime);
        }
    }
}
