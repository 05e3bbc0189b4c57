package net.wimpi.modbus.facade;

import java.util.Timer;
import java.util.TimerTask;

import net.wimpi.modbus.ModbusException;
import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.net.SerialConnection;
import net.wimpi.modbus.util.SerialParameters;

/**
 * Modbus RTU master over a serial connection: reads (FC 3) and writes (FC 16)
 * holding registers, and gives raw access to the connection for the AT commands
 * of a modem. While a data call (CSD) is connected, a task runs when the
 * connection was idle longer than the CSD timeout.
 */
public class ModbusSerialMaster {

    /**
     * Function codes of the requests; the device answers with the same code.
     */
    private static final int READ_MULTIPLE_REGISTERS = 0x03;
    private static final int WRITE_MULTIPLE_REGISTERS = 0x10;
    /**
     * A device signals an error by echoing the code with this bit set, e.g. 0x03 | 0x80 = 0x83.
     */
    private static final int EXCEPTION_OFFSET = 0x80;
    private final SerialConnection connection;
    private int transTimeout;
    private int transInterframeTimeout;
    /**
     * Even with 0 or a negative value, execute makes one attempt, because of Math.max.
     */
    private int transRetries = 3;
    private TimerTask disconnectCSDTask;
    private int csdTimeout;
    private Timer csdTimer;
    /**
     * Volatile because the CSD timer thread reads it while transactions write it.
     */
    private volatile long lastActivity;

    /**
     * @param params the parameters of the serial port
     * @param transTimeout the time to wait for a response, in ms
     * @param transInterframeTimeout the silence that ends a frame, in ms
     */
    public ModbusSerialMaster(SerialParameters params, int transTimeout, int transInterframeTimeout) {
        connection = new SerialConnection(params);
        this.transTimeout = transTimeout;
        this.transInterframeTimeout = transInterframeTimeout;
    }

    public void connect() throws Exception {
        connection.open();
    }

    public void disconnect() {
        // The idle watch of a data call is cancelled before the port is closed.
        setCSDConnectedStatus(false);
        connection.close();
    }

    public SerialConnection getSerialConnection() {
        return connection;
    }

    /**
     * Reads count holding registers from ref on
     */
    public Register[] readMultipleRegisters(int unit, int ref, int count) throws ModbusException {
        // The address and count are sent high byte first. The expected length is unit, code, byte
        // count, 2 bytes per register and 2 CRC bytes, e.g. count 4 gives 13.
        byte[] response = execute(unit, new byte[] {READ_MULTIPLE_REGISTERS, (byte) (ref >> 8), (byte) ref,
                (byte) (count >> 8), (byte) count}, 5 + 2 * count);
        // Sized from the byte count in the response, not from count. An odd byte count drops its
        // last byte, e.g. 9 gives 4 registers.
        Register[] registers = new Register[(response[2] & 0xff) / 2];
        for (int i = 0; i < registers.length; i++) {
            registers[i] = new Register(response[3 + 2 * i], response[4 + 2 * i]);
        }
        return registers;
    }

    /**
     * Writes the registers from ref on
     */
    public void writeMultipleRegisters(int unit, int ref, Register[] registers) throws ModbusException {
        // Code, address (2), quantity (2), byte count (1), then 2 bytes per register, e.g. 3
        // registers give 12 bytes.
        byte[] pdu = new byte[6 + 2 * registers.length];
        pdu[0] = WRITE_MULTIPLE_REGISTERS;
        pdu[1] = (byte) (ref >> 8);
        pdu[2] = (byte) ref;
        pdu[3] = (byte) (registers.length >> 8);
        pdu[4] = (byte) registers.length;
        pdu[5] = (byte) (2 * registers.length);
        for (int i = 0; i < registers.length; i++) {
            pdu[6 + 2 * i] = registers[i].getByteAt(0);
            pdu[7 + 2 * i] = registers[i].getByteAt(1);
        }
        // The answer echoes unit, code, address and quantity, plus the CRC: 8 bytes.
        execute(unit, pdu, 8);
    }

    /**
     * Sends the request and returns the response, trying transRetries times
     */
    private synchronized byte[] execute(int unit, byte[] pdu, int expected) throws ModbusException {
        // Unit byte, PDU, then 2 bytes left free for the CRC.
        byte[] frame = new byte[pdu.length + 3];
        frame[0] = (byte) unit;
        System.arraycopy(pdu, 0, frame, 1, pdu.length);
        appendCRC(frame);
        // Kept only if every attempt times out. Once a bad frame has arrived, the message becomes
        // "Invalid response".
        String error = "No response";
        for (int i = 0; i < Math.max(transRetries, 1); i++) {
            // Each attempt counts as activity for the CSD idle watch.
            lastActivity = System.currentTimeMillis();
            byte[] response;
            try {
                connection.clear();
                connection.write(frame);
                // A timeout is not an error here; it only moves on to the next attempt.
                if (!connection.waitForData(transInterframeTimeout, transTimeout, expected)) {
                    continue;
                }
                response = new byte[connection.getReceived().length];
                connection.read(response);
            } catch (Exception ex) {
                // An I/O error ends all attempts at once, without a retry.
                throw new ModbusException(ex.getMessage());
            }
            // The length test comes first, so checkCRC and response[0] never index a frame shorter
            // than 5 bytes. A frame from another unit or with a bad CRC is retried.
            if (response.length < 5 || !checkCRC(response) || response[0] != frame[0]) {
                error = "Invalid response";
            } else if (response[1] == (byte) (pdu[0] | EXCEPTION_OFFSET)) {
                // An error answer is final and is not retried; response[2] is the device's
                // exception code.
                throw new ModbusException("Exception response " + response[2]);
            } else if (response[1] == pdu[0] && response.length >= expected) {
                return response;
            } else {
                error = "Invalid response";
            }
        }
        throw new ModbusException(error);
    }

    /**
     * @return the CRC-16 of the first length bytes, low byte first
     */
    static int crc(byte[] data, int length) {
        // CRC-16 as used by Modbus RTU: it starts at 0xFFFF and shifts right with the reflected
        // polynomial 0xA001. The result always fits in 16 bits.
        int crc = 0xffff;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xff;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xa001 : crc >> 1;
            }
        }
        return crc;
    }

    private static void appendCRC(byte[] frame) {
        // The caller must leave the last 2 bytes free. The low byte goes first.
        int crc = crc(frame, frame.length - 2);
        frame[frame.length - 2] = (byte) crc;
        frame[frame.length - 1] = (byte) (crc >> 8);
    }

    private static boolean checkCRC(byte[] frame) {
        // Needs a frame of at least 2 bytes; execute only calls it with 5 or more.
        int crc = crc(frame, frame.length - 2);
        return frame[frame.length - 2] == (byte) crc && frame[frame.length - 1] == (byte) (crc >> 8);
    }

    /**
     * Waits for data with the transaction's timeouts
     */
    public boolean handleInterframeTimeout() throws Exception {
        return handleInterframeTimeout(transInterframeTimeout, transTimeout);
    }

    /**
     * Waits up to timeout ms for data, then until no data came for interframe ms
     *
     * @return true if data came
     */
    public boolean handleInterframeTimeout(int interframe, int timeout) throws Exception {
        // Waiting for a modem answer also counts as activity, so the idle watch does not hang up
        // during it.
        lastActivity = System.currentTimeMillis();
        return connection.waitForData(interframe, timeout, Integer.MAX_VALUE);
    }

    public void setTransInterframeTimeout(int interframe) {
        transInterframeTimeout = interframe;
    }

    public void setInterCharTime(int ms) {
        connection.setInterCharTime(ms);
    }

    public void setTransRetries(int retries) {
        transRetries = retries;
    }

    /**
     * @param b true when a data call is connected: the idle time is watched
     */
    public synchronized void setCSDConnectedStatus(boolean b) {
        // Any earlier watch is cancelled first, so calling this again restarts the watch and never
        // leaves two timers running.
        if (csdTimer != null) {
            csdTimer.cancel();
            csdTimer = null;
        }
        // Without a disconnect task nothing is watched, even when connected.
        if (b && disconnectCSDTask != null) {
            // The idle time counts from now, not from the last transaction.
            lastActivity = System.currentTimeMillis();
            // A daemon timer, so it does not keep the JVM alive.
            csdTimer = new Timer(true);
            csdTimer.schedule(new TimerTask() {
                public void run() {
                    // Checked each second, first after 1 s. The task therefore runs after
                    // csdTimeout to about csdTimeout + 1000 ms of idle time; with a timeout of 0
                    // it runs at the first check.
                    if (System.currentTimeMillis() - lastActivity > csdTimeout) {
                        // The check cancels itself, so the disconnect task runs only once, on the
                        // timer thread.
                        cancel();
                        disconnectCSDTask.run();
                    }
                }
            }, 1000, 1000);
        }
    }

    /**
     * @param task runs when the data call was idle longer than the CSD timeout
     */
    public void setDisconnectCSDTask(TimerTask task) {
        // Read only when the connected status is set to true, so set it before that.
        disconnectCSDTask = task;
    }

    public void setCSDTimeout(int ms) {
        csdTimeout = ms;
    }
}
