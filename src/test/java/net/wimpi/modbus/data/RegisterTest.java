/*
 * Checks that Register holds a signed 16-bit value built high byte first, and that its bit
 * accessors agree with that value.
 */
package net.wimpi.modbus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegisterTest {

    @Test
    public void valueIsSignedSixteenBitsWithTheHighByteFirst() {
        // 0xffff reads back as -1 and 0x8000 as -32768, which is the signed 16-bit view.
        assertEquals(-1, new Register(0xffff).getValue());
        assertEquals(0x7fff, new Register((byte) 0x7f, (byte) 0xff).getValue());
        assertEquals(-32768, new Register(0x8000).getValue());
        Register r = new Register(0x1234);
        assertEquals(0x12, r.getByteAt(0));
        assertEquals(0x34, r.getByteAt(1));
    }

    @Test
    public void bitsAreCountedFromTheLowestBit() {
        Register r = new Register();
        r.setBitAt(0);
        r.setBitAt(15);
        assertEquals(1, r.getBitAt(0));
        assertEquals(0, r.getBitAt(1));
        assertEquals(1, r.getBitAt(15));
        r.clearBitAt(0);
        assertEquals(-32768, r.getValue());
        // getBitsFormat orders bits the other way: index 0 is the highest bit, so 0x8000 sets
        // bits[0] and the value 1 sets bits[15].
        boolean[] bits = r.getBitsFormat();
        assertEquals(16, bits.length);
        assertTrue(bits[0]);
        assertFalse(bits[15]);
        bits = new Register(1).getBitsFormat();
        assertEquals(16, bits.length);
        assertTrue(bits[15]);
    }
}
