/*
 * Reads and writes the device date and time as seven registers over Modbus serial, each holding
 * two characters, one per byte. Four registers carry an eight-character date and three carry a
 * six-character time. Communication errors are rethrown as a localized failure exception.
 */
package garrotro.fastsmsset.data;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DateTime;

import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.facade.ModbusSerialMaster;

public class DateTimeRegister {

    public  static final int START_ADDRESS=0x20;
    public static final int SIZE=0x07;


    public  DateTime getDateTime(ModbusSerialMaster mum,int slaveID) throws Exception{
        DateTime dt=new DateTime();
        try{
            Register[] temp;
            try{
                temp=mum.readMultipleRegisters(slaveID, START_ADDRESS, SIZE);
            }catch(Exception ex){
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
            }
            char[] dateinchar=new char[8];
            char[] timeinchar=new char[6];
            // If the reply is not exactly seven registers, dt is returned as newly constructed,
            // with no date or time set.
            if(temp.length==SIZE){
                // Byte 0 of each register holds the earlier of its two characters.
                dateinchar[0]=(char)temp[0].getByteAt(0);
                dateinchar[1]=(char)temp[0].getByteAt(1);
                dateinchar[2]=(char)temp[1].getByteAt(0);
                dateinchar[3]=(char)temp[1].getByteAt(1);
                dateinchar[4]=(char)temp[2].getByteAt(0);
                dateinchar[5]=(char)temp[2].getByteAt(1);
                dateinchar[6]=(char)temp[3].getByteAt(0);
                dateinchar[7]=(char)temp[3].getByteAt(1);
                String date=String.copyValueOf(dateinchar);
                // The date string is split into its first four, next two and last two characters.
                dt.setDate(date.substring(0,4),date.substring(4,6),date.substring(6));
                timeinchar[0]=(char)temp[4].getByteAt(0);
                timeinchar[1]=(char)temp[4].getByteAt(1);
                timeinchar[2]=(char)temp[5].getByteAt(0);
                timeinchar[3]=(char)temp[5].getByteAt(1);
                timeinchar[4]=(char)temp[6].getByteAt(0);
                timeinchar[5]=(char)temp[6].getByteAt(1);
                String time=String.copyValueOf(timeinchar);
                // The time string is split into three pairs of two characters.
                dt.setTime(time.substring(0,2), time.substring(2,4), time.substring(4));
            }
        }catch(Exception ex){
            throw ex;
        }
        return dt;
    }


    /**
     * Packs the date and time characters two per register, earlier character in byte 0, mirroring
     * getDateTime. Only the low eight bits of each char are kept, and getDate and getTime must
     * return at least eight and six chars.
     */
    public  void setDateTime(ModbusSerialMaster mum,int slaveID,DateTime dt) throws Exception{
        Register[] temp=new Register[SIZE];
        for(int i=0;i<SIZE;i++){
            temp[i]=new Register();
        }
        char[] tempdate=dt.getDate();
        char[] temptime=dt.getTime();
        temp[0].setValue((byte)tempdate[0], (byte)tempdate[1]);
        temp[1].setValue((byte)tempdate[2],(byte)tempdate[3]);
        temp[2].setValue((byte)tempdate[4],(byte)tempdate[5]);
        temp[3].setValue((byte)tempdate[6],(byte)tempdate[7]);
        temp[4].setValue((byte)temptime[0],(byte)temptime[1]);
        temp[5].setValue((byte)temptime[2],(byte)temptime[3]);
        temp[6].setValue((byte)temptime[4],(byte)temptime[5]);
        try{
            mum.writeMultipleRegisters(slaveID,START_ADDRESS,temp);
        }catch(Exception ex){
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }
    }

}
