package net.wimpi.modbus;

/**
 * Signals a failed Modbus transaction: no response, a response with a bad
 * CRC, or an exception response of the slave.
 */
public class ModbusException extends Exception {

    public ModbusException(String message) {
        super(message);
    }
}
