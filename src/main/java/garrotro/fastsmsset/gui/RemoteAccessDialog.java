/*
 * Shows a modal dialog that asks for a phone number and password, prefilled from the static
 * RemoteAccess values. On confirmation it stores both on the remote access object, starts a
 * SetupRemoteAccess task and opens a state dialog for it. The outer dialog builds the inner panel,
 * whose constructor lays out the fields directly on the dialog's content pane and then fills them.
 * The OK, Cancel and window-close handlers all end by disposing the outer dialog, and only Cancel
 * also resets the main window's cursor.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.comm.RemoteAccess;
import garrotro.fastsmsset.controller.SetupRemoteAccess;
import garrotro.fastsmsset.gui.settings.GuiSettings;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.lib.util.sizefilter.PhoneNumberInputDocumentSizeFilter;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Remote Access dialog
 */
public class RemoteAccessDialog extends JDialog {

    /**
     * The inner panel, whose constructor already places every field on this dialog's content pane
     * rather than on the panel itself.
     */
    RemoteAccessCorePanel content;

    /**
     * Construct a new RemoteaccessDialog
     *
     * @param parent
     *            the parent window
     */
    public RemoteAccessDialog(Window parent) {
        super(parent);
        setLayout(new BorderLayout());
        content = new RemoteAccessCorePanel();
        content.setBackground(GuiSettings.backgroundcolor);
        add(content);
        // Closing from the title bar goes through doClose instead of the default close operation.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                doClose(e);
            }
        });

        this.setSize(240, 120);
        this.setTitle(FastSMSSetLanguage.getDefault().getString("IDS_MENU_REMOTE_ACCESS"));
        this.setModal(true);
        this.setLocationRelativeTo(null);
        // Because the dialog is modal, this call blocks until the dialog is disposed, so the
        // constructor returns only after the user has finished with it.
        this.setVisible(true);
    }

    /**
     * Close event
     *
     * @param e the window event
     */
    private void doClose(WindowEvent e) {
        // Unlike Cancel, this path leaves the main window's cursor unchanged.
        this.dispose();

    }

    class RemoteAccessCorePanel extends JPanel {

        /**
         * Constructor for core panel
         */
        public RemoteAccessCorePanel() {
            // The order matters here: getData writes into the fields, so they must exist before it
            // runs.
            initComponents();
            getData();
        }
        // Variables declaration - do not modify
        JButton cancelButton;
        JTextField inputNumber;
        JPasswordField inputpassword;
        JLabel numberLabel;
        JButton okButton;
        JLabel passwordLabel;
        // End of variables declaration

        /**
         * create components
         */
        private void initComponents() {
            numberLabel = new JLabel();
            inputNumber = new JTextField();
            passwordLabel = new JLabel();
            okButton = new JButton();
            cancelButton = new JButton();
            inputpassword = new JPasswordField();
            // Since JPanel has neither getContentPane nor dispose, both calls in this panel
            // resolve to the enclosing dialog. The layout is null, so each component shows only
            // where its own setBounds call puts it.
            getContentPane().setLayout(null);

            numberLabel.setText(FastSMSSetLanguage.getDefault().getString("IDS_PHONENUMBER"));
            numberLabel.setFocusable(false);
            getContentPane().add(numberLabel);
            numberLabel.setBounds(10, 10, 80, 14);
            Document pdoc1 = inputNumber.getDocument();
            // The cast holds for the default document of a JTextField, which is a subclass of
            // AbstractDocument.
            AbstractDocument abspDoc1 = (AbstractDocument) pdoc1;
            // The filter is created with argument 16 and attached, so every insert into the number
            // field passes through it.
            DocumentFilter dffsp1 = new PhoneNumberInputDocumentSizeFilter(16);
            abspDoc1.setDocumentFilter(dffsp1);

            getContentPane().add(inputNumber);
            inputNumber.setBounds(90, 5, 130, 20);

            passwordLabel.setText(FastSMSSetLanguage.getDefault().getString("IDS_PASSWORD"));
            getContentPane().add(passwordLabel);
            passwordLabel.setBounds(10, 35, 80, 14);

            okButton.setText(FastSMSSetLanguage.getDefault().getString("IDS_OK"));
            okButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    okButtonActionPerformed(evt);
                }
            });

            getContentPane().add(okButton);
            okButton.setBounds(10, 60, 100, 23);

            cancelButton.setText(FastSMSSetLanguage.getDefault().getString("IDS_CANCEL"));
            cancelButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    cancelButtonActionPerformed(evt);
                }
            });

            getContentPane().add(cancelButton);
            cancelButton.setBounds(120, 60, 100, 23);

            inputpassword.setColumns(6);
            // Masks each typed character with a bullet.
            inputpassword.setEchoChar('\u2022');
            getContentPane().add(inputpassword);
            inputpassword.setBounds(90, 30, 130, 20);
        }

        /**
         * Retrieve Data from Communication thread
         */
        private void getData() {
            // The returned object is not used here, and the fields are filled from static getters
            // on RemoteAccess instead.
            Gui.getDefaultInstance().rat.getRemoteAccess();
            inputNumber.setText(RemoteAccess.getNumber());
            inputpassword.setText(RemoteAccess.getPassword());
        }

        /**
         * ActionPerformed for ok button
         * @param evt ActionEvent
         */
        private void okButtonActionPerformed(ActionEvent evt) {
            String n = inputNumber.getText();
            // Copies the password characters into a String for the emptiness check and the setter.
            String p = String.copyValueOf(inputpassword.getPassword());

            if (!n.isEmpty() && !p.isEmpty()) {
                RemoteAccess ra = Gui.getDefaultInstance().rat.getRemoteAccess();

                // pass the entered data to the remote access
                ra.setDialingNumber(n);
                ra.setPassword(p);
                // The entry dialog is closed before the task starts, so the state dialog below is
                // the only one left on screen.
                dispose();
                SetupRemoteAccess task = new SetupRemoteAccess();
                ra.setTask(task);
                task.execute();
                new RemoteAccessStateDialog(Gui.getDefaultInstance(), task, true);

            } else {
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_PHONENUMBER_PASSWORD_EMPTY"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);

                // When both fields are empty, the number field gets focus. For example, an empty
                // number with password "abc" focuses the number field, and number "123" with an
                // empty password focuses the password field.
                if (n.isEmpty()) {
                    inputNumber.requestFocusInWindow();
                } else {
                    inputpassword.requestFocusInWindow();
                }
            }
        }

        /**
         * ActionPerformed for cancel button
         * @param evt ActionEvent
         */
        private void cancelButtonActionPerformed(ActionEvent evt) {
            dispose();
            // Restores the main window's default cursor when the user backs out.
            Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
