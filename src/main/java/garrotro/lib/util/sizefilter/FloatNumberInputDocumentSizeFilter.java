package garrotro.lib.util.sizefilter;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class FloatNumberInputDocumentSizeFilter extends DocumentFilter {

    int maxCharacters;
    char permitchar;
    char permitchar1;
    char min;
    char max;

    /**
     * 
     * Creates a new FloatNumberInputDocumentSizeFilter with given parameters
     * 
     * @param maxChars the maximal length of the text
     * @param permitChar the first character to allow
     * @param permitChar1 the second character to allow
     * 
     */
    public FloatNumberInputDocumentSizeFilter(int maxChars, char permitChar, char permitChar1) {
        super();
        maxCharacters = maxChars;
        this.permitchar1 = permitChar1;
        permitchar = permitChar;
        min = '0';
        max = '9';
    }

    @Override
    public void insertString(FilterBypass filterBypass, int offset, String text, AttributeSet attrs)
            throws BadLocationException {
        boolean areAllNumbers = true; //Only digits (not text) can be entered
        int textLength = 0;
        if (text != null) {
            textLength = text.length();
        }
        for (int i = 0; i < textLength; i++) {
            if ((text.charAt(i) < min || text.charAt(i) > max) && !(text.charAt(i) == permitchar || text.charAt(i) == permitchar1)) {
                areAllNumbers = false;
                break;
            }
        }
        if (filterBypass.getDocument().getLength() + textLength <= maxCharacters && areAllNumbers) {
            // Insertion goes through (we call the super's method)
            super.insertString(filterBypass, offset, text, attrs);
        } else {
            // Insertion is ignored (we complain)
            Toolkit.getDefaultToolkit().beep();
        }

    }

    @Override
    public void replace(FilterBypass filterBypass, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
        boolean areAllNumbers = true; //Only digits (not text) can be entered
        int textLength = 0;
        if (text != null) {
            textLength = text.length();
        }
        for (int i = 0; i < textLength; i++) {
            if ((text.charAt(i) < min || text.charAt(i) > max) && !(text.charAt(i) == permitchar || text.charAt(i) == permitchar1)) {
                areAllNumbers = false;
                break;
            }
        }
        if (filterBypass.getDocument().getLength() + textLength - length <= maxCharacters && areAllNumbers) {
            // Replacing goes through (we call the super's method)
            super.replace(filterBypass, offset, length, text, attrs);
        } else {
            // Replacing is ignored (we complain)
            Toolkit.getDefaultToolkit().beep();
        }

    }
}
