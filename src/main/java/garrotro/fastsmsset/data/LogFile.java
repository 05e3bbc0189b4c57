/*
 * Downloads eight log files from the device and stores them one after another in a single local
 * file. For each file number from 0 to 7, it selects the file through the control register and
 * reads the log area in chunks into a printData until a chunk contains two zero bytes. It then
 * writes the collected files out in reverse order. The ReadLogFile task receives progress
 * messages, and its cancellation flag stops the chunk reads.
 */
package garrotro.fastsmsset.data;

import garrotro.fastsmsset.controller.ReadLogFile;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.facade.ModbusSerialMaster;

public class LogFile {
    public static final int START_ADDRESS=0X4000;
    public static final int SIZE=49151;
    public void getLogFile(ModbusSerialMaster mum,int slaveID,File f,ReadLogFile t) throws Exception{
        // The output file is opened before any communication takes place, and the finally block
        // closes it even when a read fails.
        DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
        ArrayList<printData> data = new ArrayList<printData> ();
        try {

            int i=0;
            for ( i = 0; i < 8; i++) {
                String message=String.format(FastSMSSetLanguage.getDefault().getString("IDS_READ_LOG"), Integer.valueOf(i+1));
                t.setMessage(message);
                try {
                    // Every file is read from the same address range, so the file number written
                    // here is the only thing that tells the eight reads apart.
                    setFileNumber(mum,slaveID,i);
                } catch (Exception ex) {
                    throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
                }
                printData temp_data = new printData();

                try {
                    readLogFileFromDevice(mum,slaveID, temp_data.getData(),t);
                    data.add(temp_data);


                } catch (Exception ex) {

                   // If reading any file fails, the loop stops with i below 8. The check after the
                   // loop then turns that into a communication failure, and the files already read
                   // are discarded.
                   break;

                }
            }


            // all 8 files must have been read
            if(i<8){
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
            }
            // files are written in reverse order of reading
            for(int j=data.size()-1;j>=0;j--){
                int l=(data.get(j).getSize());
                for(int k=0;k<l;k++){
                       out.write(data.get(j).getData(k));
                }
            }
        } finally {
            out.close();
        }
    }
    private void setFileNumber(ModbusSerialMaster mum, int slaveID,int fileNumber) throws Exception{
        try {
            ModbusRegisterMap.getDefaultInstance().getControlRegister().set_control_register(mum, slaveID,ControlRegister.SET_LOG_FILE_NO+fileNumber);
        } catch (Exception ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }
    }   
    /**
     * Reads SIZE registers in chunks of 120. 49151/120 is 409 with remainder 71, so there are 410
     * reads and the last one asks for 71 registers. Each chunk becomes 2 bytes per register and is
     * appended to bytes. Reading stops at the first chunk that contains two zero bytes, and that
     * chunk is trimmed before it is added. Cancellation is checked before each read. The method
     * returns whether the end was found, but getLogFile ignores the result.
     */
    private boolean readLogFileFromDevice(ModbusSerialMaster mum,int slaveID,ArrayList<byte[]> bytes,ReadLogFile t) throws Exception {
        boolean isEnd=false;
        int data_length = 120;
        int repeat_time = (SIZE / data_length);
        int remain_data_length = SIZE % data_length;
        if (remain_data_length > 0) {
            repeat_time++;
        }
   
        byte temp[] = new byte[0];
        Register data[] = new Register[data_length];
        int i = 0;
        for (i = 0; (i < repeat_time) && !t.isCancelled(); i++) {
            try {                                                     
                // the last read takes only the registers left in the area
                data = mum.readMultipleRegisters(slaveID, START_ADDRESS + i * data_length, Math.min(data_length, SIZE - i * data_length));
            } catch (Exception ex) {
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
            }
            
            if (data != null) {
                temp=StatusFile.toBuffer(data) ;
                // The zero bytes do not have to be adjacent: any two zeros anywhere in the
                // 240-byte chunk end the file.
                isEnd=isDataEnd(temp);

                if(isEnd){
                    temp=removeZero(temp);
                    bytes.add(temp);
                    break;
                }           
            }
                
            bytes.add(temp); 

        }
        return isEnd;   
    }
    /**
     * Returns true as soon as a second zero byte is seen. For example, {5,0,7,0} gives true at
     * index 3, while {0} or an empty array gives false.
     */
    public static boolean isDataEnd(byte d[]){
        boolean isEnd = false;
                   int zero_count = 0;
        for (int i = 0; i < d.length; i++) {
            if (d[i] == 0) {
                zero_count = zero_count + 1;
            }
            if (zero_count >= 2) {
                isEnd = true;
                break;
            }
        }
        return isEnd; 
    }
    /**
     * The cut position is the index of the second zero minus the zero count plus one. {65,66,0,0}
     * gives 3-2+1=2 and keeps {65,66}. {65,0,66,0} also gives 2, but keeps {65,0}. With fewer than
     * two zeros the whole array is copied.
     */
    private  byte[] removeZero(byte b[]){
        int zeroPosition=b.length;
        int zeroCount=0;
        for(int i=0;i<b.length;i++){
            if(b[i]==0){
                zeroCount++;
            }
            if(zeroCount>=2){
                zeroPosition=i-zeroCount+1;
                break;
            }
        }
        byte rb[]=new byte[zeroPosition];
        for(int i=0;i<rb.length;i++){
            rb[i]=b[i];
        }
        return rb;
    }
    /**
     * Holds one log file's chunks in the order they were read. getData() returns the live list,
     * which readLogFileFromDevice fills directly.
     */
    class printData{
        private ArrayList<byte[]> data=new ArrayList<byte[]>();

        public printData(){
           
        }
        public void addData(byte d[]){
            data.add(d);
        }

        public byte[] getData(int index){
            return data.get(index);
        }
        public int getSize(){
            return data.size();
        }
        public ArrayList<byte[]> getData(){
            return data;
        }
    }
    
    
}
