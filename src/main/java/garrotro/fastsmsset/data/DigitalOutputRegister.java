/*
 * Reads and writes single output bits packed sixteen to a holding register in the Modbus block
 * starting at START_ADDRESS, using a ModbusSerialMaster. The read works out which registers cover
 * the bit range, fetches them in one request and unpacks each bit into an int array of 0 or 1. The
 * write reads two registers, changes the requested bits in them and writes both back. A
 * communication failure in any request is rethrown as an Exception with the localized
 * IDS_COMM_FAILED message.
 */
package garrotro.fastsmsset.data;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.facade.ModbusSerialMaster;

public class DigitalOutputRegister{
    
    public static final int START_ADDRESS=0x100;
    public static final int SIZE=18;
    
    public int[] getDigitalOutputs(ModbusSerialMaster mum,int slaveID,int beginBitIndex,int length) throws Exception{
        int[] outputs=new int[length];
        int registerNumber=beginBitIndex/16;
        int bitPosition=beginBitIndex%16;
        // The register count rounds up so that a range ending partway through a register still
        // fetches it. For example, beginBitIndex=20 and length=20 give registerNumber=1 and
        // bitPosition=4, then (4+20)/16=1 with remainder 8, so two registers are read.
        int registerCount=(bitPosition+length)/16;
        int mod=(bitPosition+length)%16;
        registerCount=(mod==0)?registerCount:registerCount+1;
        
        Register data[];
        
        
        try {
            data=mum.readMultipleRegisters(slaveID, START_ADDRESS+registerNumber,registerCount);
        } catch (Exception ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }

        if(data!=null){
            for(int i=0;i<registerCount;i++){
                for(int j=0;j<16;j++){
                    int index=i*16+j;
                    // index counts bits from bit 0 of the first fetched register, so only bits
                    // from bitPosition up to bitPosition+length-1 are copied. When data is null,
                    // outputs is returned as all zeros.
                    if(index>=bitPosition && (index-bitPosition)<length){
                        outputs[index-bitPosition]=data[i].getBitAt(j);
                    }
                }
            }
        }

        return outputs;
    }
    
    public void setDigitalOutputs(ModbusSerialMaster mum,int slaveID,int beginBitIndex,int value[]) throws Exception{
        int registerNumber=beginBitIndex/16;
        // Exactly two registers are read, so every bit from beginBitIndex to
        // beginBitIndex+value.length-1 must lie in register registerNumber or registerNumber+1.
        int registerCount=2;
        Register[] data;
        try {
            data=mum.readMultipleRegisters(slaveID, START_ADDRESS+registerNumber, registerCount);
        } catch (Exception ex) {
           throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }

        if(data!=null){
            
            for(int i=beginBitIndex;i<(beginBitIndex+value.length);i++){
                // Any value other than 1 clears the bit.
                if(value[i-beginBitIndex]==1){
                    data[i/16-registerNumber].setBitAt(i%16);
                }else{
                    data[i/16-registerNumber].clearBitAt(i%16);
                }
            }
            // all registers read above are written back at their original address
            try {
                mum.writeMultipleRegisters(slaveID,START_ADDRESS+registerNumber, data);
            } catch (Exception ex) {
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
            }
        }
    } 
}
