/*
 * Reads the single status register and returns one of its four lowest bits, chosen by
 * operation_type.
 */
package garrotro.fastsmsset.data;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.facade.ModbusSerialMaster;

public class StatusRegister {
    public static final int SIZE=0x01;
    public static final int START_ADDRESS=0x2F;
    
    /**
     * Each selector is also the bit position it reads: AUT is bit 0, GSM bit 1, STA bit 2 and EXT
     * bit 3.
     */
    public static final int AUT=0x00;
    public static final int GSM=0x01;
    public static final int STA=0x02;
    public static final int EXT=0x03;
    
    public int get_status_register(ModbusSerialMaster mum,int slaveID,int operation_type) throws Exception{
        Register[] temp=null;
        // v stays -1 when operation_type is outside 0 to 3 or when the read returns null.
        int v=-1;
        try {
            temp=mum.readMultipleRegisters(slaveID, StatusRegister.START_ADDRESS, StatusRegister.SIZE);
            if(temp!=null){
 
                switch(operation_type){
                    case AUT:
                        v=temp[0x00].getBitAt(0);
                        break;
                    case GSM:
                        v=temp[0x00].getBitAt(1);
                        break;
                     case STA:
                        v=temp[0x00].getBitAt(2);
                        break;
                     case EXT:
                        v=temp[0x00].getBitAt(3);
                        break;
                }
            }

        } catch (Exception e) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }
        return v;
    }
    
}
