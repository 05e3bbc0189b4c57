/*
 * Copies the device's status area into a local file, reading 120 registers per request. It stops
 * after the first chunk that contains five zero bytes. toBuffer, which converts registers to
 * bytes, is also used by LogFile.
 */
package garrotro.fastsmsset.data;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.facade.ModbusSerialMaster;

public class StatusFile {
    public static final int START_ADDRESS=0x400;
    public static final int SIZE=0x400;
    
    public void getStatusFile(ModbusSerialMaster mum,int slaveID,File f) throws Exception{
            // The file is opened before any reads, and the finally block closes it even when a
            // request fails.
            DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
            int data_length = 120;
            // 1024/120 is 8 with remainder 64, so there are 9 reads and the last one asks for 64
            // registers.
            int repeat_time = (SIZE / data_length);
            int remain_data_length = SIZE % data_length;
            if (remain_data_length > 0) {
                repeat_time++;
            }

            Register data[] = new Register[data_length];
            int i = 0;
            try {
                for (i = 0; i < repeat_time; i++) {
                    try {
                        // the last read takes only the registers left in the area
                        data = mum.readMultipleRegisters(slaveID, START_ADDRESS + i * data_length, Math.min(data_length, SIZE - i * data_length));
                    } catch (Exception ex) {

                        throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
                    }

                    if (data != null) {
                        byte[] temp=  toBuffer(data);
                        // The chunk is written before the end check, so the chunk holding the end
                        // marker is stored whole, including its zero bytes.
                        out.write(temp);
                        boolean b = isDataEnd(temp);
                        if (b) {
                            break;
                        }
                    }
                }
            } finally {
                out.close();
            }
    }

    public static byte[] toBuffer(Register reg[]) {
            // Two bytes per register, byte 0 first, so 120 registers give 240 bytes.
            byte temp[] = new byte[reg.length * 2];
            for (int i = 0; i < reg.length; i++) {
                Register t = reg[i];
                temp[2 * i] = t.getByteAt(0);
                temp[2 * i + 1] = t.getByteAt(1);

            }
            return temp;
     }

     /**
      * Counts zero bytes anywhere in the array, whether or not they are adjacent. The threshold
      * here is five, while LogFile.isDataEnd ends at two.
      */
     public static boolean isDataEnd(byte d[]){
        boolean isEnd = false;
                   int zero_count = 0;
        for (int i = 0; i < d.length; i++) {
            if (d[i] == 0) {
                zero_count = zero_count + 1;
            }
            if (zero_count >= 5) {
                isEnd = true;
                break;
            }
        }
        return isEnd; 
    }

}
