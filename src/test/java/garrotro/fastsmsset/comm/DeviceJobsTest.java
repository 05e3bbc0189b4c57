/*
 * Runs the program's device jobs against the SmsRelayStandIn device that TestApp.start starts once
 * for the class: configuration download and upload, diagnosis, provider and log reading, I/O
 * state, port search, shut down and remote access over a modem. Each test drives the controllers
 * or the shared SerialComModule instance, then checks both the program's results and the device's
 * registers and texts. Device options and serial settings persist from one test to the next. Tests
 * that change them restore them in finally blocks, re-initialising the port at 19200 baud with
 * even parity.
 */
package garrotro.fastsmsset.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import garrotro.fastsmsset.TestApp;
import garrotro.fastsmsset.application.ConfigData;
import garrotro.fastsmsset.application.FastSMSSetApp;
import garrotro.fastsmsset.controller.Download;
import garrotro.fastsmsset.controller.ReadLogFile;
import garrotro.fastsmsset.controller.SetupRemoteAccess;
import garrotro.fastsmsset.controller.Upload;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.LogFileFrame;
import garrotro.fastsmsset.gui.tool.DiagnoseTool;
import garrotro.fastsmsset.gui.tool.GetIOStateTool;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.DiagnoseInfo;
import garrotro.fastsmsset.model.IO.DigitalInput;
import garrotro.fastsmsset.model.IO.IOModule;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.SmsRelayStandIn;

/**
 * The device jobs through SerialComModule and the program's controllers, on the device stand-in
 */
public class DeviceJobsTest {

    /**
     * Shared by every test in the class. An option a test sets stays set, so tests either set the
     * option they rely on first or clear it again in finally.
     */
    private static SmsRelayStandIn device;
    private final Gui gui = TestApp.gui();
    private final SerialComModule scm = SerialComModule.getDefaultInstance();

    @BeforeClass
    public static void start() throws Exception {
        device = TestApp.start();
    }

    /**
     * ISO-8859-1 maps each byte to exactly one char, so the file can be compared byte for byte
     * with the device's text, including NUL bytes.
     */
    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
    }

    /** @return true if this process still holds the file open */
    private static boolean isOpen(File f) throws Exception {
        // Each entry in /proc/self/fd is a link to a file this process has open, and
        // getCanonicalPath resolves the link. A match therefore means a descriptor still refers to
        // the file.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (f.getCanonicalPath().equals(fd.getCanonicalPath())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void downloadThenUploadGivesTheSameConfiguration() throws Exception {
        // The new document's device type matches CMS-10ADF, so checkDeviceType passes here. With
        // CMS-10F in the next test it fails.
        device.setOption("type", "CMS-10ADF");
        TestApp.newDocument();
        DataContainer.getDefaultInstance().getSettings().setSMSRelayDescription("Upload check", false);
        File f = new File("target/device.csr").getAbsoluteFile();
        // Download sends the file the tool model lists as saved, so the configuration is first
        // written to disk and registered as the current file.
        FastSMSSetApp.saveConfigurationInFile(f);
        gui.toolmodel.setFileSavedStatus(f.getPath(), f.getName());
        Download download = new Download();
        assertTrue(download.checkDeviceType());
        download.start();
        assertFalse(download.getExceptionOcurredStatus());
        // The configuration area of the device must then hold exactly the saved file's text.
        assertEquals(read(f), device.getText(SmsRelayStandIn.CONFIGURATION_FILE, 0x3800));
        // The description is changed locally so that the upload can be seen restoring the value
        // held on the device.
        DataContainer.getDefaultInstance().getSettings().setSMSRelayDescription("Changed", false);
        Upload upload = new Upload();
        upload.start();
        assertFalse(upload.getExceptionOcurredStatus());
        assertEquals("Upload check", DataContainer.getDefaultInstance().getSettings().getSMSRelayDescription());
        // The uploaded copy kept in the user path is the downloaded text followed by one NUL byte,
        // then possibly more.
        assertTrue(read(new File(FastSMSSetApp.SYSTEM_PROP_USER_PATH + "/upload.csr")).startsWith(read(f) + "\0"));
    }

    @Test
    public void downloadRefusesAnotherDeviceType() throws Exception {
        device.setOption("type", "CMS-10F");
        TestApp.newDocument();
        File f = new File("target/other.csr").getAbsoluteFile();
        FastSMSSetApp.saveConfigurationInFile(f);
        gui.toolmodel.setFileSavedStatus(f.getPath(), f.getName());
        Download download = new Download();
        // On a mismatch the check returns false and still reports the type the device really has.
        assertFalse(download.checkDeviceType());
        assertEquals("CMS-10F", download.getRealDeviceType());
    }

    @Test
    public void diagnoseReadsTheStatusFileAndTheClock() throws Exception {
        device.setOption("type", "CMS-10AD");
        DiagnoseInfo info = new DiagnoseInfo(DiagnoseTool.getStatusFile(), scm.getDateTime());
        assertEquals("CMS-10AD", info.getDeviceType());
        assertEquals("100042", info.getSerialNumber());
        assertEquals("-67dBm", info.getSignalStrength());
        assertEquals("3.1", info.getApplicationVersion());
        assertTrue(info.getDateTime(), info.getDateTime().matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        File status = new File(FastSMSSetApp.SYSTEM_PROP_USER_PATH + "/status.txt");
        assertFalse(isOpen(status));
        // With 1780 error characters the device reports a long status. The status file written by
        // the next call must still be exactly 2048 bytes long.
        device.setOption("errors", new String(new char[1780]).replace('\0', 'E'));
        try {
            DiagnoseTool.getStatusFile();
            assertEquals(2048, status.length());
        } finally {
            // Cleared in finally so that later tests read the short default status.
            device.setOption("errors", null);
        }
    }

    @Test
    public void providerSearchListsTheNetworksOfTheDevice() throws Exception {
        ArrayList<NetWork> networks = scm.getAllNetworks();
        assertEquals(3, networks.size());
        assertEquals("Sunrise", networks.get(1).getProviderName());
    }

    @Test
    public void logFilesAreReadOldestFirst() throws Exception {
        File f = new File(LogFileFrame.LOG_FILE_PATH);
        scm.getLogFile(f, new ReadLogFile(f));
        String log = read(f);
        // Log 7 is written first and log 0 later, with each line ended by CRLF and no NUL bytes
        // left in the text.
        assertTrue(log, log.startsWith("Log file 7\r\n"));
        assertTrue(log, log.contains("Log file 0\r\n10.12.2026 08:00:00 Input 1 on"));
        assertFalse(log.contains("\0"));
        // After reading, the log file must be closed again.
        assertFalse(isOpen(f));
        // With the logs option set to 7, the log read fails, and the caller sees only the generic
        // communication message.
        device.setOption("logs", "7");
        try {
            scm.getLogFile(f, new ReadLogFile(f));
            fail();
        } catch (Exception ex) {
            assertEquals("The communication with the device failed.", ex.getMessage());
        } finally {
            device.setOption("logs", null);
        }
    }

    @Test
    public void ioStateOfTheInputsAndOutputsAndSwitchingAnOutput() throws Exception {
        device.setOption("type", "CMS-10F");
        // The expected values follow from reading character i of an option string as input or
        // output i. For example, inputs "101000" gives true, false, true, false, false, false.
        device.setOption("inputs", "101000");
        device.setOption("outputs", "0001");
        GetIOStateTool giot = new GetIOStateTool(null, null);
        giot.getData(true);
        IOModule m = giot.getModuleData().get(0);
        boolean[] inputs = new boolean[6];
        for (int i = 0; i < 6; i++) {
            inputs[i] = ((DigitalInput) m.getInputAt(i)).getValue();
        }
        assertArrayEquals(new boolean[] {true, false, true, false, false, false}, inputs);
        scm.setDigitalOutputs(1, 1, new int[] {1});
        // Output 3 is already on from "0001" (bit value 8), and switching output 1 adds 2, giving
        // 0xa in the first output register.
        assertEquals(0xa, device.getRegister(SmsRelayStandIn.DIGITAL_OUTPUTS));
        device.setOption("inputs", "000000000000100011");
        // Characters 12 to 17 of the option string are "100011", and that is exactly what a read
        // of six inputs from input 12 returns.
        assertArrayEquals(new int[] {1, 0, 0, 0, 1, 1}, scm.getDigitalInputs(12, 6));
        device.setOption("outputs", "0000");
        scm.setDigitalOutputs(14, 4, new int[] {1, 1, 1, 1});
        // Outputs 14 to 17 span two 16-bit registers. Bits 14 and 15 of the first give 0xc000, and
        // bits 0 and 1 of the next give 3.
        assertEquals(0xc000, device.getRegister(SmsRelayStandIn.DIGITAL_OUTPUTS));
        assertEquals(3, device.getRegister(SmsRelayStandIn.DIGITAL_OUTPUTS + 1));
        // Reading outputs 13 to 18 back gives off, the four just switched on, then off.
        assertArrayEquals(new int[] {0, 1, 1, 1, 1, 0}, scm.getDigitalOutputs(13, 6));
    }

    @Test
    public void ioStateIsRefusedForTheCMS10() throws Exception {
        device.setOption("type", "CMS-10");
        try {
            new GetIOStateTool(null, null).getData(true);
            fail();
        } catch (Exception ex) {
            // The CMS-10 type is refused before any I/O is read.
            assertEquals("This device type does not report its I/O state.", ex.getMessage());
        }
    }

    @Test
    public void searchFindsTheDeviceAndKeepsItsPort() throws Exception {
        try {
            assertEquals(TestApp.PORT, scm.searchSMS(false));
            // A successful search stores the found port and marks the connection as local in the
            // program's configuration.
            assertEquals(TestApp.PORT, ConfigData.getStatus("Option", "PortNumber"));
            assertEquals("true", ConfigData.getStatus("Option", "LocalConnection"));
        } finally {
            // Restores the serial settings every test expects, whatever the search left behind.
            scm.init(TestApp.PORT, 19200, "Even", 2000, 200);
        }
    }

    @Test
    public void portsNamedByTheirPathAreListedByTheirNumber() throws Exception {
        // socat creates two linked pseudo-terminals. Their link paths serve as named serial ports
        // for the listing.
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=/tmp/ttyFastSMSTest2",
                "pty,raw,echo=0,link=/tmp/ttyFastSMSTest1").inheritIO().start();
        try {
            // socat creates the links asynchronously, so the test polls until both paths exist
            // before the ports are scanned.
            while (!new File("/tmp/ttyFastSMSTest2").exists() || !new File("/tmp/ttyFastSMSTest1").exists()) {
                Thread.sleep(50);
            }
            // RXTX takes its port list from this colon-separated property. The ports are given in
            // reverse order to show that the listing sorts them.
            System.setProperty("gnu.io.rxtx.SerialPorts", "/tmp/ttyFastSMSTest2:/tmp/ttyFastSMSTest1");
            SerialComModule.getAvailableSerialPortsName();
            assertEquals(java.util.Arrays.asList("/tmp/ttyFastSMSTest1", "/tmp/ttyFastSMSTest2"), SerialComModule.getAvailablePortNames());
        } finally {
            // Kills socat, waits for it to exit, then restores the single test port, rescans and
            // reconnects so that later tests use the usual port again.
            socat.destroy();
            socat.waitFor();
            System.setProperty("gnu.io.rxtx.SerialPorts", TestApp.PORT);
            scm.disconnect();
            SerialComModule.getAvailableSerialPortsName();
            scm.init(TestApp.PORT, 19200, "Even", 2000, 200);
        }
    }

    @Test
    public void shutDownSetsTheBitOfTheDevice() throws Exception {
        TestApp.use(gui.sdt);
        // Using the shut-down tool ends with the success message, and the device then reports
        // itself shut down.
        assertEquals("The communication with the device succeeded.", TestApp.dismiss());
        assertTrue(device.isShutDown());
    }

    /** @return the remote access by a modem of the type, with its setup task, as the remote access dialog makes it */
    private RemoteAccess modem(String type) {
        // The modem type is set statically before the remote access is built, the same way the
        // remote access dialog builds it.
        RemoteAccess.setModemType(type);
        RemoteAccess ra = new RemoteAccess(type + " modem", 1);
        ra.setDialingNumber("0791234567");
        ra.setPassword("admin");
        ra.setPINcode("1234");
        // Registers the remote access with the remote access tool of the GUI, then gives it a
        // fresh setup task to run once connected.
        gui.rat.setRemoteAccess(ra);
        ra.setTask(new SetupRemoteAccess());
        return ra;
    }

    /** Closes the remote access through its menu tool */
    private void hangUp() throws Exception {
        java.util.concurrent.FutureTask<Void> hangUp = TestApp.use(gui.crat);
        // The close tool first asks for confirmation, which is answered with OK. The resulting
        // message is dismissed, and get waits until the tool has finished.
        TestApp.answer(javax.swing.JOptionPane.OK_OPTION);
        assertEquals("Remote access close", TestApp.dismiss());
        hangUp.get();
    }

    @Test
    public void remoteAccessDialsRunsAJobOverTheCallAndHangsUp() throws Exception {
        RemoteAccess ra = modem(RemoteAccess.MODEM_TYPE_GSM);
        try {
            ra.connect(ra.getTask());
            assertTrue(ra.getConnectedStatus());
            assertTrue(gui.toolmodel.getRemoteConnectionStatus());
            // While the call is up, the serial link runs at 9600 baud, so finally re-initialises
            // it at 19200.
            assertEquals(9600, scm.getBaudRate());
            // A job run over the call still reaches the device, so its type can be read through
            // the remote link.
            assertEquals("CMS-10", DiagnoseTool.getDeviceType().substring(0, 6));
            hangUp();
            assertFalse(ra.getConnectedStatus());
        } finally {
            scm.init(TestApp.PORT, 19200, "Even", 2000, 200);
        }
    }

    @Test
    public void remoteAccessNeedsAUMTSModemOnTheGSMNetwork() throws Exception {
        // With act set to 2 and switch set to none, the UMTS connect fails with a CSD reconnect
        // error. Once switch is cleared, the same remote access connects.
        device.setOption("act", "2");
        device.setOption("switch", "none");
        RemoteAccess ra = modem(RemoteAccess.MODEM_TYPE_UMTS);
        try {
            try {
                ra.connect(ra.getTask());
                fail();
            } catch (Exception ex) {
                assertEquals("CSD reconnect error", ex.getMessage());
            }
            device.setOption("switch", null);
            ra.connect(ra.getTask());
            assertTrue(ra.getConnectedStatus());
            hangUp();
        } finally {
            device.setOption("switch", null);
            device.setOption("act", null);
            scm.init(TestApp.PORT, 19200, "Even", 2000, 200);
        }
    }

    @Test
    public void remoteAccessCancelledBeforeTheCallIsAnsweredDoesNotConnect() throws Exception {
        device.setOption("answer", "none");
        final RemoteAccess ra = modem(RemoteAccess.MODEM_TYPE_GSM);
        final SetupRemoteAccess task = ra.getTask();
        try {
            // The connect runs on its own thread so that this thread can cancel the task while the
            // device is not answering.
            java.util.concurrent.FutureTask<Void> connect = new java.util.concurrent.FutureTask<Void>(new java.util.concurrent.Callable<Void>() {
                public Void call() throws Exception {
                    ra.connect(task);
                    return null;
                }
            });
            new Thread(connect).start();
            // Waits until the number is being dialled, so the cancel lands between dialling and
            // answering.
            while (!ra.getDialingNumberStatus()) {
                Thread.sleep(50);
            }
            task.cancel(true);
            // get rethrows anything connect threw, so the test also requires connect to return
            // normally after the cancel.
            connect.get();
            assertFalse(ra.getCallingAnsweredStatus());
            assertFalse(ra.getConnectedStatus());
        } finally {
            device.setOption("answer", null);
            scm.init(TestApp.PORT, 19200, "Even", 2000, 200);
        }
    }
}
