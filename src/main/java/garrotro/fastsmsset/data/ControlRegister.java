/*
 * Reads and updates the single control register at START_ADDRESS over Modbus serial. The operation
 * type selects bit 0, bit 1 or, for values of SET_LOG_FILE_NO and above, the log file number in
 * byte 0. Communication errors become a localized failure exception.
 */
package garrotro.fastsmsset.data;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.facade.ModbusSerialMaster;

public class ControlRegister {

    public static final int SIZE=0x01;
    public static final int START_ADDRESS=0x2d;

    public static final int UPDATE_PROVIDER_LIST=0x00;
    public static final int STOP_JAVAAPPLICATION=0x01;
    public static final int SET_LOG_FILE_NO=0xff;

    public static final int  TODAY=0;
    public static final int  YESTERDAY=1;
    public static final int  OLDEST_LOGFILE=7;

     /*  list of operation_type
     *      UPDATE_PROVIDER_LIST=00h;
     *      STOP_JAVAAPPLICATION=01H
     *      SET_LOG_FILE_NO=>255        example: operation_type = 257  ,log file no will be  operation_type -255 = 257-255=2
     */
    public void set_control_register (ModbusSerialMaster mum, int slaveID,int operation_type) throws Exception {
     // The register is read first so that setting one bit leaves its other bits unchanged. Any
     // unrecognized operation type clears the whole register to zero instead.
     Register[] temp=null;


        try{
            temp=mum.readMultipleRegisters(slaveID, START_ADDRESS, SIZE);

            if (temp!=null){
               if(operation_type==UPDATE_PROVIDER_LIST)
                    temp[0].setBitAt(0);
               else if(operation_type==STOP_JAVAAPPLICATION)
                    temp[0].setBitAt(1);
               else if(operation_type>=SET_LOG_FILE_NO)
                    {
                       // The log file number is operation_type minus 255, so 257 stores 2. Only
                       // the low eight bits of the difference are kept.
                       byte b=(byte)(operation_type-SET_LOG_FILE_NO);
                       temp[0].setByteAt(0, b);
                    }
               else
                   temp[0].setValue(0);
             }
             mum.writeMultipleRegisters(slaveID, START_ADDRESS,temp);

             
          }catch(Exception ex){
               throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }
    }

    /**
     * Returns the selected bit (0 or 1) for the two flag types and the whole register value for
     * every other type. Returns -1 if the read returns null.
     */
    public  int get_control_register ( ModbusSerialMaster mum,int slaveID,int operation_type)throws Exception{
       Register[] temp=null;
       int value=-1;

        try{
             temp=mum.readMultipleRegisters(slaveID, START_ADDRESS, SIZE);

            if (temp!=null){
               if(operation_type==UPDATE_PROVIDER_LIST)
                    value=temp[0].getBitAt(0);
               else if(operation_type==STOP_JAVAAPPLICATION)
                    value= temp[0].getBitAt(1);

               else if(operation_type>=SET_LOG_FILE_NO)
                    value= temp[0].getValue();

              else
                    value= temp[0].getValue();
             }
            
         }catch(Exception e){
        throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
      }
      return value;

   }
}
