package garrotro.lib.util.sizefilter;

import java.awt.Toolkit;
import java.io.Serializable;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Used to describe a DocumentFilter so that a String
 * can't get longer than a maximal length.
 *
 */
public class DocumentSizeFilter extends DocumentFilter implements Serializable {

    int maxCharacters;

    /**
     * 
     * Creates a new DocumentSizeFilter
     * 
     * @param maxChars the maximal length of the String
     * 
     */
    public DocumentSizeFilter(int maxChars) {
        super();
        maxCharacters = maxChars;
    }

    @Override
    public void insertString(FilterBypass filterBypass, int offset, String text, AttributeSet attrs)
            throws BadLocationException {
        if (text != null && canChange(filterBypass, offset, 0, text)) {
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
        if (text == null) {
            text = "";
        }
        if (canChange(filterBypass, offset, length, text)) {
            // Replacing goes through (we call the super's method)
            super.replace(filterBypass, offset, length, text, attrs);
        } else {
            // Replacing is ignored (we complain)
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * @return true if the text may replace length characters at offset
     */
    private boolean canChange(FilterBypass filterBypass, int offset, int length, String text)
            throws BadLocationException {
        String old = filterBypass.getDocument().getText(0, filterBypass.getDocument().getLength());
        String result = old.substring(0, offset) + text + old.substring(offset + length);
        return isAllowed(text) && getLength(result) <= maxCharacters;
    }

    /**
     * @return the length of the String as this filter counts it
     */
    protected int getLength(String s) {
        return s.length();
    }

    /**
     * @return true if the text may be entered
     */
    protected boolean isAllowed(String text) {
        return true;
    }
}
