package net.wimpi.modbus.data;

public class Register {

    public static final int LENGTH = 16;

    protected byte[] bytes = new byte[2];

    /**
     * Constucts a new <tt>Register</tt> instance,
     * set to 0.
     */
    public Register() {
        bytes[0] = 0;
        bytes[1] = 0;
    }// constructor

    /**
     * Construcs a new <tt>Register</tt> instance.
     *
     * @param b1 the high-order byte.
     * @param b2 the low-order byte.
     */
    public Register(byte b1, byte b2) {
        bytes[0] = b1;
        bytes[1] = b2;
    }

    /**
     * Constructs a new <tt>Register</tt> instance
     * using an <tt>int</tt> value.
     */
    public Register(int value) {
        bytes[0] = (byte) (0xff & (value >> 8));
        bytes[1] = (byte) (0xff & value);
    }


    /**
     * Sets the value of this <tt>Register</tt>.
     */
    public void setValue(int value) {
        // Only the low 16 bits are kept: 0x12345 stores 0x23, 0x45.
        bytes[0] = (byte) (0xff & (value >> 8));
        bytes[1] = (byte) (0xff & value);
    }

    /**
     * Sets the value of this <tt>Register</tt>.
     *
     * @param b1 the high-order byte.
     * @param b2 the low-order byte.
     */
    public void setValue(byte b1, byte b2) {
        bytes[0] = b1;
        bytes[1] = b2;
    }

    public void setBitAt(int pos){
        int value=getValue();
        value |= (1 << pos);
        setValue(value);
    }

    public void clearBitAt(int pos){
        int value=getValue();
        value &= ~(1 << pos);
        setValue(value);
    }

    /**
     * Positions above 15 read the sign extension that getValue adds.
     */
    public int getBitAt(int pos){
        int bit;
        int value=getValue();
        bit=(value & (1 << pos))>> pos;
        return bit;
    }

    /**
     * Returns this <tt>Register</tt>'s
     * value as an <tt>int</tt>.
     *
     * @return an <tt>int</tt> containing
     * the value of this <tt>Register</tt>.
     */
    public int getValue() {
        // A high byte of 0xFF with a low byte of 0xFF reads as -1, not 65535.
        int temp= ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        // interpret as signed 16-bit
        if (temp > 0x7fff)
            return (temp - 0x10000);
        else
            return temp;
    }


    /**
     * Provides a Byte representation at the
     * specified index in this
     * <tt>Register</tt>.
     *
     * @param n the index of the byte.
     * @return the <tt>Byte</tt> at the
     * specified index.
     */
    public byte getByteAt(int n) {
        // Index 0 is the high byte and 1 the low byte.
        return bytes[n];
    }

    public void setByteAt(int n, byte b) {
        bytes[n] = b;
    }

    /**
     * Writes to the returned array change this register.
     */
    public byte[] toBytes() {
        return bytes;
    }


    /**
     * OR-ing in 0x10000 forces exactly 17 binary digits, so dropping the first keeps the leading
     * zeros. A value of 5 yields 13 falses, then true, false, true, and bits[0] is bit 15.
     */
    public boolean[] getBitsFormat() {

        // the 16 bits of the register, the highest first
        String s=Integer.toBinaryString((getValue() & 0xffff) | 0x10000).substring(1);

        boolean [] bits=new boolean[s.length()];
        for(int i=0;i<s.length();i++)
        {
            if(s.charAt(i)=='1')
            {
                bits[i]=true;
            }
            else
            {
                bits[i]=false;
            }
        }
        return bits;
    }

}
