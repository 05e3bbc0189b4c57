/*
 * Asks in a modal dialog for the password for local access and sends it to the device through the
 * serial module. The constructor first clears the local authentication status, and authenticate
 * sets it only after the device call succeeds. Closing or cancelling the dialog therefore leaves
 * the status cleared. OK, or Enter through the default button, runs authenticate, and the dialog
 * closes only on success.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;

/**
 * Asks for the password the device needs before it can be accessed locally.
 */
public class SetPasswordDialog extends JDialog {

    JPasswordField password = new JPasswordField();

    public SetPasswordDialog(Gui parent) {
        super(parent, FastSMSSetLanguage.getDefault().getString("IDS_LOCAL_AUTHENTICATION"), true);
        SerialComModule.getDefaultInstance().setLocalAuthenticationStatus(false);
        getContentPane().setLayout(null);
        JLabel label = new JLabel(FastSMSSetLanguage.getDefault().getString("IDS_PASSWORD"));
        getContentPane().add(label);
        label.setBounds(10, 10, 100, 20);
        getContentPane().add(password);
        password.setBounds(110, 10, 160, 20);
        JButton okbutton = new JButton(FastSMSSetLanguage.getDefault().getString("IDS_OK"));
        okbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (authenticate()) {
                    dispose();
                }
            }
        });
        getContentPane().add(okbutton);
        okbutton.setBounds(30, 50, 100, 23);
        JButton cancelbutton = new JButton(FastSMSSetLanguage.getDefault().getString("IDS_CANCEL"));
        cancelbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        getContentPane().add(cancelbutton);
        cancelbutton.setBounds(160, 50, 100, 23);
        getRootPane().setDefaultButton(okbutton);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setSize(300, 120);
        setLocationRelativeTo(null);
        // The dialog is modal, so the constructor returns only once the dialog is disposed, and by
        // then the authentication status is settled.
        setVisible(true);
    }

    /**
     * Writes the password to the device, which accepts it only if it is right
     *
     * @return true if the device accepted the password
     */
    boolean authenticate() {
        String s = String.valueOf(password.getPassword());
        String error = null;
        // An empty password is refused without contacting the device.
        if (s.isEmpty()) {
            error = "IDS_PASSWORD_EMPTY";
        } else {
            try {
                SerialComModule.getDefaultInstance().setPassword(s);
                // This is reached only when setPassword returns without throwing; a throwing call
                // leaves the status cleared and leads to the authentication error.
                SerialComModule.getDefaultInstance().setLocalAuthenticationStatus(true);
            } catch (Exception ex) {
                error = "IDS_AUTHENTICATION_ERROR";
            }
        }
        if (error != null) {
            JOptionPane.showMessageDialog(this, FastSMSSetLanguage.getDefault().getString(error),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
            // After any error the field takes focus and the dialog stays open for another try.
            password.requestFocusInWindow();
        }
        return error == null;
    }
}
