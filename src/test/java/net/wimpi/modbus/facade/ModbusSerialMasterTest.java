/*
 * Drives one ModbusSerialMaster on TestApp.PORT through CRC, a 120-register round trip, an
 * exception reply, a timeout and raw modem bytes. The master is static and shared by all tests.
 * connect frees the program's own SerialComModule connection first, and disconnect reopens it with
 * the same settings.
 */
package net.wimpi.modbus.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import garrotro.fastsmsset.TestApp;
import garrotro.fastsmsset.comm.SerialComModule;

import net.wimpi.modbus.ModbusException;
import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.util.SerialParameters;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Modbus RTU master on the program's port, against the device stand-in
 */
public class ModbusSerialMasterTest {

    private static ModbusSerialMaster msm;

    @BeforeClass
    public static void connect() throws Exception {
        TestApp.start();
        SerialComModule.getDefaultInstance().disconnect();
        SerialParameters params = new SerialParameters();
        params.setPortName(TestApp.PORT);
        params.setBaudRate(19200);
        params.setParity("Even");
        msm = new ModbusSerialMaster(params, 2000, 200);
        msm.connect();
    }

    @AfterClass
    public static void disconnect() throws Exception {
        msm.disconnect();
        SerialComModule.getDefaultInstance().init(TestApp.PORT, 19200, "Even", 2000, 200);
    }

    @Test
    public void frameCRCIsModbusCRC16() {
        byte[] frame = {1, 3, 0, 0, 0, 1};
        // The low byte 0x84 goes first on the wire, then 0x0a.
        assertEquals(0x0a84, ModbusSerialMaster.crc(frame, frame.length));
    }

    @Test
    public void writesAndReadsABlockOf120Registers() throws Exception {
        Register[] block = new Register[120];
        for (int i = 0; i < block.length; i++) {
            // The values run from -3000 to 119 × 257 − 3000 = 27583, inside the signed 16-bit
            // range, so getValue compares equal after the round trip. The 120 registers are 240
            // data bytes, which fits the one-byte count of a write.
            block[i] = new Register(i * 257 - 3000);
        }
        msm.writeMultipleRegisters(1, 0x3000, block);
        Register[] read = msm.readMultipleRegisters(1, 0x3000, 120);
        assertEquals(120, read.length);
        for (int i = 0; i < block.length; i++) {
            assertEquals(block[i].getValue(), read[i].getValue());
        }
    }

    @Test
    public void anExceptionReplyIsThrown() throws Exception {
        try {
            // The device is expected to refuse a single register written to 0x27 with a Modbus
            // exception reply, which surfaces as a ModbusException.
            msm.writeMultipleRegisters(1, 0x27, new Register[] {new Register(0x3030)});
            fail();
        } catch (ModbusException ex) {
            assertTrue(ex.getMessage().startsWith("Exception response"));
        }
    }

    @Test
    public void aSilentLineTimesOut() throws Exception {
        // Unit 2 gets no answer, so each try ends in a timeout. The 4000 ms lower bound is two
        // tries times the 2000 passed to the constructor. finally puts retries back to 3 because
        // msm is shared by the other tests.
        msm.setTransRetries(2);
        long start = System.currentTimeMillis();
        try {
            msm.readMultipleRegisters(2, 0, 1);
            fail();
        } catch (ModbusException ex) {
            assertEquals("No response", ex.getMessage());
        } finally {
            msm.setTransRetries(3);
        }
        assertTrue(System.currentTimeMillis() - start >= 4000);
    }

    @Test
    public void rawBytesReachTheModemAndItsAnswerIsRead() throws Exception {
        // handleInterframeTimeout is expected to report false while nothing has been sent, and
        // true once the modem answers "at\r". The answer bytes are then read straight from the
        // serial connection.
        assertFalse(msm.handleInterframeTimeout(50, 100));
        msm.getSerialConnection().write("at\r".getBytes());
        assertTrue(msm.handleInterframeTimeout(200, 2000));
        byte[] answer = new byte[100];
        int n = msm.getSerialConnection().read(answer);
        assertEquals("\r\nOK\r\n", new String(answer, 0, n));
    }
}
