/*
 * Reads and writes a run of holding registers over Modbus serial, offset by a caller-given index
 * from START_ADDRESS. Any communication error is rethrown as a localized failure exception.
 */
package garrotro.fastsmsset.data;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.facade.ModbusSerialMaster;

public class AnalogOutputRegister {

    public static final int SIZE=72;
    public static final int START_ADDRESS=274;

    /**
     * Returns length values, and every slot starts at -1, so a null reply yields all -1. For
     * example, beginIndex 4 and length 2 read registers 278 and 279.
     */
    public int[] getAnalogOutputs(ModbusSerialMaster mum, int slaveID,int beginIndex, int length) throws Exception{
        int[] output=new int[length];
        for(int i=0;i<output.length;i++)
            output[i]=-1;

        try{
            Register[] data=mum.readMultipleRegisters(slaveID, START_ADDRESS+beginIndex, length);
            if(data!=null){
                for(int i=0;i<length;i++){
                    output[i]=data[i].getValue();
                }
            }

        }catch(Exception ex){            
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }
        return output;
    }

    /**
     * Builds one register per array element and writes them all in one request, starting at
     * START_ADDRESS+beginIndex.
     */
    public void setAnalogOutputs(ModbusSerialMaster mum, int slaveID,int beginIndex, int[] value) throws Exception{
        int size=value.length;
        Register[] data=new Register[size];
        for(int i=0;i<size;i++){
            data[i]=new Register(value[i]);
        }
        try{
            mum.writeMultipleRegisters(slaveID,START_ADDRESS+beginIndex, data);
        }catch(Exception ex){
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }
    }

}
