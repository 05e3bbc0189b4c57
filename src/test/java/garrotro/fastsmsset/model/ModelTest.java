/*
 * Exercises the model types without a GUI: PeriodicalTime's mode flags and combo models,
 * Receiver's stored form, and Phonebook's contents and observer notices. The default locale is set
 * to English once, so weekday names compare as English text.
 */
package garrotro.fastsmsset.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModelTest {

    @BeforeClass
    public static void english() {
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void periodicalModesAreExclusive() {
        PeriodicalTime pt = new PeriodicalTime();
        assertTrue(pt.getDaily());
        pt.setWeekly(true);
        assertTrue(pt.getWeekly());
        // Turning one mode on switches the other three off.
        assertFalse(pt.getDaily() || pt.getHourly() || pt.getMonthly());
        pt.setHourly(true);
        assertTrue(pt.getHourly());
        assertFalse(pt.getWeekly());
        // Turning a mode off leaves the others as they are, so hourly stays on.
        pt.setMonthly(false);
        assertTrue(pt.getHourly());
    }

    @Test
    public void weekdayIsANumberInTheFileAndANameInTheCombo() {
        PeriodicalTime pt = new PeriodicalTime();
        pt.setWeekday("7");
        // The file number 7 reads as Sunday, while the combo model starts at Monday.
        assertEquals(7, pt.getWeekdayInByte());
        assertEquals("Sunday", pt.getWeekday());
        assertEquals("Monday", PeriodicalTime.getWeekdayModel()[0]);
        pt.setTime("07:05");
        pt.setDay("31");
        pt.setHours("12");
        assertEquals("07:05", pt.getTime());
        assertEquals("31", pt.getDay());
        assertEquals("12", pt.getHours());
        assertEquals("24", PeriodicalTime.getHourModel()[23]);
        assertEquals(31, PeriodicalTime.getDayModel().length);
    }

    @Test
    public void receiverIsStoredAsNameAndNumberUnderATwoDigitIndex() {
        Receiver r = new Receiver(7, "Anna", "+41791112233");
        assertEquals("Anna,+41791112233", r.getInformation());
        // The index is zero-padded to two digits: 7 gives "07", and 12 stays "12".
        assertEquals("07", r.transferIDtoString());
        assertEquals("12", new Receiver(12, "", "").transferIDtoString());
    }

    @Test
    public void phonebookStartsWithADefaultEntryAndNotifiesChanges() {
        Phonebook pb = new Phonebook();
        // A new book already holds one default entry.
        assertEquals(1, pb.getSize());
        // The one-element array lets the anonymous observer record the argument. It is cleared
        // before the edit, so the second assertSame proves that the edit sent its own notice.
        final Object[] seen = new Object[1];
        pb.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                seen[0] = arg;
            }
        });
        pb.addReceiver(new Receiver(2, "Ben", "ben@example.org"));
        assertSame(pb, seen[0]);
        seen[0] = null;
        // Index 0 replaces the default entry instead of adding one, so getInformation lists
        // exactly two entries, in order.
        pb.editReceiver(0, new Receiver(1, "Anna", "+41791112233"));
        assertSame(pb, seen[0]);
        assertArrayEquals(new String[] {"Anna,+41791112233", "Ben,ben@example.org"}, pb.getInformation());
        assertTrue(pb.containDeviceDescription("Ben"));
        assertFalse(pb.containDeviceDescription("SMS Relay"));
        // An entry whose number holds an e-mail address makes containEmailAddress true.
        assertTrue(pb.containEmailAddress());
        pb.clearDefaultData();
        assertTrue(pb.isEmpty());
    }
}
