/*
 * Packs a password string into SIZE Modbus registers, two characters per register with the earlier
 * character in byte 0, pads the rest with zeros, and writes them at START_ADDRESS in one request.
 * main prints the packed bytes for a sample string.
 */
package garrotro.fastsmsset.data;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import net.wimpi.modbus.data.Register;
import net.wimpi.modbus.facade.ModbusSerialMaster;

public class PasswordRegister {
    public static final int SIZE = 0x08;
    public static final int START_ADDRESS = 0x50;

    public void setPasswordRegister(ModbusSerialMaster mum, int slaveID, String s)  throws Exception{
        Register data[]=changeDataFormat(s);
        try {
            mum.writeMultipleRegisters(slaveID, START_ADDRESS, data);
        } catch (Exception ex) {
            throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }
    }

    /**
     * Each char is cast to byte, which keeps only its low 8 bits. Since only SIZE registers exist,
     * the string can have at most 16 characters. For example, "12345" gives ('1','2'), ('3','4'),
     * ('5',0) followed by five (0,0) registers.
     */
    public Register[] changeDataFormat(String s) {
        int l = s.length();
        Register data[] = new Register[SIZE];
        
        if (l % 2 == 0) {
            for (int i = 0; i < (l / 2); i++) {
                data[i] = new Register((byte) s.charAt(2 * i), (byte) s.charAt(2 * i + 1));
            }
            for (int i = (l / 2); i < SIZE; i++) {
                data[i] = new Register((byte) 0, (byte) 0);
            }
        }else{
            for(int i=0;i<(l/2);i++){
                    data[i] = new Register((byte) s.charAt(2 * i), (byte) s.charAt(2 * i + 1));
            }
            // For an odd length, the last character gets its own register with a zero second byte.
            data[l/2] = new Register((byte) s.charAt(l-1), (byte) 0);
            for (int i = (l / 2)+1; i < SIZE; i++) {
                data[i] = new Register((byte) 0, (byte) 0);
            }
        }
        return data;
    }

    public static void main(String[] args) {
        String s = "123456789";
        PasswordRegister test = new PasswordRegister();
        Register data[] = test.changeDataFormat(s);
        for (int i = 0; i < data.length; i++) {
            System.out.println("data" + i + ":" + data[i].getByteAt(0) + "," + data[i].getByteAt(1));
        }
    }
}
