package net.wimpi.modbus.net;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import net.wimpi.modbus.util.SerialParameters;

/**
 * A serial port opened through gnu.io, with raw access: bytes are written
 * paced by the inter-character time, and read as they have been received.
 */
public class SerialConnection {

    private final SerialParameters params;
    private SerialPort port;
    private InputStream in;
    private OutputStream out;
    private int interCharTime = 0;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public SerialConnection(SerialParameters params) {
        this.params = params;
    }

    /**
     * Opens the port with the parameters
     */
    public void open() throws Exception {
        CommPortIdentifier id = CommPortIdentifier.getPortIdentifier(params.getPortName());
        port = (SerialPort) id.open("FastSMSSet", 2000);
        int parity = SerialPort.PARITY_NONE;
        if ("Even".equalsIgnoreCase(params.getParity())) {
            parity = SerialPort.PARITY_EVEN;
        } else if ("Odd".equalsIgnoreCase(params.getParity())) {
            parity = SerialPort.PARITY_ODD;
        }
        port.setSerialPortParams(params.getBaudRate(), params.getDatabits(),
                params.getStopbits() == 2 ? SerialPort.STOPBITS_2 : SerialPort.STOPBITS_1, parity);
        port.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
        in = port.getInputStream();
        out = port.getOutputStream();
    }

    public void close() {
        if (port != null) {
            port.close();
            port = null;
        }
    }

    public void setInterCharTime(int ms) {
        interCharTime = ms;
    }

    /**
     * Writes the bytes, waiting the inter-character time after each one
     */
    public void write(byte[] data) throws Exception {
        if (interCharTime <= 0) {
            out.write(data);
        } else {
            for (byte b : data) {
                out.write(b);
                out.flush();
                Thread.sleep(interCharTime);
            }
        }
        out.flush();
    }

    /**
     * Copies the bytes received so far into data
     *
     * @return the number of bytes copied, 0 if none were received
     */
    public int read(byte[] data) throws Exception {
        receive();
        byte[] b = received.toByteArray();
        int l = Math.min(b.length, data.length);
        System.arraycopy(b, 0, data, 0, l);
        received.reset();
        received.write(b, l, b.length - l);
        return l;
    }

    /**
     * Drops the bytes received so far
     */
    public void clear() throws Exception {
        receive();
        received.reset();
    }

    /**
     * Waits up to timeout ms for the first byte, then until no byte came
     * for interframe ms or until expected bytes were received
     *
     * @return true if bytes were received
     */
    public boolean waitForData(int interframe, int timeout, int expected) throws Exception {
        long end = System.currentTimeMillis() + timeout;
        while (receive() == 0 && received.size() == 0) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(5);
        }
        long last = System.currentTimeMillis();
        while (received.size() < expected && System.currentTimeMillis() - last < interframe) {
            if (receive() > 0) {
                last = System.currentTimeMillis();
            } else {
                Thread.sleep(5);
            }
        }
        return true;
    }

    /**
     * @return the bytes received so far, which stay received
     */
    public byte[] getReceived() {
        return received.toByteArray();
    }

    private int receive() throws Exception {
        int n = in.available();
        if (n > 0) {
            byte[] b = new byte[n];
            n = in.read(b);
            received.write(b, 0, Math.max(n, 0));
        }
        return Math.max(n, 0);
    }
}
