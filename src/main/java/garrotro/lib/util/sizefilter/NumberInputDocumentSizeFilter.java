package garrotro.lib.util.sizefilter;

import java.awt.Toolkit;
import java.io.Serializable;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Used to describe a DocumentFilter so that you can
 * have numbers in a String.
 *
 */
public class NumberInputDocumentSizeFilter extends DocumentFilter implements Serializable{

    int maxCharacters;
    char permitchar;
    char min;
    char max;

    /**
     * 
     * Creates a new NumberInputDocumentSizeFilter
     * 
     * @param maxChars the maximal length of the String
     * @param permitChar the character to allow
     * 
     */
    public NumberInputDocumentSizeFilter(int maxChars, char permitChar) {
        super();
        maxCharacters = maxChars;
        permitchar = permitChar;
        min = '0';
        max = '9';
    }

    /**
     * 
     * Creates a new NumberInputDocumentSizeFilter
     * 
     * @param maxChars the maximal length of the String
     * 
     */
    public NumberInputDocumentSizeFilter(int maxChars) {
        super();
        maxCharacters = maxChars;
        permitchar = '\0';
        min = '0';
        max = '9';
    }

    /**
     * 
     * Creates a new NumberInputDocumentSizeFilter
     * 
     * @param minChar the smallest character
     * @param maxChar the highest character
     * @param maxChars the maximal length of the String
     * 
     */
    public NumberInputDocumentSizeFilter(char minChar, char maxChar, int maxChars) {
        super();
        maxCharacters = maxChars;
        permitchar = '\0';
        min = minChar;
        max = maxChar;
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
            if ((text.charAt(i) < min || text.charAt(i) > max) && !(text.charAt(i) == permitchar)) {
                areAllNumbers = false;
                break;
            }
        }
        if (filterBypass.getDocument().getLength() + textLength <= maxCharacters && areAllNumbers && text != null) {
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
            if ((text.charAt(i) < min || text.charAt(i) > max) && !(text.charAt(i) == permitchar)) {
                areAllNumbers = false;
                break;
            }
        }
        if (filterBypass.getDocument().getLength() + textLength - length <= maxCharacters && areAllNumbers && text != null) {
            // Replacing goes through (we call the super's method)
            super.replace(filterBypass, offset, length, text, attrs);
        } else {
            // Replacing is ignored (we complain)
            Toolkit.getDefaultToolkit().beep();
        }

    }
}
