/*
 * Collects three PINs in a modal dialog: the current one, the new one and its confirmation. It
 * then sends them to the device through the serial module. OK runs changePIN and closes the dialog
 * only when the PIN is changed; Cancel closes it at once. changePIN checks each length and that
 * the two new PINs match, then packs all twelve characters into registers, and it reports success
 * or failure in a message box.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.data.PINChangeRegister;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.lib.util.sizefilter.NumberInputDocumentSizeFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.text.AbstractDocument;

import net.wimpi.modbus.data.Register;

/**
 * Dialog to change the PIN of the SIM card of the device: the old PIN,
 * the new PIN and the new PIN again are written to the PIN change register.
 */
public class ChangePINDialog extends JDialog {

    private static final int PIN_LENGTH = 4;
    /**
     * Index 0 holds the current PIN, 1 the new PIN and 2 the confirmation, in the same order as
     * the label keys below.
     */
    JPasswordField[] pins = new JPasswordField[3];

    public ChangePINDialog(Gui parent) {
        super(parent, FastSMSSetLanguage.getDefault().getString("IDS_MENU_CHANGEPIN"), true);
        getContentPane().setLayout(null);
        String[] labels = {"IDS_OLD_PIN", "IDS_NEW_PIN", "IDS_CONFIRM_PIN"};
        for (int i = 0; i < pins.length; i++) {
            JLabel label = new JLabel(FastSMSSetLanguage.getDefault().getString(labels[i]));
            getContentPane().add(label);
            // Each row sits 30 pixels below the previous one, so the rows are at y = 10, 40 and
            // 70, above the buttons at y = 110.
            label.setBounds(10, 10 + 30 * i, 150, 20);
            pins[i] = new JPasswordField();
            ((AbstractDocument) pins[i].getDocument()).setDocumentFilter(new NumberInputDocumentSizeFilter(PIN_LENGTH));
            getContentPane().add(pins[i]);
            pins[i].setBounds(170, 10 + 30 * i, 100, 20);
        }
        JButton okbutton = new JButton(FastSMSSetLanguage.getDefault().getString("IDS_OK"));
        okbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (changePIN()) {
                    dispose();
                }
            }
        });
        getContentPane().add(okbutton);
        okbutton.setBounds(30, 110, 100, 23);
        JButton cancelbutton = new JButton(FastSMSSetLanguage.getDefault().getString("IDS_CANCEL"));
        cancelbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        getContentPane().add(cancelbutton);
        cancelbutton.setBounds(160, 110, 100, 23);
        setSize(300, 180);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Checks the PINs and writes them to the device
     *
     * @return true if the PIN was changed
     */
    boolean changePIN() {
        String s = "";
        for (JPasswordField pin : pins) {
            // The check stops at the first field whose length is not four characters and gives
            // that field focus, so the user lands on the field to correct.
            if (pin.getPassword().length != PIN_LENGTH) {
                pin.requestFocusInWindow();
                return showError("IDS_PIN_MUST_4");
            }
            // After the loop s holds the three PINs back to back, e.g. 1234, 5678 and 5678 give
            // 123456785678.
            s += String.valueOf(pin.getPassword());
        }
        // Characters 4 to 7 are the new PIN and characters 8 to 11 its confirmation; the current
        // PIN is not compared with anything here.
        if (!s.substring(PIN_LENGTH, 2 * PIN_LENGTH).equals(s.substring(2 * PIN_LENGTH))) {
            pins[2].requestFocusInWindow();
            return showError("IDS_PIN_NOT_EQUAL");
        }
        Register[] data = new Register[PINChangeRegister.SIZE];
        for (int i = 0; i < data.length; i++) {
            // Each register takes two consecutive characters as their character codes, so with the
            // example above register 0 holds '1' and '2' (49 and 50).
            data[i] = new Register((byte) s.charAt(2 * i), (byte) s.charAt(2 * i + 1));
        }
        try {
            SerialComModule.getDefaultInstance().changePIN(data);
        } catch (Exception ex) {
            return showError("IDS_COMM_FAILED");
        }
        JOptionPane.showMessageDialog(this, FastSMSSetLanguage.getDefault().getString("IDS_COMM_OK"),
                FastSMSSetLanguage.getDefault().getString("IDS_MSG_INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    private boolean showError(String key) {
        JOptionPane.showMessageDialog(this, FastSMSSetLanguage.getDefault().getString(key),
                FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
        return false;
    }
}
