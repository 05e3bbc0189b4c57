/*
 * Builds the settings tab for one input port. It has a toolbar with digital and analogue toggle
 * buttons, whichever of the two port panels matches the port's analog flag, and an inner panel
 * with five receiver combo boxes and confirmation options. Which toggles appear depends on the
 * device type in the settings. On a settings change update() adds or removes buttons and panels by
 * comparing the new type with the type it last configured for. It also relabels everything on a
 * language change and reloads the receiver lists on a phonebook change. All parts read and write
 * the same InputPort model, and undo/redo tracking is stopped and restarted around every
 * programmatic rebuild.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.tool.undoredo.UndoRedoWrapper;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.InputPort;
import garrotro.fastsmsset.model.LanguageModel;
import garrotro.fastsmsset.model.Phonebook;
import garrotro.fastsmsset.model.Receiver;
import garrotro.fastsmsset.model.Settings;
import garrotro.lib.util.sizefilter.DocumentSizeFilter;
import garrotro.lib.util.sizefilter.NumberInputDocumentSizeFilter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * InputPortGui ist eine Gui-Klasse, in der Sie alle Einstellungen für
 * der jeweiligen Eingänge machen können.
 */
public class InputPortGui extends BasePanel implements Observer {

    /**
     * Model of this port, taken from the DataContainer list at position index - 1 and shared with
     * the inner panel and both port panels.
     */
    private InputPort ip;
    private DigitalInputPortPanel dipp;
    private AnalogueInputPortPanel aipp;
    private InputPortBasePanel ipbp;
    /**
     * One-based port number, used for the titles, the list position (index - 1), the tab to select
     * on a failed receiver check (index + 1), and the device rules for inputs 5 and 6.
     */
    int index;
    private JToolBar DAToolBar;
    private JToggleButton rtbd;
    private JToggleButton rtba;
    /**
     * Groups rtbd and rtba so that selecting one deselects the other.
     */
    private ButtonGroup bg;
    /**
     * The five receiver combos in display order. The slots stay null until
     * InputPortBasePanel.getAvailableReceivers fills them, so setReceivers needs the inner panel
     * to exist first.
     */
    private JComboBox[] jcb = new JComboBox[5];
    /**
     * Device family the toolbar was last configured for. It only ever holds one of three
     * normalized values: both the AD and ADF setting are stored as the ADF value, and any
     * unrecognized type is stored as the F value.
     */
    private String deviceType = "";
    /**
     * These widgets belong to the inner panel and are created in
     * InputPortBasePanel.initComponents, so they are null until that panel has been built.
     */
    JCheckBox confirmcb;
    JTextField confirmtime;
    JTextArea explain;
    JCheckBox labelkeyword;
    JLabel minute;
    JLabel r1;
    JLabel r2;
    JLabel r3;
    JLabel r4;
    JLabel r5;
    JComboBox<String> rcb1;
    JComboBox<String> rcb2;
    JComboBox<String> rcb3;
    JComboBox<String> rcb4;
    JComboBox<String> rcb5;
    JPanel receiverPanel;
    JTextField repeattime;
    JLabel repetition;
    JTextArea txconfirmtime;
    JTextField txkeyword;
    JTextArea txrepeattime;

    /**
     * InputPortGui
     * Initialisieren einer InputPortGui.
     *
     * @param index
     */
    public InputPortGui(int index) {
        this.index = index;
        DAToolBar = new JToolBar();
        // The toolbar is fixed in place and cannot be dragged out of the tab.
        DAToolBar.setFloatable(false);
        rtbd = new JToggleButton();
        rtba = new JToggleButton();

        rtbd.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rtbdActionPerformed(evt);
            }
        });

        rtba.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rtbaActionPerformed(evt);
            }
        });

        bg = new ButtonGroup();
        bg.add(rtbd);
        bg.add(rtba);
        contentPanel.add(DAToolBar);
        DAToolBar.setBounds(10, 10, 176, 20);

        // AD and ADF devices show both toggles. ACDF shows the digital toggle only for inputs 1 to
        // 4 but the analogue toggle for every input, so input 5 gets only an analogue button. Any
        // other type gets only the digital toggle.
        if (DataContainer.getDefaultInstance().getSettings().getDeviceType().equals("CMS-10AD") || DataContainer.getDefaultInstance().getSettings().getDeviceType().equals("CMS-10ADF")) {
            DAToolBar.add(rtbd);
            DAToolBar.add(rtba);
            deviceType = "CMS-10ADF";
        } else if (DataContainer.getDefaultInstance().getSettings().getDeviceType().equals("CMS-10ACDF")) {
            if (index < 5) {
                DAToolBar.add(rtbd);
            }
            DAToolBar.add(rtba);
            deviceType = "CMS-10ACDF";
        } else {
            DAToolBar.add(rtbd);
            deviceType = "CMS-10F";
        }

        // Index is one-based, so input 1 maps to element 0.
        ip = DataContainer.getDefaultInstance().getInputPorts().get(index - 1);


        // Both port panels are created up front and kept for the life of the tab; switching only
        // swaps which one is a child of contentPanel.
        dipp = new DigitalInputPortPanel(index);
        dipp.setDigialInputPort(ip.getDigitalInputPort());


        aipp = new AnalogueInputPortPanel(index);
        aipp.setAnalogInputPort(ip.getAnalogInputPort());


        // The visible panel follows the stored analog flag, not the device type, and the toggle
        // states are set to match it.
        if (ip.getAnalog()) {
            rtba.setSelected(true);
            rtbd.setSelected(false);
            contentPanel.add(aipp);
        } else {
            rtbd.setSelected(true);
            rtba.setSelected(false);
            contentPanel.add(dipp);
        }

        // Created after dipp and aipp because its constructor registers the active one of them
        // with the undo/redo wrapper, and it fills jcb.
        ipbp = new InputPortBasePanel();
        contentPanel.add(ipbp);
        changeLanguage();
        // Only the phonebook registration happens here; update() also reacts to LanguageModel and
        // Settings notifications.
        DataContainer.getDefaultInstance().getPhonebook().addObserver(this);
        contentPanel.updateUI();
    }

    /**
     * update
     * Wird bei Änderung eines Objektes
     * welches die Klasse InputPortGui
     * als Beobachter registriert gerufen.
     *
     * @param ob
     * @param arg
     */
    public void update(Observable ob, Object arg) {
        // Undo/redo tracking stays stopped for the whole refresh and is restarted at the end, as
        // the toggle handlers also do.
        stopUndoRedoWrapper();

        if (ob instanceof LanguageModel) {
            changeLanguage();
            ipbp.changeLanguage();
            dipp.changeLanguage();
            aipp.changeLanguage();
        }

        // Reconciles the toolbar with the new device type using the previous deviceType. Example:
        // switching from ACDF to ADF with input 5 re-adds the analogue button, then
        // addDigitalInputPortButtonFromACDF puts the digital button back in front of it and shows
        // the digital panel.
        if (ob instanceof Settings) {
            dipp.getDeviceDescription();

            if (DataContainer.getDefaultInstance().getSettings().getDeviceType().equals("CMS-10AD") || DataContainer.getDefaultInstance().getSettings().getDeviceType().equals("CMS-10ADF")) {
                addAnalogueInputPortButton();
                if (deviceType.equals("CMS-10ACDF")) {
                    addDigitalInputPortButtonFromACDF();
                }
                aipp.setHorizontalLabelInDiagram(FastSMSSetLanguage.getDefault().getString("IDS_VOLTAGE_ON_INPUT"));

                deviceType = "CMS-10ADF";
            } else if (DataContainer.getDefaultInstance().getSettings().getDeviceType().equals("CMS-10ACDF")) {
                removeDigitalInputPortPanelForACDF();
                if (deviceType.equals("CMS-10F")) {
                    addAnalogueInputPortButton();
                }
                aipp.setHorizontalLabelInDiagram(FastSMSSetLanguage.getDefault().getString("IDS_CURRENT_ON_INPUT"));

                deviceType = "CMS-10ACDF";
            } else {
                removeAnalogueInputPortPanel();
                if (deviceType.equals("CMS-10ACDF")) {
                    removeAnalogInputPortPanelFromACDF();
                }
                deviceType = "CMS-10F";
            }
        }

        if (ob instanceof Phonebook) {
            // Rebuilds every combo model from the current phonebook and reselects the receivers
            // stored in the port.
            ipbp.getAvailableReceivers();
        }

        startUndoRedoWrapper();
    }

    /**
     * changeLanguage
     * Setzt Titel und Kurzbezeichnung des Eingangs sowie die Texte der Umschaltknöpfe.
     */
    public void changeLanguage() {
        // The title string is used as a format pattern with the index. The short label appends the
        // index after a space, so input 3 becomes the IDS_INPUT text followed by " 3".
        changeLanguage(String.format(FastSMSSetLanguage.getDefault().getString("IDS_INPUT_SETTING"), index),
                String.format(FastSMSSetLanguage.getDefault().getString("IDS_INPUT") + " " + "%d", index));
        rtbd.setText(FastSMSSetLanguage.getDefault().getString("IDS_TAB_DIGITAL"));
        rtba.setText(FastSMSSetLanguage.getDefault().getString("IDS_TAB_ANALOG"));
    }

    /**
     * saveData
     * Daten werden komplett zu setData weitergeleitet.
     */
    public void saveData() {
        // The confirmation fields are always written, but only the panel matching the analog flag
        // saves its data, so settings in the hidden panel are not written.
        ipbp.setData();

        if (ip.getAnalog()) {
            aipp.setData();
        } else {
            dipp.setData();
        }
    }

    /**
     * checkReceivers
     * Überprüft ob einen Empfänger angelegt wurde
     *
     * @return
     */
    public boolean checkReceivers() {
        // Copies the combo selections into the port first, so the check below sees what is on
        // screen.
        setReceivers();
        boolean canPass = true;
        // With no phonebook entries there is nothing to pick, so the check passes.
        if (DataContainer.getDefaultInstance().isPhonebookEmpty()) {
            return canPass;
        }

        // For an analogue port, a receiver is required as soon as any of these nine event or
        // reporting options is enabled.
        if (ip.getAnalog()) {
            if (aipp.exceedhighenable.isSelected() || aipp.exceedlowlenable.isSelected()
                    || aipp.fallbelowhighenable.isSelected() || aipp.fallbelowlowenable.isSelected()
                    || aipp.ifchange.isSelected() || aipp.messagedelay.isSelected()
                    || aipp.messagelock.isSelected() || aipp.enablevaluerequest.isSelected() || aipp.sendvalueperiod.isSelected()) {
                canPass = DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
            }
        } else {
            // For a digital port, a receiver is required only if the high or the low input event
            // is enabled.
            if (dipp.HighInputEvent.isSelected() | dipp.LowInputEvent.isSelected()) {
                canPass = DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
            }
        }

        if (!canPass) {
            // On failure, jumps to this port's tab at index + 1 (input 1 maps to tab 2) and
            // focuses the first receiver combo.
            Gui.getDefaultInstance().getWorkingJTabbedPane().setSelectedIndex(index + 1);
            rcb1.requestFocusInWindow();
        }
        return canPass;
    }

    /**
     * setReceivers
     * Setzt Empfänger auf den Eingang.
     */
    public void setReceivers() {
        // Rebuilds the list from scratch. Combos with no selection (index -1) are skipped, so the
        // list compacts: picks in combos 1 and 3 give a two-element list that
        // getAvailableReceivers later shows in combos 1 and 2. The same receiver chosen twice is
        // added twice.
        ip.getReceivers().clear();
        for (int i = 0; i < 5; i++) {
            Receiver temp;
            int selectedIndex = jcb[i].getSelectedIndex();
            if (selectedIndex >= 0) {
                // Relies on the combo model being built from getPhonebook().getInformation() in
                // the same order that getReceiverAt uses.
                temp = DataContainer.getDefaultInstance().getPhonebook().getReceiverAt(selectedIndex);
                ip.getReceivers().add(temp);
            }

        }
    }

    /**
     * addAnalogueInputPortButton
     * <p/>
     * Die Methode addAnalogueInputPortButton() fügt den Button für den
     * Analogeingang zur Werkzeugleiste hinzu.
     */
    private void addAnalogueInputPortButton() {
        // Adding a component already in the toolbar moves it to the end instead of duplicating it.
        DAToolBar.add(rtba);
    }

    /**
     * removeAnalogueInputPortPanel
     * <p/>
     * Die Methode removeAnalogueInputPortPanel() entfernt den Button für den
     * Analogeingang und zeigt stattdessen die Einstellungen des Digitaleingangs an.
     */
    private void removeAnalogueInputPortPanel() {
        // Also clears the model's analog flag, so saveData will store the digital settings from
        // now on.
        ip.setAnalog(false);
        DAToolBar.remove(rtba);
        contentPanel.remove(aipp);
        rtba.setSelected(false);
        contentPanel.add(dipp);
        rtbd.setSelected(true);
    }

    /**
     * addDigitalInputPortButtonFromACDF
     * <p/>
     * Die Methode addDigitalInputPortButtonFromACDF() wird gerufen, wenn ein CMS-10ACDF Gerät
     * zum CMS-10AD bzw. CMS-10ADF Gerät umgeändert wird. Für die Eingänge 5 und 6 wird der
     * Button für den Digitaleingang wieder angezeigt.
     */
    private void addDigitalInputPortButtonFromACDF() {

        // Only inputs 5 and 6 are changed here. Under ACDF inputs 1 to 4 already had a digital
        // button.
        if (index == 5 || index == 6) {
            // The analogue button is removed and added again after the digital one, so the buttons
            // keep the digital-then-analogue order.
            DAToolBar.remove(rtba);
            DAToolBar.add(rtbd);
            DAToolBar.add(rtba);
            ip.setAnalog(false);
            contentPanel.remove(aipp);
            rtba.setSelected(false);
            contentPanel.add(dipp);
            rtbd.setSelected(true);
        }
    }

    /**
     * removeDigitalInputPortPanelForACDF
     * <p/>
     * Die Methode removeDigitalInputPortPanelForACDF() wird beim Wechsel zu CMS-10ACDF
     * gerufen. Für die Eingänge 5 und 6 wird nur noch der Button für den Analogeingang
     * angezeigt.
     */
    private void removeDigitalInputPortPanelForACDF() {
        // Inputs 5 and 6 lose their digital button and are switched to analogue in both the model
        // and the view.
        if (index == 5 || index == 6) {
            DAToolBar.remove(rtbd);
            ip.setAnalog(true);
            contentPanel.remove(dipp);
            rtbd.setSelected(false);
            contentPanel.add(aipp);
            rtba.setSelected(true);
        }
    }

    /**
     * removeAnalogInputPortPanelFromACDF
     * <p/>
     * Die Methode removeAnalogInputPortPanelFromACDF() entfernt beim Wechsel von CMS-10ACDF
     * den Button für den Analogeingang. Für Eingänge ab 5 wird der Button für den
     * Digitaleingang wieder angezeigt.
     */
    private void removeAnalogInputPortPanelFromACDF() {
        // Runs after removeAnalogueInputPortPanel, which already added dipp; adding it again for
        // inputs above 4 only moves it within contentPanel.
        DAToolBar.remove(rtba);
        // Under ACDF only inputs above 4 lacked the digital button, so only they need it restored.
        if (index > 4) {
            DAToolBar.add(rtbd);
            contentPanel.add(dipp);
        }
        ip.setAnalog(false);
        contentPanel.remove(aipp);
        rtbd.setSelected(true);
        rtba.setSelected(false);
    }

    /**
     * rtbdActionPerformed
     * definiert was passiert, wenn das "Digitaleingang Button"
     * gedrückt wird.
     *
     * @param evt
     */
    public void rtbdActionPerformed(ActionEvent evt) {
        stopUndoRedoWrapper();
        // Switches the model flag, swaps the panels, then re-registers the text fields because the
        // set of editable fields has changed.
        ip.setAnalog(false);
        contentPanel.remove(aipp);
        contentPanel.add(dipp);
        ipbp.makeUndoRedoWrapper(urWrapper);
        startUndoRedoWrapper();
        // Refreshes contentPanel after the change in its children.
        contentPanel.updateUI();
    }

    /**
     * rtbaActionPerformed
     * definiert was passiert, wenn das "Analogeingang Button"
     * gedrückt wird.
     *
     * @param evt
     */
    public void rtbaActionPerformed(ActionEvent evt) {
        stopUndoRedoWrapper();
        // Mirrors the digital handler with the roles of the two panels swapped.
        ip.setAnalog(true);
        contentPanel.remove(dipp);
        contentPanel.add(aipp);
        ipbp.makeUndoRedoWrapper(urWrapper);
        startUndoRedoWrapper();
        contentPanel.updateUI();
    }

    /**
     * setMaxCharCount
     * Gibt die maximale Zeichenanzahl an das Panel des Digitaleingangs weiter.
     */
    public void setMaxCharCount(int maxCharCount, ArrayList<TooLongMessageField> fields) {
        // Only the digital panel receives the message length limit.
        dipp.setMaxCharCount(maxCharCount, fields);
    }

    /**
     * InputPortBasePanel
     * <p/>
     * InputPortBasePanlel ist eine innere Klasse von der InputPortGui
     * InputPortBasePanlel ist für die Anzeige und Änderung der Einstellungen
     * von Bestätigung der Mitteilung.
     **/
    class InputPortBasePanel extends JPanel implements GuiInterface {

        /**
         * InputPortBasePanel
         * Initialisiert die Gui-Elemente für Empfänger und
         * Bestätigungseinstellungen.
         */
        public InputPortBasePanel() {
            // Order matters: initComponents must create the widgets before changeLanguage and
            // getData use them. getData fills jcb, which setReceivers depends on.
            // makeUndoRedoWrapper needs dipp and aipp, which the outer constructor creates first.
            ip.addObserver(this);
            initComponents();
            changeLanguage();
            getData();
            makeUndoRedoWrapper(urWrapper);
            startUndoRedoWrapper();
            // Placed at x = 505, to the right of the port panel.
            setBounds(505, 10, 400, 500);
        }

        /**
         * changeLanguage
         * Die alle benötigten Bezeichnungen für Empfänger
         * und Bestätigung werden gesetzt.
         */
        public void changeLanguage() {
            // Rewrites every translated text on the panel, including the receiver border title.
            receiverPanel.setBorder(BorderFactory.createTitledBorder(FastSMSSetLanguage.getDefault().getString("IDS_EVENT_RECEVIER")));
            r1.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_1"));
            r2.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_2"));
            r3.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_3"));
            r4.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_4"));
            r5.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_5"));


            confirmcb.setText(FastSMSSetLanguage.getDefault().getString("IDS_CONFIRMATION"));
            txconfirmtime.setText(FastSMSSetLanguage.getDefault().getString("IDS_WAITING"));
            minute.setText(FastSMSSetLanguage.getDefault().getString("IDS_MINUTE"));
            repetition.setText(FastSMSSetLanguage.getDefault().getString("IDS_TIMES"));
            labelkeyword.setText(FastSMSSetLanguage.getDefault().getString("IDS_KEYWORDOF"));
            txrepeattime.setText(FastSMSSetLanguage.getDefault().getString("IDS_TRY_TIMES"));
            explain.setText(FastSMSSetLanguage.getDefault().getString("IDS_EXPLAIN"));
        }

        /**
         * getData
         * Lädt Empfänger, Bestätigungszeit, Wiederholungen
         * und Schlüsselwort des Eingangs.
         */
        public void getData() {
            // The combos are filled first, then the enable states. Confirmation gates every
            // option, and the keyword field and explanation need both confirmation and keyword.
            // Example: confirmation off and keyword on leaves the keyword box ticked but disabled,
            // with the field disabled too.
            getAvailableReceivers();
            boolean confirmation = ip.getConfirmationSelected();
            confirmcb.setSelected(confirmation);
            confirmtime.setEnabled(confirmation);
            repeattime.setEnabled(confirmation);
            confirmtime.setText(Integer.toString(ip.getConfirmationTime()));
            repeattime.setText(Integer.toString(ip.getSendRepetition()));
            txrepeattime.setEnabled(confirmation);
            txconfirmtime.setEnabled(confirmation);
            minute.setEnabled(confirmation);
            repetition.setEnabled(confirmation);
            labelkeyword.setEnabled(confirmation);
            boolean keyword = ip.getKeywordSelected();
            labelkeyword.setSelected(keyword);
            txkeyword.setEnabled(keyword && confirmation);
            explain.setEnabled(keyword && confirmation);
            txkeyword.setText(ip.getKeyWord());
        }

        /**
         * setData
         * Speichert Bestätigungszeit, Wiederholungen
         * und Schlüsselwort im Eingang.
         */
        public void setData() {
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text. The
            // document filters and verifiers installed in initComponents limit what these fields
            // accept.
            ip.setConfirmationTime(Integer.parseInt(confirmtime.getText()));
            ip.setSendRepetition(Integer.parseInt(repeattime.getText()));
            ip.setKeyWord(txkeyword.getText());
        }

        /**
         * getAvailableReceivers
         * Setzt jede Box eine ComboData mit einer Liste
         * von Empfängern.
         */
        public void getAvailableReceivers() {
            // Binds the jcb slots to the combos on every call, so the array is ready before the
            // first setReceivers.
            jcb[0] = rcb1;
            jcb[1] = rcb2;
            jcb[2] = rcb3;
            jcb[3] = rcb4;
            jcb[4] = rcb5;
            DefaultComboBoxModel[] models = new DefaultComboBoxModel[5];

            for (int i = 0; i < 5; i++) {
                // Each combo gets its own model built from the same phonebook list, so each combo
                // keeps its own selection.
                models[i] = new DefaultComboBoxModel(DataContainer.getDefaultInstance().getPhonebook().getInformation());
                jcb[i].setModel(models[i]);
                // Restores the stored receivers by their displayed information string, in list
                // order.
                if (i < ip.getReceivers().size()) {
                    jcb[i].setSelectedItem(ip.getReceivers().get(i).getInformation());
                } else {
                    // A null selection leaves the combo empty, so setReceivers skips it.
                    jcb[i].setSelectedItem(null);
                }
            }
        }

        /**
         * update
         * Wird bei Änderung eines Objektes
         * welches die Klasse InputPortBasePanel
         * als Beobachter registriert gerufen.
         */
        public void update(Observable ob, Object arg) {
        }

        /**
         * makeUndoRedoWrapper
         * regestriert die eigenen Textfelder sowie die Elemente
         * des jeweils aktiven Eingangspanels am UndoRedoWrapper.
         */
        public void makeUndoRedoWrapper(UndoRedoWrapper urWrapper) {
            // Clears all registrations first, so after a panel switch the hidden panel's fields
            // are no longer tracked. It then adds this panel's three text fields and delegates to
            // the active port panel.
            urWrapper.clearAllTextComponent();
            urWrapper.addTextComponent(confirmtime);
            urWrapper.addTextComponent(repeattime);
            urWrapper.addTextComponent(txkeyword);
            if (ip.getAnalog()) {
                aipp.makeUndoRedoWrapper(urWrapper);
            } else {
                dipp.makeUndoRedoWrapper(urWrapper);
            }
        }

        /**
         * initComponents
         * Initialisierte alle Komponenten dieses Panels.
         */
        private void initComponents() {

            receiverPanel = new JPanel();
            r1 = new JLabel();
            r2 = new JLabel();
            r3 = new JLabel();
            r4 = new JLabel();
            r5 = new JLabel();
            rcb1 = new JComboBox<String>();
            rcb2 = new JComboBox<String>();
            rcb3 = new JComboBox<String>();
            rcb4 = new JComboBox<String>();
            rcb5 = new JComboBox<String>();
            confirmcb = new JCheckBox();
            confirmtime = new JTextField();
            repeattime = new JTextField();
            minute = new JLabel();
            repetition = new JLabel();
            labelkeyword = new JCheckBox();
            txkeyword = new JTextField();
            JScrollPane jScrollPane1 = new JScrollPane();
            txrepeattime = new JTextArea();
            JScrollPane jScrollPane2 = new JScrollPane();
            explain = new JTextArea();
            JScrollPane jScrollPane3 = new JScrollPane();
            txconfirmtime = new JTextArea();
            // Absolute positioning: every child is placed with setBounds.
            setLayout(null);

            receiverPanel.setBorder(BorderFactory.createTitledBorder(FastSMSSetLanguage.getDefault().getString("IDS_EVENT_RECEVIER")));
            receiverPanel.setLayout(null);

            r1.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_1"));
            receiverPanel.add(r1);
            r1.setBounds(50, 15, 220, 20);

            r2.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_2"));
            receiverPanel.add(r2);
            r2.setBounds(50, 55, 230, 20);

            r3.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_3"));
            receiverPanel.add(r3);
            r3.setBounds(50, 95, 240, 20);

            r4.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_4"));
            receiverPanel.add(r4);
            r4.setBounds(50, 135, 230, 20);

            r5.setText(FastSMSSetLanguage.getDefault().getString("IDS_RECEIVER_5"));
            receiverPanel.add(r5);
            r5.setBounds(50, 175, 240, 20);

            // Any selection change in a receiver combo marks the document as changed.
            rcb1.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    rcb1ActionPerformed(evt);
                }
            });
            rcb1.addKeyListener(new KeyAdapter() {

                public void keyReleased(KeyEvent evt) {
                    rcb1KeyReleased(evt);
                }
            });

            receiverPanel.add(rcb1);
            rcb1.setBounds(50, 35, 260, 20);

            rcb2.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    rcb2ActionPerformed(evt);
                }
            });
            rcb2.addKeyListener(new KeyAdapter() {

                public void keyReleased(KeyEvent evt) {
                    rcb2KeyReleased(evt);
                }
            });

            receiverPanel.add(rcb2);
            rcb2.setBounds(50, 75, 260, 20);

            rcb3.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    rcb3ActionPerformed(evt);
                }
            });
            rcb3.addKeyListener(new KeyAdapter() {

                public void keyReleased(KeyEvent evt) {
                    rcb3KeyReleased(evt);
                }
            });

            receiverPanel.add(rcb3);
            rcb3.setBounds(50, 115, 260, 20);

            rcb4.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    rcb4ActionPerformed(evt);
                }
            });
            rcb4.addKeyListener(new KeyAdapter() {

                public void keyReleased(KeyEvent evt) {
                    rcb4KeyReleased(evt);
                }
            });


            receiverPanel.add(rcb4);
            rcb4.setBounds(50, 155, 260, 20);

            rcb5.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    rcb5ActionPerformed(evt);
                }
            });
            rcb5.addKeyListener(new KeyAdapter() {

                public void keyReleased(KeyEvent evt) {
                    rcb5KeyReleased(evt);
                }
            });


            receiverPanel.add(rcb5);
            rcb5.setBounds(50, 195, 260, 20);

            add(receiverPanel);
            receiverPanel.setBounds(10, 20, 360, 230);

            // These initial values are set again by getData after construction.
            confirmcb.setSelected(ip.getConfirmationSelected());
            confirmcb.setText(FastSMSSetLanguage.getDefault().getString("IDS_CONFIRMATION"));
            confirmcb.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    confirmcbActionPerformed(evt);
                }
            });

            add(confirmcb);
            confirmcb.setBounds(10, 260, 240, 23);

            confirmtime.setText(Integer.toString(ip.getConfirmationTime()));
            confirmtime.setToolTipText("1...60min");
            // The verifier range 1 to 60 matches the tooltip; the document filter restricts what
            // can be typed.
            confirmtime.setInputVerifier(new ValueVerifier(1.0F, 60.0F));
            Document timedoc = confirmtime.getDocument();
            AbstractDocument abstimeDoc = (AbstractDocument) timedoc;
            abstimeDoc.setDocumentFilter(new NumberInputDocumentSizeFilter(2));


            add(confirmtime);
            confirmtime.setBounds(220, 290, 60, 20);

            repeattime.setText(Integer.toString(ip.getSendRepetition()));
            repeattime.setToolTipText("1...5");
            // The verifier range 1 to 5 matches the tooltip.
            repeattime.setInputVerifier(new ValueVerifier(1.0F, 5.0F, true));
            Document rtimedoc = repeattime.getDocument();
            AbstractDocument rabstimeDoc = (AbstractDocument) rtimedoc;
            rabstimeDoc.setDocumentFilter(new NumberInputDocumentSizeFilter('1', '5', 1));


            add(repeattime);
            repeattime.setBounds(220, 330, 60, 20);

            minute.setText(FastSMSSetLanguage.getDefault().getString("IDS_MINUTE"));
            add(minute);
            minute.setBounds(290, 290, 75, 20);

            repetition.setText(FastSMSSetLanguage.getDefault().getString("IDS_TIMES"));
            add(repetition);
            repetition.setBounds(290, 330, 75, 20);

            labelkeyword.setSelected(ip.getKeywordSelected());
            labelkeyword.setText(FastSMSSetLanguage.getDefault().getString("IDS_KEYWORDOF"));
            labelkeyword.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    labelkeywordActionPerformed(evt);
                }
            });

            add(labelkeyword);
            labelkeyword.setBounds(10, 377, 210, 23);

            txkeyword.setText(ip.getKeyWord());

            // The keyword field has its own verifier and a document size filter.
            MessageInputVerifier miv = new MessageInputVerifier();
            miv.setOptionalCharValidStatus(false);
            txkeyword.setInputVerifier(miv);

            Document txkeyworddoc = txkeyword.getDocument();
            AbstractDocument txkeywordDoc = (AbstractDocument) txkeyworddoc;
            txkeywordDoc.setDocumentFilter(new DocumentSizeFilter(32));

            add(txkeyword);
            txkeyword.setBounds(220, 380, 145, 20);

            jScrollPane1.setBorder(null);

            // Read-only text areas styled as wrapping labels: not editable, not focusable, no
            // border, grey background and the checkbox font.
            txrepeattime.setEditable(false);
            txrepeattime.setBackground(new Color(240, 240, 240));
            txrepeattime.setColumns(15);
            txrepeattime.setFont(labelkeyword.getFont());
            txrepeattime.setLineWrap(true);
            txrepeattime.setRows(2);
            txrepeattime.setText(FastSMSSetLanguage.getDefault().getString("IDS_TRY_TIMES"));
            txrepeattime.setWrapStyleWord(true);
            txrepeattime.setBorder(null);
            txrepeattime.setFocusable(false);
            jScrollPane1.setViewportView(txrepeattime);

            add(jScrollPane1);
            jScrollPane1.setBounds(15, 330, 180, 40);

            jScrollPane2.setBorder(null);

            explain.setEditable(false);
            explain.setBackground(new Color(240, 240, 240));
            explain.setColumns(20);
            explain.setFont(labelkeyword.getFont());
            explain.setLineWrap(true);
            explain.setRows(5);
            explain.setText(FastSMSSetLanguage.getDefault().getString("IDS_EXPLAIN"));
            explain.setWrapStyleWord(true);
            explain.setBorder(null);
            explain.setFocusable(false);
            jScrollPane2.setViewportView(explain);

            add(jScrollPane2);
            jScrollPane2.setBounds(15, 406, 350, 80);

            jScrollPane3.setBorder(null);

            txconfirmtime.setEditable(false);
            txconfirmtime.setBackground(new Color(240, 240, 240));
            txconfirmtime.setColumns(15);
            txconfirmtime.setFont(labelkeyword.getFont());
            txconfirmtime.setLineWrap(true);
            txconfirmtime.setRows(2);
            txconfirmtime.setText(FastSMSSetLanguage.getDefault().getString("IDS_WAITING"));
            txconfirmtime.setWrapStyleWord(true);
            txconfirmtime.setBorder(null);
            txconfirmtime.setFocusable(false);
            jScrollPane3.setViewportView(txconfirmtime);

            add(jScrollPane3);
            jScrollPane3.setBounds(15, 293, 180, 40);

        }

        private void rcb1ActionPerformed(ActionEvent evt) {
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void rcb2ActionPerformed(ActionEvent evt) {
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void rcb3ActionPerformed(ActionEvent evt) {
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void rcb4ActionPerformed(ActionEvent evt) {
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void rcb5ActionPerformed(ActionEvent evt) {
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void confirmcbActionPerformed(ActionEvent evt) {
            // Enabling confirmation triggers the receiver check for this port. The enable states
            // mirror getData, and the flag is stored in the port immediately, while the times and
            // keyword are only stored by setData.
            boolean selected = confirmcb.isSelected();
            if (selected) {
                DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
            }
            txconfirmtime.setEnabled(selected);
            confirmtime.setEnabled(selected);
            repetition.setEnabled(selected);
            txrepeattime.setEnabled(selected);
            labelkeyword.setEnabled(selected);
            txkeyword.setEnabled(selected && labelkeyword.isSelected());
            explain.setEnabled(selected && labelkeyword.isSelected());
            ip.setConfirmationSelected(selected);
            repeattime.setEnabled(selected);
            minute.setEnabled(selected);
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void labelkeywordActionPerformed(ActionEvent evt) {
            // No confirmation check is needed here: labelkeyword is enabled only while
            // confirmation is selected, so both conditions hold whenever this runs with selected
            // true.
            boolean selected = labelkeyword.isSelected();
            if (selected) {
                DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
            }

            txkeyword.setEnabled(selected);
            explain.setEnabled(selected);
            ip.setKeywordSelected(selected);
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }

        private void rcb1KeyReleased(KeyEvent evt) {
        }

        private void rcb2KeyReleased(KeyEvent evt) {
            // Key codes 8 and 127 are KeyEvent.VK_BACK_SPACE and VK_DELETE. Either one clears the
            // combo's selection, and setReceivers then skips it.
            if (evt.getKeyCode() == 8 || evt.getKeyCode() == 127) {
                rcb2.setSelectedIndex(-1);
                Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
            }

        }

        private void rcb3KeyReleased(KeyEvent evt) {
            if (evt.getKeyCode() == 8 || evt.getKeyCode() == 127) {
                rcb3.setSelectedIndex(-1);
                Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
            }

        }

        private void rcb4KeyReleased(KeyEvent evt) {
            if (evt.getKeyCode() == 8 || evt.getKeyCode() == 127) {
                rcb4.setSelectedIndex(-1);
                Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
            }

        }

        private void rcb5KeyReleased(KeyEvent evt) {
            if (evt.getKeyCode() == 8 || evt.getKeyCode() == 127) {
                rcb5.setSelectedIndex(-1);
                Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
            }

        }
    }
}
