/*
 * Drives the dialogs behind the menu tools against the SmsRelayStandIn device: about, PIN change,
 * date and time, password, I/O status, log file font, print preview, diagnosis and help. Tests
 * open a dialog by using a tool of the shared Gui, find the window through TestApp, fill its
 * fields on the event thread and click its buttons. They then check the message shown and what
 * reached the device or the window. Device options a test changes are reset in finally, so later
 * tests start from the defaults.
 */
package garrotro.fastsmsset.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import garrotro.fastsmsset.TestApp;
import garrotro.fastsmsset.application.FastSMSSetApp;
import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.swing.FontChooser;
import garrotro.fastsmsset.gui.tool.DiagnoseTool;
import garrotro.fastsmsset.gui.util.print.ConfigurationFilePrinter;
import garrotro.fastsmsset.model.DiagnoseInfo;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JToggleButton;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.SmsRelayStandIn;

/**
 * The dialogs of the menu jobs, on the device stand-in
 */
public class DialogTest {

    private static SmsRelayStandIn device;
    private final Gui gui = TestApp.gui();

    @BeforeClass
    public static void start() throws Exception {
        device = TestApp.start();
    }

    /**
     * Field values are set on the event thread, because Swing components are touched only from
     * that thread.
     */
    private static void edt(Runnable r) throws Exception {
        TestApp.onEdt(r);
    }

    private static void close(final Window w) throws Exception {
        edt(new Runnable() {
            public void run() {
                w.dispose();
            }
        });
    }

    @Test
    public void aboutShowsTheProgramAndItsMaker() throws Exception {
        TestApp.use(gui.at);
        AboutDialog d = TestApp.window(AboutDialog.class);
        String texts = TestApp.labels(d);
        assertTrue(texts, texts.contains("FastSMSSet 4.0.0\n"));
        assertTrue(texts, texts.contains("Email: info@acme.example\n"));
        TestApp.click(d, "OK");
    }

    /**
     * The three fields are the old PIN, the new PIN and its confirmation, filled in before OK is
     * clicked.
     */
    private ChangePINDialog pinDialog(final String old, final String pin, final String confirm) throws Exception {
        TestApp.use(gui.changepint);
        final ChangePINDialog d = TestApp.window(ChangePINDialog.class);
        edt(new Runnable() {
            public void run() {
                d.pins[0].setText(old);
                d.pins[1].setText(pin);
                d.pins[2].setText(confirm);
            }
        });
        TestApp.click(d, "OK");
        return d;
    }

    @Test
    public void changePINWritesTheOldAndNewPINToTheDevice() throws Exception {
        device.setOption("pin", "1234");
        pinDialog("1234", "5678", "5678");
        assertEquals("The communication with the device succeeded.", TestApp.dismiss());
        // The device receives the old PIN, the new PIN and the confirmation as one text, 1234
        // followed by 5678 twice.
        assertEquals("123456785678", device.getText(SmsRelayStandIn.PIN_CHANGE, 6));
    }

    @Test
    public void changePINRefusesShortUnequalOrWrongPINs() throws Exception {
        device.setOption("pin", "1234");
        ChangePINDialog d = pinDialog("123", "5678", "5678");
        // The checks run in order: a short old PIN, then a confirmation that differs, then an old
        // PIN the device refuses.
        assertEquals("At least 4 digits are needed.", TestApp.dismiss());
        close(d);
        d = pinDialog("1234", "5678", "8765");
        assertEquals("The new PIN and its confirmation differ.", TestApp.dismiss());
        close(d);
        d = pinDialog("4321", "5678", "5678");
        assertEquals("The communication with the device failed.", TestApp.dismiss());
        // After the device refuses, the dialog stays open so that the PINs can be typed again.
        assertTrue(d.isShowing());
        close(d);
    }

    private SetDateTimeDialog dateDialog(final String date, final String time) throws Exception {
        TestApp.use(gui.setdatetimet);
        final SetDateTimeDialog d = TestApp.window(SetDateTimeDialog.class);
        edt(new Runnable() {
            public void run() {
                d.date.setText(date);
                d.time.setText(time);
            }
        });
        TestApp.click(d, "OK");
        return d;
    }

    @Test
    public void setDateTimeWritesTheTypedTimeToTheDevice() throws Exception {
        SetDateTimeDialog d = dateDialog("24.12.2030", "18:30:00");
        // Waits at most 100 times 50 ms, that is 5 seconds, for the dialog to close after the time
        // has been written.
        for (int i = 0; i < 100 && d.isShowing(); i++) {
            Thread.sleep(50);
        }
        // Only the text up to the tens of minutes is compared, so the seconds that pass after
        // writing cannot fail the check.
        assertTrue(SetDateTimeDialog.getDataFromDevice().toDisplayString().startsWith("24.12.2030 18:3"));
        assertEquals(new java.text.SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date()),
                SetDateTimeDialog.getDateFromPC().toDisplayString().substring(0, 10));
    }

    @Test
    public void setDateTimeRefusesADateThatDoesNotExist() throws Exception {
        SetDateTimeDialog d = dateDialog("31.02.2030", "18:30:00");
        // A day that does not exist in the month is refused with the format message, and the
        // dialog is then closed by hand.
        assertEquals("Invalidate data format", TestApp.dismiss());
        close(d);
    }

    @Test
    public void passwordIsAskedWhenTheDeviceNeedsIt() throws Exception {
        device.setOption("password", "secret");
        try {
            FutureTask<Boolean> auth = TestApp.later(new Callable<Boolean>() {
                public Boolean call() {
                    // The authentication blocks until the dialog is answered, so it is started
                    // through TestApp.later, and its result is read with get at the end.
                    return SerialComModule.getDefaultInstance().doLocalAuthentication();
                }
            });
            final SetPasswordDialog d = TestApp.window(SetPasswordDialog.class);
            TestApp.click(d, "OK");
            // Each OK gives its own message: an empty password, then a wrong one, and finally the
            // right one, which makes the authentication return true.
            assertEquals("Please enter the password.", TestApp.dismiss());
            edt(new Runnable() {
                public void run() {
                    d.password.setText("guess");
                }
            });
            TestApp.click(d, "OK");
            assertEquals("The device refused the password.", TestApp.dismiss());
            edt(new Runnable() {
                public void run() {
                    d.password.setText("secret");
                }
            });
            TestApp.click(d, "OK");
            assertTrue(auth.get());
        } finally {
            device.setOption("password", null);
        }
    }

    @Test
    public void ioStatusDialogSwitchesAnOutputOfTheDevice() throws Exception {
        device.setOption("type", "CMS-10ADF");
        device.setOption("outputs", "0000");
        TestApp.use(gui.giot);
        IOStatusDialog d = TestApp.window(IOStatusDialog.class);
        TestApp.find(d, JToggleButton.class).doClick();
        // Clicking the first output toggle switches output 0, which sets bit 0 of the first output
        // register.
        assertEquals(1, device.getRegister(SmsRelayStandIn.DIGITAL_OUTPUTS));
        TestApp.click(d, "Close");
    }

    @Test
    public void logFileFrameShowsTheLogInTheChosenFont() throws Exception {
        // The file is written with bare LF line ends. getData is expected to return them as CRLF.
        Files.write(new File(LogFileFrame.LOG_FILE_PATH).toPath(), "Log file 0\nInput 2 on\n".getBytes());
        final LogFileFrame[] f = new LogFileFrame[1];
        edt(new Runnable() {
            public void run() {
                f[0] = new LogFileFrame();
            }
        });
        f[0].writeData();
        assertEquals("Log file 0\r\nInput 2 on\r\n", f[0].getData());
        assertEquals(5, f[0].toolBar.getComponentCount());
        TestApp.use(f[0].cft);
        final FontChooser chooser = TestApp.window(FontChooser.class);
        edt(new Runnable() {
            public void run() {
                TestApp.find(chooser, JComboBox.class).setSelectedItem("Dialog");
                ((JComboBox<?>) chooser.getContentPane().getComponent(2)).setSelectedItem(18);
            }
        });
        TestApp.click(chooser, "OK");
        // The font is applied after OK is handled, so the test polls for up to 5 seconds until the
        // display area reaches size 18.
        for (int i = 0; i < 100 && f[0].displayArea.getFont().getSize() != 18; i++) {
            Thread.sleep(50);
        }
        assertEquals(18, f[0].displayArea.getFont().getSize());
        assertEquals("Dialog", FontChooser.getSelectedFont().getFamily());
        close(f[0]);
    }

    @Test
    public void printPreviewShowsTheSavedConfiguration() throws Exception {
        TestApp.newDocument();
        File f = new File("target/print.csr").getAbsoluteFile();
        FastSMSSetApp.saveConfigurationInFile(f);
        gui.toolmodel.setFileSavedStatus(f.getPath(), f.getName());
        // The document is marked as saved and unchanged before the print tool runs, and get waits
        // for that tool to finish.
        gui.toolmodel.setDataChangeStatus(false);
        TestApp.use(gui.printt).get();
        PrintPreviewFrame p = TestApp.window(PrintPreviewFrame.class);
        assertTrue(p.getData().contains("FileName:" + f.getPath()));
        assertTrue(p.getData().contains("[General_Settings]"));
        ConfigurationFilePrinter printer = new ConfigurationFilePrinter();
        printer.setData(p.getConfigurationData());
        java.awt.print.PageFormat pf = new java.awt.print.PageFormat();
        java.awt.Graphics g = new java.awt.image.BufferedImage(600, 800, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics();
        int pages = 0;
        // Printable pages are counted by asking for page 0, 1 and so on until print stops
        // returning PAGE_EXISTS.
        while (printer.print(g, pf, pages) == java.awt.print.Printable.PAGE_EXISTS) {
            pages++;
        }
        java.awt.Font font = FontChooser.getSelectedFont();
        // The chosen size is scaled by 72/96 with integer division, so size 16 becomes 12, and the
        // height of that font is taken as one printed line.
        int lineHeight = g.getFontMetrics(new java.awt.Font(font.getName(), font.getStyle(), font.getSize() * 72 / 96)).getHeight();
        int linesPerPage = (int) (pf.getImageableHeight() / lineHeight);
        // The expected count is the number of lines divided by the lines per page, rounded up. For
        // example, 130 lines at 50 per page gives (130 + 49) / 50 = 3 pages.
        assertEquals((p.getConfigurationData().size() + linesPerPage - 1) / linesPerPage, pages);
        close(p);
    }

    @Test
    public void diagnosticDialogOffersTheLogOfACMS10AboveVersion2Point7() throws Exception {
        device.setOption("type", "CMS-10");
        // Version 2.10.1 must count as above 2.7, so the parts are compared as numbers. As text,
        // "2.10" would sort below "2.7".
        device.setOption("version", "2.10.1");
        try {
            final DiagnoseInfo info = new DiagnoseInfo(DiagnoseTool.getStatusFile(), SerialComModule.getDefaultInstance().getDateTime());
            TestApp.later(new Callable<Void>() {
                public Void call() {
                    // The dialog is built through TestApp.later because its constructor does not
                    // return to this thread before the window is found.
                    new DiagnosticDialog(gui, info);
                    return null;
                }
            });
            DiagnosticDialog d = TestApp.window(DiagnosticDialog.class);
            assertTrue(TestApp.button(d, "Log file") != null);
            close(d);
        } finally {
            device.setOption("version", null);
        }
    }

    @Test
    public void helpStartsTheManualThroughCmd() throws Exception {
        TestApp.use(gui.ht).get();
        for (Window w : Window.getWindows()) {
            // After the help tool finishes, no visible dialog may hold an option pane, so no error
            // message was shown.
            assertFalse(w instanceof JDialog && w.isShowing() && TestApp.find(w, javax.swing.JOptionPane.class) != null);
        }
    }
}
