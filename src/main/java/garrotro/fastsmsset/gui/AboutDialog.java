/*
 * Builds and shows a modal window with the company logo on top, one column of text lines taken
 * from the brand constants in the middle, and an OK button below that closes it. All the work is
 * done in the constructor, which returns only once the window has been closed.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.brand.BrandContainer;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.lib.util.ImageLoader;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * About dialog: name, version, company and licence of the program
 */
public class AboutDialog extends JDialog {

    public AboutDialog(Gui parent) {
        super(parent, FastSMSSetLanguage.getDefault().getString("IDS_MENU_ABOUT"), true);
        setLayout(new BorderLayout());
        add(new JLabel(new ImageIcon(ImageLoader.getImage(this, BrandContainer.COMPANY_LOGO))), BorderLayout.NORTH);
        // Zero rows with one column lets the grid add a row for each label, so each entry of lines
        // below becomes its own line of text.
        JPanel texts = new JPanel(new GridLayout(0, 1));
        texts.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        String[] lines = {
            BrandContainer.APP_NAME + " " + BrandContainer.DISPLAYED_VERSION,
            BrandContainer.DATE_OF_RELEASE,
            BrandContainer.COPYRIGHT_STRING + BrandContainer.COMPANY_NAME,
            BrandContainer.EMAIL + BrandContainer.COMPANY_EMAIL,
            BrandContainer.URL + BrandContainer.COMPANY_URL,
            BrandContainer.LICENSE + ": " + BrandContainer.LICENSE_URL,
            BrandContainer.REGISTER_URL_TEXT,
            BrandContainer.CONFIG_SERVER + " " + BrandContainer.WEB_SERVER_URL,
            BrandContainer.CREDIT_TEXT + " (" + BrandContainer.CREDIT_URL + ")"};
        for (String s : lines) {
            texts.add(new JLabel(s));
        }
        add(texts, BorderLayout.CENTER);
        JButton okbutton = new JButton(FastSMSSetLanguage.getDefault().getString("IDS_OK"));
        okbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Disposing releases the window and ends the blocking setVisible call at the end
                // of the constructor.
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(okbutton);
        add(buttons, BorderLayout.SOUTH);
        // The dialog is sized before it is centred so that centring uses the final size; because
        // the dialog is modal, setVisible blocks the caller until OK disposes it.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
