/*
 * Checks the main window of the shared Gui: its tabs, the saving and reading of configuration
 * files, the edits each tab writes into the DataContainer model, the edit menu, the checks done
 * before save and download, and the language switch. A new document is opened before every test,
 * so each one starts from the default configuration. Several tests change a saved .csr file as
 * text and read it back, which tests the reader against inputs the writer never produces. Swing
 * state is changed only inside edt blocks, and checks made right after such a block see its
 * effect.
 */
package garrotro.fastsmsset.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import garrotro.fastsmsset.TestApp;
import garrotro.fastsmsset.application.ConfigData;
import garrotro.fastsmsset.application.FastSMSSetApp;
import garrotro.fastsmsset.model.AnalogInputPort;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.DigitalOutputPort;
import garrotro.fastsmsset.model.Receiver;
import garrotro.fastsmsset.model.Settings;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainWindowTest {

    private final Gui gui = TestApp.gui();

    @BeforeClass
    public static void start() throws Exception {
        TestApp.start();
    }

    @Before
    public void newDocument() throws Exception {
        // Each test starts from a fresh default document, which holds one phonebook entry named
        // Receiver.
        TestApp.newDocument();
    }

    private static void edt(Runnable r) throws Exception {
        TestApp.onEdt(r);
    }

    @Test
    public void newDocumentShowsTheTwelveTabsAndEnablesItsTools() throws Exception {
        // The order is Settings, Phonebook, Input 1 to 6 at indices 2 to 7, then Output 1 to 4 at
        // indices 8 to 11.
        assertEquals(12, gui.getWorkingJTabbedPane().getTabCount());
        assertEquals("Settings", gui.getWorkingJTabbedPane().getTitleAt(0));
        assertEquals("Phonebook", gui.getWorkingJTabbedPane().getTitleAt(1));
        assertEquals("Input 6", gui.getWorkingJTabbedPane().getTitleAt(7));
        assertEquals("Output 4", gui.getWorkingJTabbedPane().getTitleAt(11));
        assertTrue(gui.st.isEnabled());
        assertTrue(gui.ct.isEnabled());
        edt(new Runnable() {
            public void run() {
                // The changed flag is cleared before closing. After the close, the tabbed pane is
                // gone and the tool checked at the end is disabled again.
                gui.toolmodel.setDataChangeStatus(false);
                gui.ct.doClose();
            }
        });
        assertNull(gui.getWorkingJTabbedPane());
        assertFalse(gui.st.isEnabled());
    }

    @Test
    public void savedFileIsReadBackWithTheSameValues() throws Exception {
        DataContainer dc = DataContainer.getDefaultInstance();
        Settings s = dc.getSettings();
        s.setSMSRelayDescription("Pump station", false);
        s.getPeriodicalTime().setWeekly(true);
        // The weekday is stored as "3" and reads back as Wednesday.
        s.getPeriodicalTime().setWeekday("3");
        s.getPeriodicalTime().setTime("08:15");
        Receiver ben = new Receiver(2, "Ben", "+41792223344");
        dc.getPhonebook().addReceiver(ben);
        s.getReceivers().clear();
        s.getReceivers().add(ben);
        dc.getInputPorts().get(0).setAnalog(true);
        AnalogInputPort aip = dc.getInputPorts().get(0).getAnalogInputPort();
        aip.setUnit("bar");
        aip.setMaxValue(16);
        aip.getSendValueTime().setMonthly(true);
        aip.getSendValueTime().setDay("5");
        dc.getInputPorts().get(1).getDigitalInputPort().setHighEventMessageText("Door open");
        DigitalOutputPort dop = dc.getOutputPorts().get(3).getDigitalOutputPort();
        dop.setOnInstruction("LAMP ON");
        dop.setOutputTime(2.5f);
        File first = new File("target/roundtrip1.csr");
        File second = new File("target/roundtrip2.csr");
        FastSMSSetApp.saveConfigurationInFile(first);
        // The model is cleared before reading, so every value checked below must come from the
        // file.
        dc.clearDataContainer();
        FastSMSSetApp.readConfigurationFromFile(first);
        assertEquals("Pump station", dc.getSettings().getSMSRelayDescription());
        assertEquals("Wednesday", dc.getSettings().getPeriodicalTime().getWeekday());
        assertEquals("Ben", dc.getSettings().getReceivers().get(0).getName());
        assertEquals("bar", dc.getInputPorts().get(0).getAnalogInputPort().getUnit());
        assertTrue(dc.getInputPorts().get(0).getAnalogInputPort().getSendValueTime().getMonthly());
        assertEquals("LAMP ON", dc.getOutputPorts().get(3).getDigitalOutputPort().getOnInstruction());
        FastSMSSetApp.saveConfigurationInFile(second);
        // Saving the read-back model gives the same text as the first file, so reading and writing
        // lose nothing on these values.
        assertEquals(new String(Files.readAllBytes(first.toPath()), "UTF-8"), new String(Files.readAllBytes(second.toPath()), "UTF-8"));
    }

    /** Saves the configuration in the file, changes each text in it to the one after it, and reads it back */
    private static File readChanged(String name, String... changes) throws Exception {
        File f = new File("target/" + name);
        FastSMSSetApp.saveConfigurationInFile(f);
        String csr = new String(Files.readAllBytes(f.toPath()), "UTF-8");
        // The changes come in pairs, the text to find and then its replacement. Every occurrence
        // is replaced, in the order the pairs are given.
        for (int i = 0; i < changes.length; i += 2) {
            csr = csr.replace(changes[i], changes[i + 1]);
        }
        Files.write(f.toPath(), csr.getBytes("UTF-8"));
        DataContainer.getDefaultInstance().clearDataContainer();
        FastSMSSetApp.readConfigurationFromFile(f);
        return f;
    }

    @Test
    public void fileWithAGapInThePhonebookAndEmptyValuesIsRead() throws Exception {
        // Empties phonebook entry 1 and fills entry 2, points the receiver lists at entry 2 and at
        // entry 9, which does not exist, and leaves the input confirmation keyword empty.
        File f = readChanged("gap.csr", "EmailService = false,", "EmailService = true,",
                "Entry01 = Receiver,+41790000000", "Entry01 = ", "Entry02 = \n", "Entry02 = Anna,+41791112233\n",
                "StatusMessageReceiverList = 1", "StatusMessageReceiverList = 2,9",
                "InputConfirmation = true,OK\n[Input_2]", "InputConfirmation = true,\n[Input_2]",
                "MessageReceiverList = 1", "MessageReceiverList = 2");
        DataContainer dc = DataContainer.getDefaultInstance();
        // Only the filled entry counts. The reference to entry 9 is dropped, so the settings keep
        // one receiver.
        assertEquals(1, dc.getPhonebook().getSize());
        assertEquals(1, dc.getSettings().getReceivers().size());
        assertEquals("Anna", dc.getSettings().getReceivers().get(0).getName());
        assertEquals("Anna", dc.getInputPorts().get(0).getReceivers().get(0).getName());
        assertEquals("", dc.getInputPorts().get(0).getKeyWord());
        assertEquals("", dc.getPhonebook().getServiceNumber());
        FastSMSSetApp.saveConfigurationInFile(f);
        String csr = new String(Files.readAllBytes(f.toPath()), "UTF-8");
        // On saving, the entries are packed: the remaining entry moves to Entry01, and the
        // receiver list is renumbered to 1.
        assertTrue(csr.contains("Entry01 = Anna,+41791112233\nEntry02 = \n"));
        assertTrue(csr.contains("StatusMessageReceiverList = 1\n"));
    }

    @Test
    public void settingsTabWritesItsFieldsToTheModel() throws Exception {
        final JTextComponent des = TestApp.field(gui.getSettingsGui(), "SMS Relay");
        edt(new Runnable() {
            public void run() {
                des.setText("Well 3");
                gui.getSettingsGui().saveData();
            }
        });
        assertEquals("Well 3", DataContainer.getDefaultInstance().getSettings().getSMSRelayDescription());
    }

    @Test
    public void phonebookTabAddsAnEntryThroughTheEntryDialog() throws Exception {
        TestApp.click(gui, "Add...");
        final PhonebookEntryDialog d = TestApp.window(PhonebookEntryDialog.class);
        edt(new Runnable() {
            public void run() {
                d.inputname.setText("Carla");
                // OK is enabled by hand so that the dialog's own check runs. A name without a
                // number gives the number message.
                d.okbutton.setEnabled(true);
            }
        });
        TestApp.click(d, "OK");
        assertEquals("Invalidate number", TestApp.dismiss());
        edt(new Runnable() {
            public void run() {
                d.inputnumber.setText("+41793334455");
                d.okbutton.setEnabled(true);
            }
        });
        TestApp.click(d, "OK");
        // An empty task on the event thread lets the events queued by the click finish before the
        // model and table are checked.
        TestApp.onEdt(new Runnable() {
            public void run() {
            }
        });
        assertEquals(2, DataContainer.getDefaultInstance().getPhonebook().getSize());
        assertEquals("Carla", TestApp.find(gui.getPhonebookGui(), JTable.class).getValueAt(1, 0));
        // The new entry is offered in five receiver combos both in the settings tab and in the
        // first input tab.
        assertEquals(5, receiverCombos(gui.getSettingsGui(), "Carla,+41793334455", 0));
        assertEquals(5, receiverCombos(gui.getInputPortGui()[0], "Carla,+41793334455", 0));
    }

    /** @return how many combos in the container offer the receiver, after selecting index in each */
    private static int receiverCombos(java.awt.Container c, String receiver, int index) {
        int n = 0;
        for (java.awt.Component child : c.getComponents()) {
            // A combo counts when its model contains the receiver text. It is then set to the
            // given index, and -1 clears its selection.
            if (child instanceof JComboBox && ((javax.swing.DefaultComboBoxModel<?>) ((JComboBox<?>) child).getModel()).getIndexOf(receiver) >= 0) {
                ((JComboBox<?>) child).setSelectedIndex(index);
                n++;
            } else if (child instanceof java.awt.Container) {
                // Components that are not matching combos are searched recursively, so combos
                // nested in panels are found too.
                n += receiverCombos((java.awt.Container) child, receiver, index);
            }
        }
        return n;
    }

    @Test
    public void inputTabSwitchesToAnalog() throws Exception {
        TestApp.click(gui.getInputPortGui()[0], "Analog");
        edt(new Runnable() {
            public void run() {
            }
        });
        assertTrue(DataContainer.getDefaultInstance().getInputPorts().get(0).getAnalog());
        assertTrue(TestApp.find(gui.getInputPortGui()[0], AnalogueInputPortPanel.class) != null);
    }

    @Test
    public void outputTabWritesItsInstructionToTheModel() throws Exception {
        final JTextComponent on = TestApp.field(gui.getOutputPortGui()[1], "2#1");
        edt(new Runnable() {
            public void run() {
                on.setText("PUMP ON");
                gui.getOutputPortGui()[1].saveData();
            }
        });
        assertEquals("PUMP ON", DataContainer.getDefaultInstance().getOutputPorts().get(1).getDigitalOutputPort().getOnInstruction());
    }

    @Test
    public void editMenuUndoesRedoesAndMovesTextThroughTheClipboard() throws Exception {
        final JTextComponent des = TestApp.field(gui.getSettingsGui(), "SMS Relay");
        edt(new Runnable() {
            public void run() {
                // Both actions work on the settings tab's undo manager, so undo removes the typed
                // text and redo puts it back.
                gui.undoAction.setManager(gui.getSettingsGui().undoManager);
                gui.redoAction.setManager(gui.getSettingsGui().undoManager);
                des.setText("Tank");
                gui.undoAction.actionPerformed(null);
            }
        });
        assertEquals("", des.getText());
        edt(new Runnable() {
            public void run() {
                gui.redoAction.actionPerformed(null);
                des.selectAll();
                gui.toolmodel.setFocusOwner(des);
                // With all text selected and the text field as focus owner, cutt empties the field
                // and puts the text on the system clipboard.
                gui.cutt.enabledTool();
            }
        });
        assertEquals("", des.getText());
        assertEquals("Tank", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        edt(new Runnable() {
            public void run() {
                gui.pt.enabledTool();
                gui.pt.enabledTool();
                des.select(0, 4);
                gui.copyt.enabledTool();
                gui.dt.enabledTool();
            }
        });
        // After the remaining tool calls and the selection of the first four characters, the field
        // must hold the original word exactly once.
        assertEquals("Tank", des.getText());
    }

    @Test
    public void saveRefusesADescriptionThatIsAPhonebookName() throws Exception {
        final JTextComponent des = TestApp.field(gui.getSettingsGui(), "SMS Relay");
        edt(new Runnable() {
            public void run() {
                // Receiver is the name of the default phonebook entry, so this description is
                // refused and no file path is stored.
                des.setText("Receiver");
            }
        });
        TestApp.use(gui.st);
        assertEquals("The description must not be a phonebook name.", TestApp.dismiss());
        assertNull(gui.toolmodel.getCurrentSavedFilePath());
    }

    @Test
    public void saveRefusesATooLongMessage() throws Exception {
        final JTextComponent startup = TestApp.field(gui.getSettingsGui(), "Garrotro SMS Relay started!");
        edt(new Runnable() {
            public void run() {
                ((javax.swing.text.AbstractDocument) startup.getDocument()).setDocumentFilter(null);
                startup.setText(new String(new char[100]).replace('\0', 'x'));
            }
        });
        TestApp.use(gui.st);
        assertEquals("A message is too long.", TestApp.dismiss());
        // The refusal selects the settings tab at index 0, where the long message is.
        assertEquals(0, gui.getWorkingJTabbedPane().getSelectedIndex());
    }

    @Test
    public void saveRefusesAStatusMessageWithoutReceiver() throws Exception {
        edt(new Runnable() {
            public void run() {
                // Clears the selection of every combo that offers the default receiver, so no
                // status message receiver is left.
                receiverCombos(gui.getSettingsGui(), "Receiver,+41790000000", -1);
            }
        });
        TestApp.use(gui.st);
        assertEquals("No status message receiver is selected.", TestApp.dismiss());
    }

    @Test
    public void downloadRefusesAShortPINAndAMissingPassword() throws Exception {
        TestApp.use(gui.downloadt);
        assertEquals("At least 4 digits are needed.", TestApp.dismiss());
        final JPasswordField pin = TestApp.find(gui.getSettingsGui(), JPasswordField.class);
        edt(new Runnable() {
            public void run() {
                pin.setText("1234");
            }
        });
        TestApp.use(gui.downloadt);
        // The same message comes back even after the first password field in the settings tab
        // holds four digits.
        assertEquals("At least 4 digits are needed.", TestApp.dismiss());
    }

    @Test
    public void passwordIsAskedForWhenOnlyRemoteSMSAccessIsOn() throws Exception {
        // The file is changed so that remote SMS access is on and remote web access is off. The
        // GUI is then rebuilt from the model.
        readChanged("sms.csr", "RemoteWebAccessEnable = true", "RemoteWebAccessEnable = false",
                "RemoteSMSAccessEnable = false", "RemoteSMSAccessEnable = true");
        edt(new Runnable() {
            public void run() {
                gui.loadGui();
            }
        });
        JPasswordField password = null;
        // The loop keeps the last password field in layout order, and that field must be enabled.
        for (JPasswordField p : passwordFields(gui.getSettingsGui())) {
            password = p;
        }
        assertTrue(password.isEnabled());
    }

    /** @return the password fields in the container, in the order they are laid out */
    private static java.util.List<JPasswordField> passwordFields(java.awt.Container c) {
        java.util.List<JPasswordField> fields = new java.util.ArrayList<JPasswordField>();
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JPasswordField) {
                fields.add((JPasswordField) child);
            } else if (child instanceof java.awt.Container) {
                // Fields inside nested containers are added after the ones found before them,
                // which keeps the layout order.
                fields.addAll(passwordFields((java.awt.Container) child));
            }
        }
        return fields;
    }

    @Test
    public void languageSwitchIsKeptInTheConfiguration() throws Exception {
        edt(new Runnable() {
            public void run() {
                gui.getLanguageModel().changeLanguage(Locale.GERMAN);
            }
        });
        // Each switch is stored as the two-letter language code in the Option section of the
        // program configuration.
        assertEquals("de", ConfigData.getStatus("Option", "Language"));
        edt(new Runnable() {
            public void run() {
                gui.getLanguageModel().changeLanguage(Locale.ENGLISH);
            }
        });
        assertEquals("en", ConfigData.getStatus("Option", "Language"));
        // Switching back to English gives the first tab its English title again.
        assertEquals("Settings", gui.getWorkingJTabbedPane().getTitleAt(0));
    }
}
