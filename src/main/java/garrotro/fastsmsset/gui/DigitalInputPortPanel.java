/*
 * Shows and edits the settings of one digital input port: a message for the high event and one for
 * the low event, each with an optional delay whose value and unit (s, m or h) the user picks. The
 * constructor only stores the index and a starting character limit; setDigialInputPort must run
 * next, because it binds the DigitalInputPort model, builds the components from it, applies
 * language strings and then fills the fields through getData. Checkbox and radio button listeners
 * write their choice to the model at once and mark the data as changed, while the two message
 * texts and the two delay times reach the model only when setData is called. setMaxCharCount can
 * later change the message limit, and it reports messages that no longer fit to the caller's list
 * and to the settings screen.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.tool.undoredo.UndoRedoWrapper;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.DigitalInputPort;
import garrotro.lib.util.sizefilter.MessageDocumentSizeFilter;
import garrotro.lib.util.sizefilter.NumberInputDocumentSizeFilter;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * This class represents the panel for the digital input port settings for the borad.
 *
 */
public class DigitalInputPortPanel extends JPanel implements GuiInterface {
    /**
     * Number of this port as given by the caller; setMaxCharCount reports it plus one with
     * too-long fields, and the listeners pass it minus one to checkInputReceiver.
     */
    int index;      //index of the panel
    /**
     * Model this panel reads and writes; it stays null until setDigialInputPort, so
     * initComponents, getData, setData and every listener depend on that call having run first.
     */
    private DigitalInputPort dip;
    /**
     * Upper bound on message length; it feeds the size filters, the "remaining" labels and the
     * remaining counts, so a change here must also reach the filters, as setMaxCharCount does.
     */
    private int max_char_count;
    /**
     * References to the message documents are kept so that setMaxCharCount can swap their size
     * filters without looking the documents up again.
     */
    private Document LowInputMesssage_doc;
    private AbstractDocument absLowInputMesssage_doc;
    private Document HighInputMesssage_doc;
    private AbstractDocument absHighInputMesssage_doc;
    /**
     * Remaining counts equal the limit minus the measured message length and go negative when a
     * message is too long; toolong_message_count holds 0, 1 or 2 for the latest setMaxCharCount
     * call.
     */
    private int remaining_char_count1,  remaining_char_count2,  toolong_message_count;

    /**
     * Creates new form DigitalInputPortPanel
     * @param portIndex - index of the panel
     */
    public DigitalInputPortPanel(int portIndex) {
        // Only the index and the limit are set here; no components exist until setDigialInputPort
        // calls initComponents.
        this.index = portIndex;
        //get the character count
        if (DataContainer.getDefaultInstance().getSettings().getSendStatus()) {
            // The starting limit depends on the global send-status setting: 82 when it is on,
            // otherwise 98. setMaxCharCount can replace it later.
            max_char_count = 82;
        } else {
            max_char_count = 98;
        }
        this.setBounds(0, 20, 500, 500);
    }

    /**
     * Applies a new limit to both messages, refreshes the labels and counts, and adds each message
     * now over the limit to tooLongFields. It must run after setDigialInputPort, because before
     * that the text areas and documents are null. For example, with maxCount 82 and a high message
     * that measures 90, remaining_char1 is -8, so that area is added to the list with port number
     * index + 1 and the count becomes 1.
     */
    public void setMaxCharCount(int maxCount, ArrayList<TooLongMessageField> tooLongFields) {
        // reset tooLongCount
        toolong_message_count = 0;
        max_char_count = maxCount;
        remaining1.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
        remaining2.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
        // Lengths come from MessageLengthChecker rather than String.length, so the count follows
        // that checker's measure of the text.
        int remaining_char1 = max_char_count - MessageLengthChecker.getLength(HighInputMessage.getText());
        int remaining_char2 = max_char_count - MessageLengthChecker.getLength(LowInputMessage.getText());
        remainingchar1.setText(String.valueOf(remaining_char1));
        remainingchar2.setText(String.valueOf(remaining_char2));
        // New filters replace the old ones so that later edits are checked against the new limit;
        // text already in the areas is not changed here, which is why overlong messages are
        // detected below.
        absHighInputMesssage_doc.setDocumentFilter(new MessageDocumentSizeFilter(max_char_count));
        absLowInputMesssage_doc.setDocumentFilter(new MessageDocumentSizeFilter(max_char_count));

        if (remaining_char1 < 0) {
            TooLongMessageField f = new TooLongMessageField(HighInputMessage, index + 1);
            tooLongFields.add(f);
            toolong_message_count++;
        } else {
            // A message that fits has its background set back to white; the too-long case leaves
            // the colour to whoever handles the returned TooLongMessageField.
            HighInputMessage.setBackground(Color.WHITE);
        }

        if (remaining_char2 < 0) {
            TooLongMessageField f = new TooLongMessageField(LowInputMessage, index + 1);
            tooLongFields.add(f);
            toolong_message_count++;
        } else {
            LowInputMessage.setBackground(Color.WHITE);
        }
        // The settings screen receives this panel's count (0 to 2) to add to its own total of
        // too-long messages.
        Gui.getDefaultInstance().getSettingsGui().addTooLongMessageCount(toolong_message_count);
    }

    /**
     * The main method to set the digital input port.
     * @param dip
     */
    public void setDigialInputPort(DigitalInputPort dip) {
        // The order matters: initComponents reads dip to set initial states, so dip must be
        // assigned first, and getData runs last to set enabled states and remaining counts on the
        // built components. The panel also registers itself as an observer of the model.
        this.dip = dip;
        dip.addObserver(this);
        initComponents();
        changeLanguage();
        getData();
    }

    /**
     * Method to change the language of all the components.
     */
    public void changeLanguage() {
        // Labels that contain the limit are rebuilt with String.format, so the localized
        // IDS_REMAINING string is expected to hold one integer placeholder for max_char_count.
        HighInputEvent.setText(FastSMSSetLanguage.getDefault().getString("IDS_MESSAGE_HIGH"));
        remaining1.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
        OnMessageText.setText(FastSMSSetLanguage.getDefault().getString("IDS_ONDELAY"));
        LowInputEvent.setText(FastSMSSetLanguage.getDefault().getString("IDS_MESSAGE_LOW"));
        remaining2.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
        OffMessageText.setText(FastSMSSetLanguage.getDefault().getString("IDS_OFFDELAY"));

    }

    /**
     * Copies the whole model into the components and derives which ones are enabled. An event's
     * own controls follow its selected flag, but the delay field, range label and unit buttons are
     * enabled only when both the event and its delay are selected. For example, high event off and
     * on-delay on gives b1 = false, so the delay checkbox shows checked while the delay time stays
     * disabled.
     */
    public void getData() {
        getDeviceDescription();
        //enable the first part
        boolean b = dip.getHighEventMessageSelected();
        des1.setEnabled(b);
        HighInputEvent.setSelected(b);
        HighInputMessage.setEnabled(b);
        // Setting the text goes through the document's size filter, which was installed in
        // initComponents.
        HighInputMessage.setText(dip.getHighEventMessageText());
        OnMessageDelayCheckBox.setEnabled(b);
        OnMessageText.setEnabled(b);

        boolean b1 = dip.getOnDelayMessageSelected();
        OnMessageDelayCheckBox.setSelected(b1);
        // The delay checkbox keeps its own stored state, but everything under it also depends on
        // the event checkbox.
        b1 = b && b1;
        OnDelayTime.setEnabled(b1);
        ondelaytime.setEnabled(b1);
        r1.setEnabled(b1);
        r2.setEnabled(b1);
        r3.setEnabled(b1);
        // The delay is shown with Float.toString, so 5 appears as "5.0"; that string still has to
        // pass the four-character number filter and the 0.1 to 99.9 verifier when edited.
        OnDelayTime.setText(Float.toString(dip.getOnDelayTime()));
        //enable the second part
        b = dip.getLowEventMessageSelected();
        des2.setEnabled(b);
        LowInputEvent.setSelected(b);
        LowInputMessage.setEnabled(b);
        LowInputMessage.setText(dip.getLowEventMessageText());
        OffMessageDelayCheckBox.setEnabled(b);
        OffMessageText.setEnabled(b);
        boolean b4 = dip.getOffDelayMessageSelected();
        OffMessageDelayCheckBox.setSelected(b4);
        b = b && b4;
        OffDelayTime.setEnabled(b);
        offdelaytime.setEnabled(b);
        r4.setEnabled(b);
        r5.setEnabled(b);
        r6.setEnabled(b);
        OffDelayTime.setText(Float.toString(dip.getOffDelayTime()));
        //set the unit

        switch (dip.getOnDelayTimeUnit()) {
            case 's':
                r1.setSelected(true);
                break;
            case 'm':
                r2.setSelected(true);
                break;
            case 'h':
                r3.setSelected(true);
                break;
            default:
        }

        switch (dip.getOffDelayTimeUnit()) {
            case 's':
                r4.setSelected(true);
                break;
            case 'm':
                r5.setSelected(true);
                break;
            case 'h':
                r6.setSelected(true);
                break;
            default:
        }
        // Counts are taken from the model texts rather than the areas; the caret listeners then
        // keep them current while the user types.
        remaining_char_count1 = max_char_count - MessageLengthChecker.getLength(dip.getHighEventMessageText());
        remaining_char_count2 = max_char_count - MessageLengthChecker.getLength(dip.getLowEventMessageText());
        remainingchar1.setText(Integer.toString(remaining_char_count1));
        remainingchar2.setText(Integer.toString(remaining_char_count2));
    }

    /**
     * Get the user-defined description and place in into the text fields next to the checkbox.
     */
    public void getDeviceDescription() {
        // Both events show the same relay description from the global settings, read-only next to
        // each checkbox.
        des1.setText(DataContainer.getDefaultInstance().getSettings().getSMSRelayDescription());
        des2.setText(DataContainer.getDefaultInstance().getSettings().getSMSRelayDescription());
    }

    /**
     * Store the values
     */
    public void setData() {
        // Writes back only the two message texts and the two delay times; selected flags and units
        // are already stored by the listeners when clicked. Float.valueOf throws
        // NumberFormatException on text it cannot parse, such as an empty field, and in that case
        // the low message and off delay below are not stored.
        dip.setHighEventMessageText(HighInputMessage.getText());
        dip.setOnDelayTime(Float.valueOf(OnDelayTime.getText()).floatValue());
        dip.setLowEventMessageText(LowInputMessage.getText());
        dip.setOffDelayTime(Float.valueOf(OffDelayTime.getText()).floatValue());
    }

    /**
     * Creates and lays out the components of the form.
     */
    private void initComponents() {
        // The button groups are local, but each radio button keeps a reference to its group, so
        // selecting one unit still deselects the other two.
        javax.swing.ButtonGroup buttonGroup1 = new javax.swing.ButtonGroup();
        javax.swing.ButtonGroup buttonGroup2 = new javax.swing.ButtonGroup();
        HighInputEvent = new javax.swing.JCheckBox();
        des1 = new javax.swing.JTextField();
        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        HighInputMessage = new javax.swing.JTextArea();
        remaining1 = new javax.swing.JLabel();
        remainingchar1 = new javax.swing.JTextField();
        OnMessageDelayCheckBox = new javax.swing.JCheckBox();
        OnDelayTime = new javax.swing.JTextField();
        ondelaytime = new javax.swing.JLabel();
        r1 = new javax.swing.JRadioButton();
        r2 = new javax.swing.JRadioButton();
        r3 = new javax.swing.JRadioButton();
        LowInputEvent = new javax.swing.JCheckBox();
        des2 = new javax.swing.JTextField();
        javax.swing.JScrollPane jScrollPane2 = new javax.swing.JScrollPane();
        LowInputMessage = new javax.swing.JTextArea();
        remaining2 = new javax.swing.JLabel();
        remainingchar2 = new javax.swing.JTextField();
        OffMessageDelayCheckBox = new javax.swing.JCheckBox();
        OffDelayTime = new javax.swing.JTextField();
        offdelaytime = new javax.swing.JLabel();
        r4 = new javax.swing.JRadioButton();
        r5 = new javax.swing.JRadioButton();
        r6 = new javax.swing.JRadioButton();
        javax.swing.JScrollPane jScrollPane3 = new javax.swing.JScrollPane();
        OffMessageText = new javax.swing.JTextArea();
        javax.swing.JScrollPane jScrollPane4 = new javax.swing.JScrollPane();
        OnMessageText = new javax.swing.JTextArea();

        // With a null layout every component is placed by the setBounds call that follows its add,
        // inside the 500 by 500 area set in the constructor.
        setLayout(null);

        // The initial selection comes from the model, while the enabled state is left to getData,
        // which runs right after.
        HighInputEvent.setSelected(dip.getHighEventMessageSelected());
        HighInputEvent.setText(FastSMSSetLanguage.getDefault().getString("IDS_MESSAGE_HIGH"));
        HighInputEvent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                HighInputEventActionPerformed(evt);
            }
        });
        add(HighInputEvent);
        HighInputEvent.setBounds(21, 20, 390, 23);

        // The description field is read-only and never takes focus, so Tab skips it.
        des1.setEditable(false);
        des1.setText(DataContainer.getDefaultInstance().getSettings().getSMSRelayDescription());
        des1.setFocusable(false);
        add(des1);
        des1.setBounds(25, 45, 390, 20);

        // Both scroll bars are off, so the three-row, wrapping text area shows only what fits in
        // its 390 by 50 viewport.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        HighInputMessage.setColumns(20);
        HighInputMessage.setLineWrap(true);
        HighInputMessage.setRows(3);
        // The verifier runs when focus tries to leave the area and can keep focus there; the size
        // filter below acts on every insertion.
        HighInputMessage.setInputVerifier(new MessageInputVerifier());
        HighInputMesssage_doc = HighInputMessage.getDocument();
        absHighInputMesssage_doc = (AbstractDocument) HighInputMesssage_doc;
        // The filter is installed before the setText just below, so the model's starting text also
        // passes through it, because JTextComponent.setText replaces the content of an
        // AbstractDocument through its filter.
        absHighInputMesssage_doc.setDocumentFilter(new MessageDocumentSizeFilter(max_char_count));

        HighInputMessage.setText(dip.getHighEventMessageText());
        HighInputMessage.setWrapStyleWord(true);
        // Every caret move, including the ones caused by typing or deleting, recomputes the
        // remaining count for this message.
        HighInputMessage.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                HighInputMessageCaretUpdate(evt);
            }
        });
        jScrollPane1.setViewportView(HighInputMessage);

        add(jScrollPane1);
        jScrollPane1.setBounds(25, 70, 390, 50);

        remaining1.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"),max_char_count));
        remaining1.setFocusable(false);
        add(remaining1);
        remaining1.setBounds(25, 130, 350, 20);

        // Remaining counts are shown in non-editable, non-focusable fields whose text getData and
        // the caret listeners overwrite.
        remainingchar1.setEditable(false);
        remainingchar1.setText("jTextField2");
        remainingchar1.setFocusable(false);
        add(remainingchar1);
        remainingchar1.setBounds(375, 130, 40, 20);

        OnMessageDelayCheckBox.setSelected(dip.getOnDelayMessageSelected());
        OnMessageDelayCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OnMessageDelayCheckBoxActionPerformed(evt);
            }
        });
        add(OnMessageDelayCheckBox);
        OnMessageDelayCheckBox.setBounds(21, 160, 20, 21);

        OnDelayTime.setText(Float.toString(dip.getOnDelayTime()));
        // Delay controls start disabled; getData enables them only when both the event and its
        // delay are selected.
        OnDelayTime.setEnabled(false);
        // The delay must verify between 0.1 and 99.9, as the label beside it states, and the
        // document filter limits input to four characters with '.' as the decimal separator,
        // enough for "99.9".
        OnDelayTime.setInputVerifier(new ValueVerifier(0.1f, 99.9f));
        Document pdoc1 = OnDelayTime.getDocument();
        AbstractDocument abspDoc1 = (AbstractDocument) pdoc1;
        abspDoc1.setDocumentFilter(new NumberInputDocumentSizeFilter(4, '.'));
        add(OnDelayTime);
        OnDelayTime.setBounds(25, 220, 50, 20);

        ondelaytime.setText("(0.1...99.9)");
        ondelaytime.setEnabled(false);
        add(ondelaytime);
        ondelaytime.setBounds(80, 220, 80, 20);

        // r1, r2 and r3 choose the on-delay unit as 's', 'm' and 'h'; their listeners write the
        // unit to the model at once.
        buttonGroup1.add(r1);
        r1.setText("s");
        r1.setEnabled(false);
        r1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                r1ActionPerformed(evt);
            }
        });
        add(r1);
        r1.setBounds(170, 220, 31, 23);

        buttonGroup1.add(r2);
        r2.setText("m");
        r2.setEnabled(false);
        r2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                r2ActionPerformed(evt);
            }
        });
        add(r2);
        r2.setBounds(220, 220, 40, 23);

        buttonGroup1.add(r3);
        r3.setText("h");
        r3.setEnabled(false);
        r3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                r3ActionPerformed(evt);
            }
        });
        add(r3);
        r3.setBounds(270, 220, 31, 23);

        // The low-event half repeats the high-event half 240 pixels lower, with r4 to r6 for the
        // off-delay unit.
        LowInputEvent.setSelected(dip.getLowEventMessageSelected());
        LowInputEvent.setText(FastSMSSetLanguage.getDefault().getString("IDS_MESSAGE_LOW"));
        LowInputEvent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LowInputEventActionPerformed(evt);
            }
        });
        add(LowInputEvent);
        LowInputEvent.setBounds(21, 260, 430, 23);

        des2.setEditable(false);
        des2.setText(DataContainer.getDefaultInstance().getSettings().getSMSRelayDescription());
        des2.setFocusable(false);
        add(des2);
        des2.setBounds(25, 285, 390, 20);

        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        LowInputMessage.setColumns(20);
        LowInputMessage.setLineWrap(true);
        LowInputMessage.setRows(3);
        LowInputMessage.setInputVerifier(new MessageInputVerifier());
        LowInputMesssage_doc = LowInputMessage.getDocument();
        absLowInputMesssage_doc = (AbstractDocument) LowInputMesssage_doc;
        // Same limit and filter as the high message, so setMaxCharCount has to update both
        // documents together.
        absLowInputMesssage_doc.setDocumentFilter(new MessageDocumentSizeFilter(max_char_count));

        LowInputMessage.setText(dip.getLowEventMessageText());
        LowInputMessage.setWrapStyleWord(true);
        LowInputMessage.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                LowInputMessageCaretUpdate(evt);
            }
        });
        jScrollPane2.setViewportView(LowInputMessage);

        add(jScrollPane2);
        jScrollPane2.setBounds(25, 310, 390, 50);

        remaining2.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"),max_char_count));
        remaining2.setFocusable(false);
        add(remaining2);
        remaining2.setBounds(25, 370, 350, 20);

        remainingchar2.setEditable(false);
        remainingchar2.setText("jTextField5");
        remainingchar2.setFocusable(false);
        add(remainingchar2);
        remainingchar2.setBounds(375, 370, 40, 20);

        OffMessageDelayCheckBox.setSelected(dip.getOffDelayMessageSelected());
        OffMessageDelayCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OffMessageDelayCheckBoxActionPerformed(evt);
            }
        });
        add(OffMessageDelayCheckBox);
        OffMessageDelayCheckBox.setBounds(21, 400, 20, 21);

        OffDelayTime.setText(Float.toString(dip.getOffDelayTime()));
        OffDelayTime.setEnabled(false);
        OffDelayTime.setInputVerifier(new ValueVerifier(0.1f, 99.9f));
        Document pdoc2 = OffDelayTime.getDocument();
        AbstractDocument abspDoc2 = (AbstractDocument) pdoc2;
        abspDoc2.setDocumentFilter(new NumberInputDocumentSizeFilter(4, '.'));
        add(OffDelayTime);
        OffDelayTime.setBounds(25, 460, 50, 20);

        offdelaytime.setText("(0.1...99.9)");
        offdelaytime.setEnabled(false);
        add(offdelaytime);
        offdelaytime.setBounds(80, 460, 70, 20);

        buttonGroup2.add(r4);
        r4.setText("s");
        r4.setEnabled(false);
        r4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                r4ActionPerformed(evt);
            }
        });
        add(r4);
        r4.setBounds(170, 460, 40, 23);

        buttonGroup2.add(r5);
        r5.setText("m");
        r5.setEnabled(false);
        r5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                r5ActionPerformed(evt);
            }
        });
        add(r5);
        r5.setBounds(220, 460, 33, 23);

        buttonGroup2.add(r6);
        r6.setText("h");
        r6.setEnabled(false);
        r6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                r6ActionPerformed(evt);
            }
        });
        add(r6);
        r6.setBounds(270, 460, 31, 23);

        // The delay explanations are read-only, borderless, unfocusable text areas with the button
        // background and the label font, so they look like wrapping labels; their text is reset by
        // changeLanguage.
        jScrollPane3.setBorder(null);

        OffMessageText.setEditable(false);
        OffMessageText.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        OffMessageText.setColumns(20);
        OffMessageText.setFont(remaining2.getFont());
        OffMessageText.setLineWrap(true);
        OffMessageText.setRows(1);
        OffMessageText.setText(FastSMSSetLanguage.getDefault().getString("IDS_OFFDELAY"));
        OffMessageText.setWrapStyleWord(true);
        OffMessageText.setBorder(null);
        OffMessageText.setFocusable(false);
        jScrollPane3.setViewportView(OffMessageText);

        add(jScrollPane3);
        jScrollPane3.setBounds(50, 400, 370, 50);

        jScrollPane4.setBorder(null);

        OnMessageText.setEditable(false);
        OnMessageText.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        OnMessageText.setColumns(20);
        OnMessageText.setFont(remaining1.getFont());
        OnMessageText.setLineWrap(true);
        OnMessageText.setRows(2);
        OnMessageText.setText(FastSMSSetLanguage.getDefault().getString("IDS_ONDELAY"));
        OnMessageText.setWrapStyleWord(true);
        OnMessageText.setBorder(null);
        OnMessageText.setFocusable(false);
        jScrollPane4.setViewportView(OnMessageText);

        add(jScrollPane4);
        jScrollPane4.setBounds(45, 160, 370, 50);

    }

    /**
     * Turning the high event on or off enables or disables its own controls and stores the flag in
     * the model. The delay controls follow only while the delay checkbox is checked, so turning
     * the event off disables them and turning it back on restores them just when the delay is
     * still selected. checkInputReceiver is called only when the box becomes selected.
     */
    private void HighInputEventActionPerformed(java.awt.event.ActionEvent evt) {
        boolean b = HighInputEvent.isSelected();
        if (b) {
            DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
        }
        des1.setEnabled(b);
        HighInputMessage.setEnabled(b);
        OnMessageDelayCheckBox.setEnabled(b);
        OnMessageText.setEnabled(b);
        dip.setHighEventMessageSelected(b);
        if (OnMessageDelayCheckBox.isSelected()) {
            OnDelayTime.setEnabled(b);
            ondelaytime.setEnabled(b);
            r1.setEnabled(b);
            r2.setEnabled(b);
            r3.setEnabled(b);
        }
        // Every listener marks the tool model as changed after writing to dip.
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * The delay checkbox enables its value and unit controls directly; it can be clicked only
     * while the high event is on, since otherwise it is disabled.
     */
    private void OnMessageDelayCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        boolean b = OnMessageDelayCheckBox.isSelected();
        if (b) {
            DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
        }
        OnDelayTime.setEnabled(b);
        ondelaytime.setEnabled(b);
        r1.setEnabled(b);
        r2.setEnabled(b);
        r3.setEnabled(b);
        dip.setOnDelayMessageSelected(b);
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Mirror of the high-event handler for the low event and its off-delay controls r4 to r6.
     */
    private void LowInputEventActionPerformed(java.awt.event.ActionEvent evt) {
        boolean b = LowInputEvent.isSelected();
        if (b) {
            DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
        }
        des2.setEnabled(b);
        LowInputMessage.setEnabled(b);
        OffMessageDelayCheckBox.setEnabled(b);
        OffMessageText.setEnabled(b);
        dip.setLowEventMessageSelected(b);
        if (OffMessageDelayCheckBox.isSelected()) {
            OffDelayTime.setEnabled(b);
            offdelaytime.setEnabled(b);
            r4.setEnabled(b);
            r5.setEnabled(b);
            r6.setEnabled(b);
        }
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Mirror of the on-delay handler for the off-delay controls.
     */
    private void OffMessageDelayCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        boolean b = OffMessageDelayCheckBox.isSelected();
        if (b) {
            DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
        }
        OffDelayTime.setEnabled(b);
        offdelaytime.setEnabled(b);
        r4.setEnabled(b);
        r5.setEnabled(b);
        r6.setEnabled(b);
        dip.setOffDelayMessageSelected(b);
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Each unit button stores one character in the model at once: r1, r2 and r3 set the on-delay
     * unit, r4, r5 and r6 the off-delay unit.
     */
    private void r1ActionPerformed(java.awt.event.ActionEvent evt) {
        dip.setOnDelayTimeUnit('s');
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void r2ActionPerformed(java.awt.event.ActionEvent evt) {
        dip.setOnDelayTimeUnit('m');
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void r3ActionPerformed(java.awt.event.ActionEvent evt) {
        dip.setOnDelayTimeUnit('h');
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void r4ActionPerformed(java.awt.event.ActionEvent evt) {
        dip.setOffDelayTimeUnit('s');
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void r5ActionPerformed(java.awt.event.ActionEvent evt) {
        dip.setOffDelayTimeUnit('m');
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void r6ActionPerformed(java.awt.event.ActionEvent evt) {
        dip.setOffDelayTimeUnit('h');
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Recomputed from the whole text on each caret event; with a limit of 98 and a 100-character
     * message this shows -2.
     */
    private void HighInputMessageCaretUpdate(javax.swing.event.CaretEvent evt) {
        remaining_char_count1 = max_char_count - MessageLengthChecker.getLength(HighInputMessage.getText());
        remainingchar1.setText(Integer.toString(remaining_char_count1));
    }

    private void LowInputMessageCaretUpdate(javax.swing.event.CaretEvent evt) {
        remaining_char_count2 = max_char_count - MessageLengthChecker.getLength(LowInputMessage.getText());
        remainingchar2.setText(Integer.toString(remaining_char_count2));

    }

    public void update(java.util.Observable obs, Object obj) {
    }

    /**
     * Registers the four editable text components for undo and redo; the read-only description and
     * count fields are left out.
     */
    public void makeUndoRedoWrapper(UndoRedoWrapper urWrapper) {
        urWrapper.addTextComponent(HighInputMessage);
        urWrapper.addTextComponent(LowInputMessage);
        urWrapper.addTextComponent(OffDelayTime);
        urWrapper.addTextComponent(OnDelayTime);
    }

    /**
     * Components are package-private and created in initComponents, so they are null until
     * setDigialInputPort has run.
     */
    javax.swing.JCheckBox HighInputEvent;
    javax.swing.JTextArea HighInputMessage;
    javax.swing.JCheckBox LowInputEvent;
    javax.swing.JTextArea LowInputMessage;
    javax.swing.JTextField OffDelayTime;
    javax.swing.JCheckBox OffMessageDelayCheckBox;
    javax.swing.JTextArea OffMessageText;
    javax.swing.JTextField OnDelayTime;
    javax.swing.JCheckBox OnMessageDelayCheckBox;
    javax.swing.JTextArea OnMessageText;
    javax.swing.JTextField des1;
    javax.swing.JTextField des2;
    javax.swing.JLabel offdelaytime;
    javax.swing.JLabel ondelaytime;
    javax.swing.JRadioButton r1;
    javax.swing.JRadioButton r2;
    javax.swing.JRadioButton r3;
    javax.swing.JRadioButton r4;
    javax.swing.JRadioButton r5;
    javax.swing.JRadioButton r6;
    javax.swing.JLabel remaining1;
    javax.swing.JLabel remaining2;
    javax.swing.JTextField remainingchar1;
    javax.swing.JTextField remainingchar2;
}
