package net.wimpi.modbus.io;

import net.wimpi.modbus.ModbusException;
import net.wimpi.modbus.msg.ModbusRequest;
import net.wimpi.modbus.msg.ModbusResponse;

/**
 * Interface defining a <tt>ModbusTransaction</tt>.
 */
public interface ModbusTransaction {

    /**
     * Sets the request <tt>ModbusMessage</tt> of
     * this <tt>ModbusTransaction</tt>.
     * <p>
     *
     * @param req the request as a <tt>ModbusRequest</tt>.
     */
    void setRequest(ModbusRequest req);

    /**
     * Returns the request <tt>ModbusMessage</tt> of
     * this <tt>ModbusTransaction</tt>.
     * <p>
     *
     * @return the <tt>ModbusRequest</tt> instance.
     */
    ModbusRequest getRequest();

    /**
     * Returns the response <tt>ModbusMessage</tt> of
     * this <tt>ModbusTransaction</tt>.
     * <p>
     *
     * @return the <tt>ModbusResponse</tt> instance.
     */
    ModbusResponse getResponse();

    /**
     * Returns the <tt>ModbusMessage</tt>
     * transaction identifier.
     * <p>
     *
     * @return the transaction identifier as <tt>int</tt>.
     */
    int getTransactionID();

    /**
     * Activates/deactivates the validityCheck of this
     * <tt>ModbusTransaction</tt>.
     * <p>
     *
     * @param b true to activate the validity check,
     *          false to deactivate it.
     */
    void setCheckingValidity(boolean b);

    /**
     * Tests if the validity check is active or not.
     * <p>
     *
     * @return true if it is active, false otherwise.
     */
    boolean isCheckingValidity();

    /**
     * Executes this transaction.
     * <p>
     *
     * @throws ModbusException           if the transaction fails.
     */
    void execute() throws ModbusException;

}
