package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.lib.util.TextChecker;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Verifies that a message holds only characters the device can send.
 */
public class MessageInputVerifier extends InputVerifier {

    /**
     * whether the optional character is valid in this field
     */
    private boolean isOptionalCharValid = true;

    public void setOptionalCharValidStatus(boolean enabled) {
        isOptionalCharValid = enabled;
    }

    @Override
    public boolean verify(JComponent input) {
        return check((JTextComponent) input, -1);
    }

    /**
     * Checks the text of a field and shows the invalid characters
     *
     * @param input the field
     * @param tab the tab to select when the text is invalid, -1 for none
     * @return true if the text is valid
     */
    public boolean check(JTextField input, int tab) {
        return check((JTextComponent) input, tab);
    }

    private boolean check(JTextComponent input, int tab) {
        TextChecker.setOptionalCharValidStatus(isOptionalCharValid);
        boolean invalid = TextChecker.check(input.getText());
        TextChecker.setOptionalCharValidStatus(true);
        if (invalid) {
            if (tab >= 0) {
                Gui.getDefaultInstance().getWorkingJTabbedPane().setSelectedIndex(tab);
            }
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                    String.format(FastSMSSetLanguage.getDefault().getString("IDS_INVALID_CHARS"), TextChecker.getInvalidChars()),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                    JOptionPane.ERROR_MESSAGE);
        }
        return !invalid;
    }
}
