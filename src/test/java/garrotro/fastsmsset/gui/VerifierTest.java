/*
 * Runs the Swing input verifiers on fresh JTextFields through TestApp, which is started once for
 * the class, and checks MessageLengthChecker directly. A refused text yields the message that
 * TestApp.dismiss returns, so the tests can compare its exact wording; an accepted text yields
 * null.
 */
package garrotro.fastsmsset.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import garrotro.fastsmsset.TestApp;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.InputVerifier;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class VerifierTest {

    @BeforeClass
    public static void start() throws Exception {
        TestApp.start();
    }

    /** @return whether the verifier accepts the text, and the message it shows, if any */
    private static String verify(final InputVerifier v, String text, boolean valid) throws Exception {
        // Returns only the message, while acceptance is asserted here. dismiss runs before
        // result.get(), so a refusal message is closed before the test waits for the verdict.
        final JTextField field = new JTextField(text);
        FutureTask<Boolean> result = TestApp.later(new Callable<Boolean>() {
            public Boolean call() {
                return v.verify(field);
            }
        });
        String message = valid ? null : TestApp.dismiss();
        assertEquals(valid, result.get());
        return message;
    }

    @Test
    public void messagesRefuseCharactersTheDeviceCannotSend() throws Exception {
        // The message lists the refused characters in text order, and the section sign passes in
        // an ordinary message.
        assertEquals("The text holds characters the device cannot send: \u20ac[",
                verify(new MessageInputVerifier(), "Level \u20ac[ 5", false));
        verify(new MessageInputVerifier(), "Input 1 \"on\" \u00a7", true);
    }

    @Test
    public void theOptionalCharacterIsRefusedOnlyWhereTheVerifierSaysSo() throws Exception {
        MessageInputVerifier keyword = new MessageInputVerifier();
        keyword.setOptionalCharValidStatus(false);
        // Only the verifier set to false refuses the section sign; a fresh verifier accepts the
        // same text.
        assertTrue(verify(keyword, "on\u00a7", false).endsWith("\u00a7"));
        verify(new MessageInputVerifier(), "on\u00a7", true);
    }

    @Test
    public void valuesMustBeNumbersInTheRange() throws Exception {
        // The bounds are inclusive: 60 passes, while 0, 61 and the empty text fail. The bound 1.0F
        // prints as "1".
        assertEquals("Please enter a value from 1 to 60.", verify(new ValueVerifier(1.0F, 60.0F), "0", false));
        verify(new ValueVerifier(1.0F, 60.0F), "61", false);
        verify(new ValueVerifier(1.0F, 60.0F), "", false);
        verify(new ValueVerifier(1.0F, 60.0F), "60", true);
        assertEquals("Please enter a value from 0.1 to 99.9.", verify(new ValueVerifier(0.1f, 99.9f), "0.05", false));
        verify(new ValueVerifier(0.1f, 99.9f), "12.5", true);
        // With true as the third argument, 2.5 fails inside 1 to 5 while 3 passes, so only whole
        // numbers are allowed.
        verify(new ValueVerifier(1.0F, 5.0F, true), "2.5", false);
        verify(new ValueVerifier(1.0F, 5.0F, true), "3", true);
    }

    @Test
    public void timesAreHoursAndMinutes() throws Exception {
        assertEquals("Please enter the time as hh:mm.", verify(new TimeInputVerifier(), "24:00", false));
        // The hour needs two digits, and hour 24 and minute 60 both fail.
        verify(new TimeInputVerifier(), "7:30", false);
        verify(new TimeInputVerifier(), "12:60", false);
        verify(new TimeInputVerifier(), "23:59", true);
    }

    @Test
    public void messageLengthCountsEachLineBreakAsCRLF() {
        // A lone LF becomes CRLF and an existing CRLF stays single, so the length is 3 letters
        // plus 2 × 2 = 7.
        assertEquals("a\r\nb\r\nc", MessageLengthChecker.convertMessage("a\nb\r\nc"));
        assertEquals(7, MessageLengthChecker.getLength("a\nb\r\nc"));
        assertEquals(3, MessageLengthChecker.getLength("abc"));
    }
}
