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
        TestApp.newDocument();
    }

    private static void edt(Runnable r) throws Exception {
        TestApp.onEdt(r);
    }

    @Test
    public void newDocumentShowsTheTwelveTabsAndEnablesItsTools() throws Exception {
        assertEquals(12, gui.getWorkingJTabbedPane().getTabCount());
        assertEquals("Settings", gui.getWorkingJTabbedPane().getTitleAt(0));
        assertEquals("Phonebook", gui.getWorkingJTabbedPane().getTitleAt(1));
        assertEquals("Input 6", gui.getWorkingJTabbedPane().getTitleAt(7));
        assertEquals("Output 4", gui.getWorkingJTabbedPane().getTitleAt(11));
        assertTrue(gui.st.isEnabled());
        assertTrue(gui.ct.isEnabled());
        edt(new Runnable() {
            public void run() {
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
        dc.clearDataContainer();
        FastSMSSetApp.readConfigurationFromFile(first);
        assertEquals("Pump station", dc.getSettings().getSMSRelayDescription());
        assertEquals("Wednesday", dc.getSettings().getPeriodicalTime().getWeekday());
        assertEquals("Ben", dc.getSettings().getReceivers().get(0).getName());
        assertEquals("bar", dc.getInputPorts().get(0).getAnalogInputPort().getUnit());
        assertTrue(dc.getInputPorts().get(0).getAnalogInputPort().getSendValueTime().getMonthly());
        assertEquals("LAMP ON", dc.getOutputPorts().get(3).getDigitalOutputPort().getOnInstruction());
        FastSMSSetApp.saveConfigurationInFile(second);
        assertEquals(new String(Files.readAllBytes(first.toPath()), "UTF-8"), new String(Files.readAllBytes(second.toPath()), "UTF-8"));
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
                d.inputnumber.setText("+41793334455");
                d.okbutton.setEnabled(true);
            }
        });
        TestApp.click(d, "OK");
        TestApp.onEdt(new Runnable() {
            public void run() {
            }
        });
        assertEquals(2, DataContainer.getDefaultInstance().getPhonebook().getSize());
        assertEquals("Carla", TestApp.find(gui.getPhonebookGui(), JTable.class).getValueAt(1, 0));
        assertEquals(5, receiverCombos(gui.getSettingsGui(), "Carla,+41793334455", 0));
        assertEquals(5, receiverCombos(gui.getInputPortGui()[0], "Carla,+41793334455", 0));
    }

    /** @return how many combos in the container offer the receiver, after selecting index in each */
    private static int receiverCombos(java.awt.Container c, String receiver, int index) {
        int n = 0;
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JComboBox && ((javax.swing.DefaultComboBoxModel<?>) ((JComboBox<?>) child).getModel()).getIndexOf(receiver) >= 0) {
                ((JComboBox<?>) child).setSelectedIndex(index);
                n++;
            } else if (child instanceof java.awt.Container) {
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
        assertEquals("Tank", des.getText());
    }

    @Test
    public void saveRefusesADescriptionThatIsAPhonebookName() throws Exception {
        final JTextComponent des = TestApp.field(gui.getSettingsGui(), "SMS Relay");
        edt(new Runnable() {
            public void run() {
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
        assertEquals(0, gui.getWorkingJTabbedPane().getSelectedIndex());
    }

    @Test
    public void saveRefusesAStatusMessageWithoutReceiver() throws Exception {
        edt(new Runnable() {
            public void run() {
                receiverCombos(gui.getSettingsGui(), "Receiver,+41790000000", -1);
            }
        });
        TestApp.use(gui.st);
        assertEquals("No status message receiver is selected.", TestApp.dismiss());
    }

    @Test
    public void downloadRefusesAShortPIN() throws Exception {
        TestApp.use(gui.downloadt);
        assertEquals("At least 4 digits are needed.", TestApp.dismiss());
    }

    @Test
    public void languageSwitchIsKeptInTheConfiguration() throws Exception {
        edt(new Runnable() {
            public void run() {
                gui.getLanguageModel().changeLanguage(Locale.GERMAN);
            }
        });
        assertEquals("de", ConfigData.getStatus("Option", "Language"));
        edt(new Runnable() {
            public void run() {
                gui.getLanguageModel().changeLanguage(Locale.ENGLISH);
            }
        });
        assertEquals("en", ConfigData.getStatus("Option", "Language"));
        assertEquals("Settings", gui.getWorkingJTabbedPane().getTitleAt(0));
    }
}
