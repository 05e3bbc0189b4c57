/*
 * Reads a block of holding registers, which begins at address 146 and spans 72 registers, from a
 * Modbus serial slave and returns their raw values as ints.
 */
package garrotro.fastsmsset.data;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.facade.ModbusSerialMaster;

public class AnalogInputRegister {

    public static final int SIZE=72;
    public static final int START_ADDRESS=146;

    /**
     * beginIndex is an offset from START_ADDRESS: beginIndex 4 with length 2 reads registers 150
     * and 151. The result always has length entries, and any left unfilled stay 0. Every failure
     * is rethrown as a localized message without its cause.
     */
    public int[] getAnalogInputs(ModbusSerialMaster mum, int slaveID,int beginIndex, int length) throws Exception{
        int[] inputs=new int[length];
        try{
            Register[] data=mum.readMultipleRegisters(slaveID,START_ADDRESS+beginIndex, length);
            if(data!=null){
                for(int i=0;i<data.length;i++){
                    inputs[i]=data[i].getValue();
                }
            }

        }catch(Exception ex){
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }
        return inputs;
    }

}
