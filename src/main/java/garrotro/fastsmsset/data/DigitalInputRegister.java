/*
 * Reads a run of digital input bits over Modbus serial from registers starting at START_ADDRESS,
 * sixteen bits per register. Returns one int per requested bit.
 */
package garrotro.fastsmsset.data;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.facade.ModbusSerialMaster;

public class DigitalInputRegister {

    public static final int SIZE=18;
    public static final int START_ADDRESS=128;

    public int[] getDigitalInputs(ModbusSerialMaster mum,int slaveID,int beginBitIndex,int length) throws Exception {
        int[] inputs=new int[length];
        // Finds the registers that cover the bits. For example, beginBitIndex 20 and length 15
        // give register 1 and bit position 4, which makes 19 bits, so two registers are read.
        int registerNumber=beginBitIndex/16;
        int bitPosition=beginBitIndex%16;
        int registerCount=(bitPosition+length)/16;
        int mod=(bitPosition+length)%16;
        registerCount=mod==0?registerCount:registerCount+1;
        Register[] data=null;
       
        try{
            data=mum.readMultipleRegisters(slaveID,START_ADDRESS+registerNumber, registerCount);
        }catch(Exception ex){
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }

        if(data!=null){
            for(int i=0;i<registerCount;i++){
                for(int j=0;j<16;j++){
                    int index=i*16+j;
                    // Keeps only the bits from bitPosition onward, shifting them so that the first
                    // one lands at index 0 of the result.
                    if((index)>=bitPosition && index-bitPosition<length)
                        inputs[index-bitPosition]=data[i].getBitAt(j);
                }
            }

        }
        
        return inputs;
    }

}
