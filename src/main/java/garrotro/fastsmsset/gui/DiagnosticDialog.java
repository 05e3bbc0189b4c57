/*
 * Shows a modal, read-only summary of a connected device's status, built from a DiagnoseInfo
 * object, and can offer to open the application log. The dialog constructor stores the data, then
 * builds the inner panel. That panel's constructor first lays out fixed-position labels and fields
 * and then fills them from the data. Showing the dialog blocks the caller until it is disposed. A
 * log-file button appears only when the configuration option is on and the device and its
 * application version support it; pressing it closes this dialog and starts a background task that
 * reads the log file.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.application.ConfigData;
import garrotro.fastsmsset.controller.ReadLogFile;
import garrotro.fastsmsset.gui.settings.GuiSettings;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DiagnoseInfo;
import garrotro.lib.util.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DiagnosticDialog extends JDialog {

    private DiagnosticCorePanel content;
    /**
     * Shared with the inner panel, which reads it while it is being constructed, so it must be
     * assigned before that panel is created.
     */
    private DiagnoseInfo data;

    /**
     * DiagnosticDialog is a dialog window, which displays all important status
     * information about the device in use and if available the content of the
     * application log.
     *
     * DiagnosticDialog starts and uses a DiagnosticCorePanel for displaying
     * device information like available networks, application's version, etc.
     *
     * The first input parameter of this dialog is the parent window. The
     * second input contains information taken from the device.
     */
    public DiagnosticDialog(final Window parent, final DiagnoseInfo data) {
        super(parent);
        // Assigned before the panel is built on the next lines because the panel constructor reads
        // it for the field values and for the log-file check; reversing the order would
        // dereference null.
        this.data = data;
        this.setLayout(new BorderLayout());
        content = new DiagnosticCorePanel();
        content.setBackground(GuiSettings.backgroundcolor);
        this.add(content);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Routes the window-frame close through doClose, so it behaves the same as the Close
        // button.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                doClose();
            }
        });
        // The fixed size fits the absolute bounds set in the panel: the top panel is 570 by 230
        // and the buttons sit at y 240.
        this.setSize(575, 300);
        setTitle(FastSMSSetLanguage.getDefault().getString("IDS_MENU_DIAGNOSE"));
        // Because the dialog is modal, setVisible on the last line blocks the constructor's caller
        // until dispose is called, so all setup has to happen before it.
        setModal(true);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Closes the dialog.
     */
    private void doClose() {
        this.dispose();
    }

    /**
     * The <code>DiagnosticCorePanel</code> displays the content of the dialog
     * for the user interface.
     */
    class DiagnosticCorePanel extends JPanel {

        /**
         * Widgets that are read or written after initComponents are kept as fields; labels needed
         * only during layout are local variables there.
         */
        JLabel jLabel10;
        JLabel jLabel9;
        JTextField getSPIOS;
        JTextField getaversion;
        JTextField getdatetime;
        JTextField getdevicetype;
        JTextField geterrorcode;
        JTextField getgsmmodule;
        JTextField gethversion;
        JTextField getjvm;
        JTextField getprovider;
        JTextField getserialno;
        JTextField getsoftwareversion;
        JButton jButton1;
        JProgressBar signalStrength;
        JButton LogFileButton;

        /**
         * DiagnosticCorePanel creates the user interface components of the
         * DiagnosticDialog, which presents all aspects of the device status.
         */
        public DiagnosticCorePanel() {
            // Layout must come first because getData writes into the text fields and the progress
            // bar that initComponents creates.
            initComponents();
            getData();
        }

        /**
         * This method initializes components of the <code>DiagnosticDialog</code>.
         */
        private void initComponents() {
            JPanel jPanel1 = new JPanel();
            JLabel devicetype = new JLabel();
            JLabel jLabel2 = new JLabel();
            JLabel jLabel3 = new JLabel();
            JLabel jLabel4 = new JLabel();
            JLabel jLabel5 = new JLabel();
            JLabel jLabel6 = new JLabel();
            JLabel jLabel7 = new JLabel();
            JLabel jLabel8 = new JLabel();
            getgsmmodule = new JTextField();
            getjvm = new JTextField();
            getaversion = new JTextField();
            getSPIOS = new JTextField();
            gethversion = new JTextField();
            getserialno = new JTextField();
            getsoftwareversion = new JTextField();
            JLabel jLabel1 = new JLabel();
            signalStrength = new JProgressBar();
            jLabel9 = new JLabel();
            getprovider = new JTextField();
            jLabel10 = new JLabel();
            getdatetime = new JTextField();
            JLabel jLabel11 = new JLabel();
            geterrorcode = new JTextField();
            JPanel jPanel2 = new JPanel();
            JLabel jLabel12 = new JLabel();
            JLabel jLabel13 = new JLabel();
            getdevicetype = new JTextField();
            JButton helpButton = new JButton();
            jButton1 = new JButton();

            // getContentPane here resolves to the enclosing dialog, so the components below go
            // onto the dialog's pane rather than onto this panel. The null layout replaces the
            // BorderLayout set in the dialog constructor, so each component's setBounds decides
            // where it appears.
            DiagnosticDialog.this.setResizable(false);
            getContentPane().setLayout(null);

            jPanel1.setBorder(BorderFactory.createEtchedBorder());
            jPanel1.setLayout(null);

            devicetype.setText("Device type");
            jPanel1.add(devicetype);
            devicetype.setBounds(10, 13, 110, 14);

            jLabel2.setText("GSM Module(Firmware)");
            jPanel1.add(jLabel2);
            jLabel2.setBounds(10, 38, 120, 14);

            jLabel3.setText("JVM");
            jPanel1.add(jLabel3);
            jLabel3.setBounds(10, 63, 110, 14);

            jLabel4.setText("Application");
            jPanel1.add(jLabel4);
            jLabel4.setBounds(10, 88, 110, 14);

            jLabel5.setText("SPIOS");
            jPanel1.add(jLabel5);
            jLabel5.setBounds(10, 113, 110, 14);

            jLabel6.setText("Hardware");
            jPanel1.add(jLabel6);
            jLabel6.setBounds(10, 138, 120, 14);

            jLabel7.setText("Serial - Nr.");
            jPanel1.add(jLabel7);
            jLabel7.setBounds(10, 163, 110, 14);

            jLabel8.setText("Software");
            jPanel1.add(jLabel8);
            jLabel8.setBounds(10, 188, 110, 14);

            getgsmmodule.setEditable(false);
            jPanel1.add(getgsmmodule);
            getgsmmodule.setBounds(130, 35, 120, 20);

            getjvm.setEditable(false);
            jPanel1.add(getjvm);
            getjvm.setBounds(130, 60, 120, 20);

            getaversion.setEditable(false);
            jPanel1.add(getaversion);
            getaversion.setBounds(130, 85, 120, 20);

            getSPIOS.setEditable(false);
            jPanel1.add(getSPIOS);
            getSPIOS.setBounds(130, 110, 120, 20);

            gethversion.setEditable(false);
            jPanel1.add(gethversion);
            gethversion.setBounds(130, 135, 120, 20);

            getserialno.setEditable(false);
            jPanel1.add(getserialno);
            getserialno.setBounds(130, 160, 120, 20);

            getsoftwareversion.setEditable(false);
            jPanel1.add(getsoftwareversion);
            getsoftwareversion.setBounds(130, 185, 120, 20);

            jLabel1.setText("GSM signal");
            jPanel1.add(jLabel1);
            jLabel1.setBounds(265, 13, 110, 14);

            // The bar spans -90 to -51 dBm, with the maximum set before the minimum; the initial
            // value and text shown here are replaced when getData writes the device's reading.
            signalStrength.setMaximum(-51);
            signalStrength.setMinimum(-90);
            signalStrength.setValue(-82);
            signalStrength.setOpaque(true);
            signalStrength.setString("-82dBm");
            signalStrength.setStringPainted(true);
            jPanel1.add(signalStrength);
            signalStrength.setBounds(380, 10, 180, 17);

            jLabel9.setText(FastSMSSetLanguage.getDefault().getString("IDS_AVAIBLE_NETWORKS"));
            jPanel1.add(jLabel9);
            jLabel9.setBounds(265, 38, 110, 14);

            getprovider.setEditable(false);
            jPanel1.add(getprovider);
            getprovider.setBounds(380, 35, 180, 20);

            jLabel10.setText(FastSMSSetLanguage.getDefault().getString("IDS_DATE") + " + " + FastSMSSetLanguage.getDefault().getString("IDS_TIME"));
            jPanel1.add(jLabel10);
            jLabel10.setBounds(265, 63, 160, 14);

            getdatetime.setEditable(false);
            jPanel1.add(getdatetime);
            getdatetime.setBounds(430, 60, 130, 20);

            jLabel11.setText("Error code");
            jPanel1.add(jLabel11);
            jLabel11.setBounds(265, 88, 130, 14);

            geterrorcode.setEditable(false);
            jPanel1.add(geterrorcode);
            geterrorcode.setBounds(430, 85, 130, 20);

            jPanel2.setBorder(BorderFactory.createEtchedBorder());
            jPanel2.setLayout(new BorderLayout());

            jLabel12.setFont(new Font("Tahoma", 0, 24));
            jLabel12.setForeground(new Color(0, 0, 102));
            jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel12.setText("Copyright \u00a9 Example Corp");
            jPanel2.add(jLabel12, BorderLayout.PAGE_START);

            jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel13.setIcon(new ImageIcon(ImageLoader.getImage(this, "brand/GarrotroReleco_rgb.png")));
            jLabel13.setHorizontalTextPosition(SwingConstants.CENTER);
            jPanel2.add(jLabel13, BorderLayout.CENTER);

            jPanel1.add(jPanel2);
            jPanel2.setBounds(260, 110, 300, 100);

            getdevicetype.setEditable(false);
            jPanel1.add(getdevicetype);
            getdevicetype.setBounds(130, 10, 120, 20);

            // This icon is loaded from an absolute classpath path, unlike the images loaded
            // through ImageLoader.
            helpButton.setIcon(new ImageIcon(getClass().getResource("/menuicons/help.png")));
            helpButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent evt) {
                    helpButtonActionPerformed(evt);
                }
            });
            jPanel1.add(helpButton);
            helpButton.setBounds(405, 85, 20, 20);

            getContentPane().add(jPanel1);
            jPanel1.setBounds(0, 0, 570, 230);

            jButton1.setText(FastSMSSetLanguage.getDefault().getString("IDS_CLOSE"));
            jButton1.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent evt) {
                    jButton1ActionPerformed(evt);
                }
            });
            getContentPane().add(jButton1);
            jButton1.setBounds(430, 240, 90, 23);

            /*
             * Add a button for showing the log-file
             * if the device supports the log-file
             * and the user switches on it
             */
            if (checkLogFileStatus()) {
                // LogFileButton stays null when the check fails, so any later use must allow for
                // null; when present it sits left of the Close button at x 330.
                LogFileButton = new JButton();
                LogFileButton.setText(FastSMSSetLanguage.getDefault().getString("IDS_LOGFILE"));
                LogFileButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent evt) {
                        LogFileButtonActionPerformed(evt);
                    }
                });
                getContentPane().add(LogFileButton);
                LogFileButton.setBounds(330, 240, 90, 23);
            }
        }

        // Button for closing the dialog
        private void jButton1ActionPerformed(final ActionEvent evt) {
            doClose();
        }

        // Button for showing help description on this dialog
        private void helpButtonActionPerformed(final ActionEvent evt) {
            // Forwards to the shared main-window instance; this dialog stays open.
            Gui.getDefaultInstance().ht.enabledTool();
        }

        // Show the log file as text
        private void LogFileButtonActionPerformed(final ActionEvent evt) {
            // dialog is closed
            doClose();
            // set busy cursor
            Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // this is the name of the file
            File f = new File(LogFileFrame.LOG_FILE_PATH);
            // The wait cursor is set on the main window before the task starts and is reset after
            // the try block on both the success and the failure path; by then this dialog is
            // already disposed.
            try {
                // we create a task reading the log file
                ReadLogFile task = new ReadLogFile(f);
                // and start it
                task.execute();
                // and wait for an end
                new RemoteAccessStateDialog(Gui.getDefaultInstance(), task, true);
            } catch (Exception ex) {
                // Any exception from creating or starting the task, or from the waiting dialog, is
                // reported as a failed communication, and the cursor is still reset below.
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
            }
            // reset cursor to standard
            Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        /**
         * Returns true only when the Logfile option holds a true value and the device can write a
         * log. A missing option, an exception while reading it, or an empty string all count as
         * off; a non-empty value is converted by ConfigData.toBoolean.
         */
        private boolean checkLogFileStatus() {
            String ls = null;
            boolean logfileactive = false;
            try {
                // Any exception leaves ls null, which the next check treats as the option being
                // off.
                ls = ConfigData.getStatus("Option", "Logfile");
            } catch (Exception ex) {
            }
            if (ls == null) {
                logfileactive = false;
            } else {
                if (ls.isEmpty()) {
                    logfileactive = false;
                } else {
                    logfileactive = ConfigData.toBoolean(ls);
                }
            }
            if (logfileactive) {
                /*
                 * A CMS-10 supports the log file only with an application
                 * version above 2.7, other controllers always support it
                 */
                if (data.getDeviceType().equals("CMS-10")) {
                    // major and minor version are compared as numbers, 2.10 is above 2.7
                    String[] version = data.getApplicationVersion().trim().split("\\.");
                    // Only the first two dot-separated parts are compared, and each must be a
                    // plain integer or parseInt throws. For example, 2.7 gives minor 7 and fails,
                    // 2.8 passes, and a bare 3 has no minor part, so minor defaults to 0 and major
                    // alone decides.
                    int major = Integer.parseInt(version[0]);
                    int minor = version.length > 1 ? Integer.parseInt(version[1]) : 0;
                    if (major > 2 || (major == 2 && minor > 7)) {
                        /*
                         * this device can handle a Logfile
                         */
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // Every other device type supports the log whenever the option is on.
                    return true;
                }
            } else {
                return false;
            }
        }

        /**
         * This method fills the text fields with the information about the current device taken from the
         * <code>DiagnoseInfo</code>. The information depend on the device and the appropriate version of the firmware.
         */
        private void getData() {
            // read the values of the DiagnoseInfo object directly
            getdevicetype.setText(data.getDeviceName());
            getgsmmodule.setText(data.getGSMVersion());
            getjvm.setText(data.getJVMVersion());
            getaversion.setText(data.getApplicationVersion());
            getSPIOS.setText(data.getSPIOSVersion());
            gethversion.setText(data.getHardwareVersion());
            getserialno.setText(data.getSerialNumber());
            getsoftwareversion.setText(" ");
            getdatetime.setText(data.getDateTime());
            geterrorcode.setText(data.getErrorCode());
            getsoftwareversion.setText("4.0.0");
            getprovider.setText(data.getProviderList());
            // Expects a leading sign followed by two digits, for example -75dBm. The full text is
            // shown on the bar, and substring(1, 3) yields 75, which is negated to -75 and falls
            // within the bar's -90 to -51 range.
            String s = data.getSignalStrength();
            signalStrength.setString(s);
            // the two digits after the sign are the signal strength in dBm
            s = data.getSignalStrength().substring(1, 3);
            int v = Integer.parseInt(s) * (-1);
            // The progress bar model clamps values outside its range, so -95 would be drawn as -90
            // while the painted text still shows the device's own string.
            signalStrength.setValue(v);
        }
    }
}
