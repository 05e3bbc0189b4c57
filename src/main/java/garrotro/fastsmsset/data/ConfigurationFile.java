/*
 * Moves a configuration file between disk and a device's register area at START_ADDRESS over
 * Modbus serial. Download splits the file into 120-register blocks with getFileData and writes
 * them one after another. Upload reads 120-register blocks into the file until the area ends, a
 * block looks empty or the task is cancelled. Both report progress in bytes to the given task
 * object and turn communication errors into a localized failure exception.
 */
package garrotro.fastsmsset.data;

import garrotro.fastsmsset.controller.Download;
import garrotro.fastsmsset.controller.Upload;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.facade.ModbusSerialMaster;

public class ConfigurationFile {

    public static final int SIZE=14336;
    public static final int START_ADDRESS=2048;

    public void downloadConfigurationFile(ModbusSerialMaster mum, int slaveID,File f,Download download) throws Exception {
        try{
            ArrayList<Register[]> data;
            data=getFileData(f);
            int l=data.size();
            // Cancellation is checked before each block, so a cancel takes effect after the
            // current write finishes.
            for(int i=0;i<l && (!download.isCancelled());i++){
                try{
                    // Block i starts at START_ADDRESS+i*120, because each 240-byte block fills 120
                    // registers; for example, block 2 starts at 2288.
                    mum.writeMultipleRegisters(slaveID, (START_ADDRESS+i*240/2), data.get(i));
                }catch(Exception ex){
                    throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
                }
                download.setCurrent(data.get(i).length*2);
            }
        }catch(Exception ex){
            throw ex;
        }
    }

    public void uploadConfigurationFile(ModbusSerialMaster mum,int slaveID,File f,Upload upload)throws Exception{
        try{
            DataOutputStream out=new DataOutputStream(new FileOutputStream(f));
            boolean empty;
            int start_address=START_ADDRESS;
            try{
                // read blocks of 120 registers until the area ends, an empty block is read or the task is cancelled
                do{
                    Register[] data;
                    try{
                        data=mum.readMultipleRegisters(slaveID, start_address, 120);
                    }catch(Exception ex){
                        throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
                    }
                    // The address advances by the number of registers actually returned, so a
                    // short reply is continued from where it ended.
                    start_address+=data.length;
                    byte[] dataInByte=toBuffer(data);
                    out.write(dataInByte);
                    upload.setCurrent(dataInByte.length);
                    empty=checkDataEmpty(dataInByte);
                }while(start_address<(START_ADDRESS+SIZE)&&(!empty) && (!upload.isCancelled()));
            }finally{
                // Closing in finally keeps the file from staying open when a read fails.
                out.close();
            }
        }catch(Exception ex){
            throw ex;
        }
    }


    /**
     * Cuts the file into 240-byte chunks, two bytes per register, and zero-pads the last chunk.
     * For example, a 500-byte file gives two full blocks plus one with 20 data bytes and 220
     * zeros. An empty file gives an empty list.
     */
    public static ArrayList<Register[]> getFileData(File f) throws Exception{
        ArrayList<Register[]> data=new ArrayList<Register[]>();
        int byteCount=(int)f.length();
        int readTime=byteCount/240;
        int readmod=byteCount%240;
        try{
            DataInputStream in=new DataInputStream(new FileInputStream(f));
            for(int i=0;i<readTime;i++){
                byte[] dataInBytes=new byte[240];
                in.read(dataInBytes);
                Register[] dataInRegister=new Register[120];
                for(int j=0;j<dataInRegister.length;j++){
                    dataInRegister[j]=new Register(dataInBytes[2*j],dataInBytes[2*j+1]);
                }
                data.add(dataInRegister);
            }
            if(readmod!=0){
                byte[] tempb=new byte[readmod];
                in.read(tempb);
                byte[] dataInBytes=new byte[240];
                for(int i=0;i<readmod;i++)
                    dataInBytes[i]=tempb[i];
                for(int i=readmod;i<240;i++)
                    dataInBytes[i]=0;
                Register[] dataInRegister=new Register[120];
                for(int j=0;j<dataInRegister.length;j++){
                    dataInRegister[j]=new Register(dataInBytes[2*j],dataInBytes[2*j+1]);
                }
                data.add(dataInRegister);
            }
            in.close();
        }catch(Exception ex){
            throw ex;
        }
        return data;
    }

    /**
     * Flattens registers into bytes in order, byte 0 then byte 1 of each register, which matches
     * how getFileData builds them.
     */
    private byte[] toBuffer(Register[] data){
        byte[] dataInByte=new byte[data.length*2];
        for(int i=0;i<data.length;i++){
            dataInByte[2*i]=data[i].getByteAt(0);
            dataInByte[2*i+1]=data[i].getByteAt(1);
        }
        return dataInByte;
    }

    /**
     * A block counts as empty once five zero bytes are found anywhere in it, not necessarily in a
     * row. Counting stops at five.
     */
    private boolean checkDataEmpty(byte[] data){
        boolean empty=false;
        int emptyByteCount=0;
        for(int i=0;(emptyByteCount<5)&&i<data.length;i++){
            if(data[i]==0)
                emptyByteCount++;
        }
        if(emptyByteCount>=5)
            empty=true;
        return empty;
    }

}
