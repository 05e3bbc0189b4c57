/*
 * Checks that a text field holds a time as two-digit hours and minutes; otherwise it shows an
 * error message and returns false, so Swing keeps the focus in the field.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * Verifies that a field holds a time of day as hh:mm.
 */
public class TimeInputVerifier extends InputVerifier {

    @Override
    public boolean verify(JComponent input) {
        // The whole text must match, with hours 00 to 23 and minutes 00 to 59, so 09:30 passes but
        // 9:30 and 24:00 do not.
        boolean valid = ((JTextComponent) input).getText().matches("([01][0-9]|2[0-3]):[0-5][0-9]");
        if (!valid) {
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                    FastSMSSetLanguage.getDefault().getString("IDS_TIME_FORMAT_ERROR"),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                    JOptionPane.ERROR_MESSAGE);
        }
        return valid;
    }
}
