/*
 * Modal dialog for picking the font family, style, size and text colour, whose result is kept in
 * static fields shared by the whole program. The constructor builds the controls, shows the dialog
 * and returns only once the dialog is closed. OK copies the selection into the statics and sets
 * the chosen flag; Cancel or closing the window leaves both untouched. Callers check isChosen
 * right after construction, then read getSelectedFont and getSelectedColor.
 */
package garrotro.fastsmsset.gui.swing;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Dialog to choose the font and the colour of the print preview and the
 * printout; the choice is kept for the whole program.
 */
public class FontChooser extends JDialog {

    private static final String[] STYLE_KEYS = {"IDS_FONT_PLAIN", "IDS_FONT_BOLD", "IDS_FONT_ITALIC"};
    private static final Integer[] SIZES = {8, 9, 10, 11, 12, 14, 16, 18, 20, 24};
    private static Font selectedFont = new Font(Font.MONOSPACED, Font.PLAIN, 12);
    private static Color selectedColor = Color.BLACK;
    /**
     * Per-dialog copy of the shared colour, so picking a colour changes only the sample until OK
     * is pressed.
     */
    private Color color = selectedColor;
    /**
     * Stays false unless OK is pressed.
     */
    private boolean chosen = false;

    public FontChooser(Window parent) {
        super(parent, FastSMSSetLanguage.getDefault().getString("IDS_CHOOSE_FONT"), ModalityType.APPLICATION_MODAL);
        // No layout manager: every control is placed by setBounds, and setSize(410, 170) must
        // leave room for them.
        getContentPane().setLayout(null);
        final JComboBox<String> family = new JComboBox<String>(
                GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        // If the stored family is not installed, the non-editable combo keeps its first family
        // selected.
        family.setSelectedItem(selectedFont.getFamily());
        String[] styles = new String[STYLE_KEYS.length];
        for (int i = 0; i < styles.length; i++) {
            styles[i] = FastSMSSetLanguage.getDefault().getString(STYLE_KEYS[i]);
        }
        final JComboBox<String> style = new JComboBox<String>(styles);
        // Maps the style to an index that must match STYLE_KEYS and fontStyles: BOLD gives 1,
        // ITALIC 2, anything else 0; BOLD|ITALIC (3) matches neither and shows as plain.
        style.setSelectedIndex(selectedFont.getStyle() == Font.BOLD ? 1 : selectedFont.getStyle() == Font.ITALIC ? 2 : 0);
        final JComboBox<Integer> size = new JComboBox<Integer>(SIZES);
        // Autoboxed size is matched against SIZES by equals: the initial 12 selects index 4, while
        // a size not in the list, such as 13, leaves 8 selected.
        size.setSelectedItem(selectedFont.getSize());
        final JLabel sample = new JLabel("AaBbCc 0123");
        sample.setForeground(color);
        getContentPane().add(family);
        family.setBounds(10, 10, 200, 22);
        getContentPane().add(style);
        style.setBounds(220, 10, 100, 22);
        getContentPane().add(size);
        size.setBounds(330, 10, 60, 22);
        JButton colorbutton = new JButton(FastSMSSetLanguage.getDefault().getString("IDS_FONT_COLOR"));
        colorbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // showDialog returns null when the colour dialog is cancelled, so the colour is
                // then kept.
                Color c = JColorChooser.showDialog(FontChooser.this, FastSMSSetLanguage.getDefault().getString("IDS_FONT_COLOR"), color);
                if (c != null) {
                    color = c;
                    sample.setForeground(c);
                }
            }
        });
        getContentPane().add(colorbutton);
        colorbutton.setBounds(10, 45, 150, 23);
        getContentPane().add(sample);
        sample.setBounds(180, 45, 210, 40);
        JButton okbutton = new JButton(FastSMSSetLanguage.getDefault().getString("IDS_OK"));
        okbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Same order as STYLE_KEYS, so the selected index maps straight to the Font
                // constant.
                int[] fontStyles = {Font.PLAIN, Font.BOLD, Font.ITALIC};
                selectedFont = new Font((String) family.getSelectedItem(), fontStyles[style.getSelectedIndex()], (Integer) size.getSelectedItem());
                selectedColor = color;
                chosen = true;
                // Disposing ends the modal wait, so the constructor's setVisible call returns.
                dispose();
            }
        });
        getContentPane().add(okbutton);
        okbutton.setBounds(80, 100, 100, 23);
        JButton cancelbutton = new JButton(FastSMSSetLanguage.getDefault().getString("IDS_CANCEL"));
        cancelbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        getContentPane().add(cancelbutton);
        cancelbutton.setBounds(220, 100, 100, 23);
        setSize(410, 170);
        setLocationRelativeTo(parent);
        // Application-modal, so this call blocks until OK or Cancel disposes the dialog.
        setVisible(true);
    }

    /**
     * @return true if a font was chosen
     */
    public boolean isChosen() {
        return chosen;
    }

    public static Font getSelectedFont() {
        return selectedFont;
    }

    public static Color getSelectedColor() {
        return selectedColor;
    }
}
