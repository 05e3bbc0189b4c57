/*
 * Lets the user pick a GSM network and a service centre and stores them in the shared settings.
 * The dialog's constructor builds an inner panel, whose own constructor lays out the widgets and
 * copies the current provider and centre settings into two text fields. The search button asks the
 * serial module for networks on a worker thread and fills the list on the event thread. Clicking a
 * row copies that network's display string into the provider field. OK validates and saves both
 * fields, while Cancel and the close box instead set the automatic provider search flag back to
 * true.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.comm.NetWork;
import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.settings.GuiSettings;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.lib.util.sizefilter.DocumentSizeFilter;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 *
 * Searching Dialog for Provider and service center.
 */
public class ProviderSearchDialog extends JDialog {

    /**
     * Holds the widgets, the fetched network list and all button handlers.
     */
    private ProviderSearchCorePanel content;    // The content panel in the dialog.

    /** Creates the provider search dialog
     * @param parent the parent window
     */
    public ProviderSearchDialog(Window parent) {
        super(parent);
        setLayout(new BorderLayout());
        content = new ProviderSearchCorePanel();
        content.setBackground(GuiSettings.backgroundcolor);
        add(content);
        // The close box is routed through doClose rather than disposing directly, so that closing
        // also switches automatic search back on.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                doClose(e);
            }
        });

        this.setSize(360, 280);
        this.setTitle(FastSMSSetLanguage.getDefault().getString("IDS_SEARCH_CAPTION"));
        this.setModal(true);
        this.setLocationRelativeTo(null);
        // The dialog is modal, so this call blocks until OK, Cancel or the close box disposes it.
        // The constructor therefore returns only after the dialog has closed, which is why
        // everything is built before this line.
        this.setVisible(true);
    }

    /**
     * Close event
     * @param e the window event
     */
    private void doClose(WindowEvent e) {
        this.dispose();
        // Same effect as Cancel but without the information message: the settings are told to
        // search for the provider automatically again.
        DataContainer.getDefaultInstance().getSettings().setProviderSearchAutomatic(true);
    }

    class ProviderSearchCorePanel extends JPanel {

        /**
         * Networks from the last search, kept in the same order as the rows of plist, so a row
         * index can be used directly as an index here. It starts empty, so a click before any
         * search finds no row.
         */
        private ArrayList<NetWork> list;
        /**
         * Last clicked row, or -1 when none; it is only read inside the click handler.
         */
        private int selectedIndex = -1;

        public ProviderSearchCorePanel() {
            list = new ArrayList<NetWork>();
            initComponents();
            getData();
        }

        /**
         * Prefills both fields from the stored settings, so pressing OK without edits writes back
         * the same values.
         */
        private void getData() {
            sp.setText(DataContainer.getDefaultInstance().getSettings().getGSMServiceProvider());
            sc.setText(DataContainer.getDefaultInstance().getSettings().getSMServiceCenter());
        }
        JButton cancelbutton;
        JLabel centre;
        JButton okbutton;
        JList plist;
        JLabel provider;
        JButton sbutton;
        JTextField sc;
        JTextField sp;
        JLabel titlelabel;

        /**
         * JPanel has no getContentPane or setResizable, so these calls resolve to the enclosing
         * dialog. Every widget is therefore placed on the dialog's content pane with absolute
         * bounds under a null layout, not inside this panel. Moving or adding a widget means
         * editing its setBounds coordinates within the 360 by 280 dialog.
         */
        private void initComponents() {
            titlelabel = new JLabel();
            JScrollPane jScrollPane1 = new JScrollPane();
            plist = new JList();
            sbutton = new JButton();
            okbutton = new JButton();
            cancelbutton = new JButton();
            provider = new JLabel();
            centre = new JLabel();
            sp = new JTextField();
            sc = new JTextField();

            setResizable(false);

            getContentPane().setLayout(null);

            titlelabel.setText(FastSMSSetLanguage.getDefault().getString("IDS_AVAIBLE_NETWORKS"));
            getContentPane().add(titlelabel);
            titlelabel.setBounds(10, 10, 270, 20);


            plist.setModel(new DefaultListModel());
            plist.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent evt) {
                    plistMouseClicked(evt);
                }
            });
            jScrollPane1.setViewportView(plist);

            getContentPane().add(jScrollPane1);
            jScrollPane1.setBounds(10, 30, 330, 100);

            sbutton.setText(FastSMSSetLanguage.getDefault().getString("IDS_SEARCH"));
            sbutton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    sbuttonActionPerformed(evt);
                }
            });

            getContentPane().add(sbutton);
            sbutton.setBounds(10, 210, 90, 23);

            okbutton.setText(FastSMSSetLanguage.getDefault().getString("IDS_OK"));
            okbutton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    okbuttonActionPerformed(evt);
                }
            });

            getContentPane().add(okbutton);
            okbutton.setBounds(130, 210, 90, 23);

            cancelbutton.setText(FastSMSSetLanguage.getDefault().getString("IDS_CANCEL"));
            cancelbutton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    cancelbuttonActionPerformed(evt);
                }
            });

            getContentPane().add(cancelbutton);
            cancelbutton.setBounds(250, 210, 90, 23);

            provider.setText(FastSMSSetLanguage.getDefault().getString("IDS_PROVIDER"));
            getContentPane().add(provider);
            provider.setBounds(10, 140, 190, 20);

            centre.setText(FastSMSSetLanguage.getDefault().getString("IDS_CENTER"));
            getContentPane().add(centre);
            centre.setBounds(10, 170, 200, 20);
            Document spdoc = sp.getDocument();
            AbstractDocument absspDoc = (AbstractDocument) spdoc;
            // Every insert or replace in the provider field passes through this DocumentSizeFilter
            // built with 22. The service centre field below gets one built with 16.
            absspDoc.setDocumentFilter(new DocumentSizeFilter(22));
            spdoc.addDocumentListener(new DocumentListener() {

                @Override
                public void insertUpdate(DocumentEvent e) {
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                }

                // Only attribute changes trigger a UI refresh; this listener ignores text inserts
                // and removals.
                @Override
                public void changedUpdate(DocumentEvent e) {
                    sp.updateUI();
                }
            });
            getContentPane().add(sp);
            sp.setBounds(210, 140, 130, 20);

            Document scdoc = sc.getDocument();
            AbstractDocument absscDoc = (AbstractDocument) scdoc;
            DocumentFilter dffssc = new DocumentSizeFilter(16);
            absscDoc.setDocumentFilter(dffssc);
            getContentPane().add(sc);
            sc.setBounds(210, 170, 130, 20);

        }

        private void sbuttonActionPerformed(ActionEvent evt) {
            getAvialableNetworks();
        }

        private void okbuttonActionPerformed(ActionEvent evt) {

            MessageInputVerifier m = new MessageInputVerifier();

            // The provider field is checked first and the centre field second. The first field
            // that fails gets the focus and the dialog stays open. Only when both pass are the two
            // settings written and the dialog disposed.
            if (!m.check(sp, 0)) {
                sp.requestFocusInWindow();

            } else if (!m.check(sc, 0)) {
                sc.requestFocusInWindow();

            } else {
                DataContainer.getDefaultInstance().getSettings().setSMServiceCenter(sc.getText());
                DataContainer.getDefaultInstance().getSettings().setGSMServiceProvider(sp.getText());
                dispose();
            }
        }

        private void cancelbuttonActionPerformed(ActionEvent evt) {
            // Sets the same flag as doClose, but the user is first told that the automatic search
            // will run again.
            dispose();
            // Search was cancelled; tell the user the automatic search will run again
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_AUTO_SEARCH_AGAIN"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
            DataContainer.getDefaultInstance().getSettings().setProviderSearchAutomatic(true);
        }

        private void plistMouseClicked(MouseEvent evt) {
            // locationToIndex returns -1 only for an empty list; a click below the last row yields
            // the closest row. For example, a click on the third row gives 2, so list.get(2)
            // supplies the text placed in the provider field.
            selectedIndex = plist.locationToIndex(evt.getPoint());
            if (selectedIndex >= 0) {
                sp.setText(((NetWork) list.get(selectedIndex)).toDisplayString());
            }
        }

        private void getAvialableNetworks() {
            // The network query may block, so it runs on a separate thread
            sp.setText("");
            ((DefaultListModel) plist.getModel()).clear();
            new Thread(new Runnable() {

                        @Override
                        public void run() {
                        // Inside the Runnable, getParent resolves to the parent container of this
                        // panel. That container shows the wait cursor for as long as the search
                        // runs.
                        getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        try {
                            // If this query throws, the list stays empty and an error message is
                            // shown; the cursor is reset after the try in both cases.
                            final ArrayList<NetWork> networks = SerialComModule.getDefaultInstance().getAllNetworks();
                            // the list and its model are only changed on the event thread
                            SwingUtilities.invokeAndWait(new Runnable() {

                                @Override
                                public void run() {
                                    // Replacing the list and filling the model in one event-thread
                                    // step keeps row indices and list indices aligned.
                                    // invokeAndWait makes the worker wait until this step has
                                    // finished before it restores the cursor.
                                    list = networks;
                                    for (int i = 0; i < list.size(); i++) {
                                        ((DefaultListModel) plist.getModel()).addElement(((NetWork) (list.get(i))).toDisplayString());
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_CSD_GET_AVAILABLE_NETWORK_ERROR"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
                        }
                        // Reached both after success and after the handled error, so the wait
                        // cursor is removed once the search ends.
                        getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                }).start();
        }
    }
}
