package net.wimpi.modbus.util;

/**
 * Holds the parameters of a serial connection.
 */
public class SerialParameters {

    private String portName;
    private int baudRate = 9600;
    private int databits = 8;
    private String parity = "None";
    private int stopbits = 1;

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public int getDatabits() {
        return databits;
    }

    public void setDatabits(int databits) {
        this.databits = databits;
    }

    /**
     * @return the parity, "None", "Even" or "Odd"
     */
    public String getParity() {
        return parity;
    }

    public void setParity(String parity) {
        this.parity = parity;
    }

    public int getStopbits() {
        return stopbits;
    }

    public void setStopbits(int stopbits) {
        this.stopbits = stopbits;
    }

    /**
     * @param encoding the Modbus encoding; the master speaks "rtu" only
     */
    public void setEncoding(String encoding) {
    }

    /**
     * @param echo whether the port echoes what is sent; the master expects no echo
     */
    public void setEcho(boolean echo) {
    }
}
