/*
 * Checks that a text field holds a number within an inclusive float range, optionally a whole
 * number; otherwise it shows the allowed range in an error message.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * Verifies that a field holds a number in a range.
 */
public class ValueVerifier extends InputVerifier {

    private final float min;
    private final float max;

    /**
     * whether only whole numbers are valid
     */
    private final boolean isInteger;

    public ValueVerifier(float min, float max) {
        this(min, max, false);
    }

    public ValueVerifier(float min, float max, boolean isInteger) {
        this.min = min;
        this.max = max;
        this.isInteger = isInteger;
    }

    @Override
    public boolean verify(JComponent input) {
        boolean valid;
        try {
            float f = Float.parseFloat(((JTextComponent) input).getText());
            // Both bounds are inclusive. With isInteger set, 2.5 fails because it differs from its
            // rounded value. A text such as NaN parses, but it then fails every comparison.
            valid = f >= min && f <= max && (!isInteger || f == Math.round(f));
        } catch (NumberFormatException ex) {
            // Empty or non-numeric text counts as invalid.
            valid = false;
        }
        if (!valid) {
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                    String.format(FastSMSSetLanguage.getDefault().getString("IDS_VALUE_RANGE"), format(min), format(max)),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                    JOptionPane.ERROR_MESSAGE);
        }
        return valid;
    }

    private static String format(float f) {
        // Whole-number bounds print without decimals, so 10.0 shows as 10 while 0.5 stays 0.5.
        return f == Math.round(f) ? Integer.toString(Math.round(f)) : Float.toString(f);
    }
}
