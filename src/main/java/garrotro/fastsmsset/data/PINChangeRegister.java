/*
 * Sends a new PIN to a Modbus slave by writing a block of holding registers that starts at address
 * 0x27.
 */
package garrotro.fastsmsset.data;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.facade.ModbusSerialMaster;

public class PINChangeRegister {
    public static final int START_ADDRESS=0x27;
    public static final int SIZE=0x06;
    
    public void changePIN(ModbusSerialMaster mum,int slaveID,Register data[]) throws Exception{
        try {
            mum.writeMultipleRegisters(slaveID, START_ADDRESS, data);
        } catch (Exception ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }
    }
    
}
