package garrotro.fastsmsset.gui;

import java.awt.Color;

import javax.swing.text.JTextComponent;

/**
 * A message field whose text is too long, marked in its tab
 */
public class TooLongMessageField {

    private final JTextComponent field;
    private final int tabNumber;

    /**
     * marks the field
     *
     * @param field the message field
     * @param tabNumber the index of the tab that holds the field
     */
    public TooLongMessageField(JTextComponent field, int tabNumber) {
        this.field = field;
        this.tabNumber = tabNumber;
        field.setBackground(Color.PINK);
    }

    public JTextComponent getField() {
        return field;
    }

    public int getTabNumber() {
        return tabNumber;
    }
}
