/*
 * Lists the phonebook entries in a read-only table, with buttons that add and edit entries through
 * PhonebookEntryDialog. The tab observes the phonebook: each change rebuilds the table and sets
 * the data change status of the tool model. A language notification relabels the tab and the
 * buttons and rebuilds the table, so the column headings are translated too.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.LanguageModel;
import garrotro.fastsmsset.model.Phonebook;
import garrotro.fastsmsset.model.Receiver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * PhonebookGui is the tab of the phonebook: it lists the entries,
 * which are added and edited with the PhonebookEntryDialog.
 */
public class PhonebookGui extends BasePanel implements Observer {

    /**
     * the device holds 50 entries at most
     */
    private static final int MAX_ENTRIES = 50;
    private Phonebook phonebook;
    JTable entries;
    JButton addbutton;
    JButton editbutton;

    public PhonebookGui() {
        phonebook = DataContainer.getDefaultInstance().getPhonebook();
        phonebook.addObserver(this);
        // initComponents must run before changeLanguage, which sets the button texts and fills the
        // table.
        initComponents();
        changeLanguage();
    }

    private void initComponents() {
        entries = new JTable();
        entries.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scrollPane = new JScrollPane(entries);
        contentPanel.add(scrollPane);
        scrollPane.setBounds(10, 10, 600, 500);

        addbutton = new JButton();
        addbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // When adding, null is passed in place of an existing receiver.
                showEntryDialog(null);
            }
        });
        contentPanel.add(addbutton);
        addbutton.setBounds(630, 10, 120, 23);

        editbutton = new JButton();
        editbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                int row = entries.getSelectedRow();
                // With no row selected getSelectedRow returns -1 and nothing opens; the row index
                // is used directly as the phonebook index, which works because getData adds the
                // rows in phonebook order and no sorter is set.
                if (row >= 0) {
                    showEntryDialog(phonebook.getReceiverAt(row));
                }
            }
        });
        contentPanel.add(editbutton);
        editbutton.setBounds(630, 45, 120, 23);
    }

    private void showEntryDialog(Receiver r) {
        new PhonebookEntryDialog(Gui.getDefaultInstance(), true, r).setVisible(true);
    }

    /**
     * Fills the table with the entries of the phonebook
     */
    private void getData() {
        // A new model is built on each call, so no old rows remain; isCellEditable returns false,
        // so the table cannot be edited in place and entries change only through the dialog.
        DefaultTableModel model = new DefaultTableModel(new Object[] {
                FastSMSSetLanguage.getDefault().getString("IDS_NAME"),
                FastSMSSetLanguage.getDefault().getString("IDS_PHONENUMBER")}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (int i = 0; i < phonebook.getSize(); i++) {
            model.addRow(new Object[] {phonebook.getReceiverAt(i).getName(), phonebook.getReceiverAt(i).getphoneNumber()});
        }
        entries.setModel(model);
        // Adding is disabled once the phonebook holds MAX_ENTRIES entries, e.g. at 50, and enabled
        // again after a rebuild with fewer.
        addbutton.setEnabled(phonebook.getSize() < MAX_ENTRIES);
    }

    public void update(Observable ob, Object arg) {
        if (ob instanceof LanguageModel) {
            changeLanguage();
        } else if (ob instanceof Phonebook) {
            getData();
            // Any phonebook change marks the configuration as changed.
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }
    }

    public void changeLanguage() {
        changeLanguage(FastSMSSetLanguage.getDefault().getString("IDS_PHONEBOOK"),
                FastSMSSetLanguage.getDefault().getString("IDS_PHONEBOOK"));
        addbutton.setText(FastSMSSetLanguage.getDefault().getString("IDS_ADD"));
        editbutton.setText(FastSMSSetLanguage.getDefault().getString("IDS_EDIT"));
        getData();
    }

    /**
     * The entries are kept in the phonebook as they are entered
     */
    public void saveData() {
    }

    /**
     * The phonebook has no receivers to check
     */
    public boolean checkReceivers() {
        return true;
    }
}
