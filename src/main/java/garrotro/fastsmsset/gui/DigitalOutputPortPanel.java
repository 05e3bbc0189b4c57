/*
 * Builds a Swing panel that edits one DigitalOutputPort: its on and off instruction texts, three
 * optional SMS message texts with live remaining-character counts, an output timer with a unit,
 * and a call-in option. The panel is constructed empty and builds its widgets only when
 * setDigialOutputPort supplies the port. After that, changeLanguage relabels the widgets and
 * getData copies the port's values into them. Checkbox handlers write their flags to the port at
 * once, while the instruction, message and timer texts and the time unit reach the port only when
 * setData runs. Each checkbox, radio button and Default button handler also marks the shared tool
 * model as changed, and setMaxCharCount lets the owner apply a new message limit and collect
 * fields whose text no longer fits.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.tool.undoredo.UndoRedoWrapper;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.DigitalOutputPort;
import garrotro.lib.util.sizefilter.DocumentSizeFilter;
import garrotro.lib.util.sizefilter.MessageDocumentSizeFilter;
import garrotro.lib.util.sizefilter.NumberInputDocumentSizeFilter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.CaretEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * Places its widgets at absolute bounds on a null layout. It implements GuiInterface, so the owner
 * drives it through changeLanguage, getData, setData and makeUndoRedoWrapper.
 */
public class DigitalOutputPortPanel extends JPanel implements GuiInterface {

    /**
     * Position of this port; it is formatted into the IDS_DEFAULT_ON and IDS_DEFAULT_OFF labels
     * and used as index + 7 to tag too-long fields.
     */
    int index;
    private DigitalOutputPort dop;
    /**
     * Message length limit shared by all three message areas: 82 when the settings' send status is
     * on, 98 otherwise, until setMaxCharCount replaces it. initComponents reads it for the filters
     * and remaining texts, so it must be set before the widgets are built.
     */
    private int max_char_count;
    /**
     * Each message area's document is kept both as a Document and cast to AbstractDocument, so
     * setMaxCharCount can later swap in a filter with a new limit.
     */
    private Document confirmOnMessage_doc;
    private AbstractDocument absConfirmOnMessage_doc;
    private Document confirmOffMessage_doc;
    private AbstractDocument absConfirmOffMessage_doc;
    private Document sendMessage_doc;
    private AbstractDocument absSendMessage_doc;
    /**
     * Last computed limit minus measured length for the on, off and reply messages; a negative
     * value means the text is over the limit.
     */
    private int remaining_char_count1;
    private int remaining_char_count2;
    private int remaining_char_count3;
    /**
     * Number of message areas found over the limit by the latest setMaxCharCount call, from 0 to
     * 3.
     */
    private int toolong_message_count;
    /**
     * True when the device type allows call-in. Only setNewFunctionalityStatus sets it, and it is
     * combined with the timer checkbox to enable enableCallIn.
     */
    private boolean openNewFunctionality = false;
    /**
     * These widgets stay null until initComponents runs from setDigialOutputPort. des1 to des3
     * show the relay description, remainChar1 to remainChar3 the remaining counts, and
     * taRemainChar1 to taRemainChar3 the matching explanatory text.
     */
    JButton buttonDefault;
    ButtonGroup buttonGroup1;
    JTextArea confirmOffMessage;
    JTextArea confirmOnMessage;
    JTextField des1;
    JTextField des2;
    JTextField des3;
    JCheckBox enableCallIn;
    JRadioButton h;
    JTextField inputtime;
    JCheckBox isConfirmOffSelected;
    JCheckBox isConfirmOnSelected;
    JCheckBox isNumberIdSelected;
    JCheckBox isReplyMessageSelected;
    JCheckBox isTimeSelected;
    JLabel labelDefault1;
    JLabel labelDefault2;
    JLabel labelDefault3;
    JLabel labelOffInstruction;
    JLabel labelOnInstruction;
    JRadioButton m;
    JTextField outputOffInstruction;
    JTextField outputOnInstruction;
    JTextField remainChar1;
    JTextField remainChar2;
    JTextField remainChar3;
    JRadioButton s;
    JTextArea sendMessage;
    JTextArea taRemainChar1;
    JTextArea taRemainChar2;
    JTextArea taRemainChar3;
    JLabel timelabel;

   
    /**
     * Only records the index, picks the initial limit and sizes the panel. No child widgets exist
     * yet, so the port must be attached through setDigialOutputPort before any other method
     * touches them.
     */
    public DigitalOutputPortPanel(int i) {
        this.index = i;

        if (DataContainer.getDefaultInstance().getSettings().getSendStatus() == true) {
            max_char_count = 82;
        } else {
            max_char_count = 98;
        }

        setBounds(10, 20, 850, 500);
    }
    
    /**
     * Applies a new limit to all three message areas and appends a TooLongMessageField to wf for
     * each area whose current text exceeds it. It must run after setDigialOutputPort, since it
     * reads the text areas and documents created there. Example: with i = 82 and an
     * on-confirmation text measuring 90, remaining_char1 is -8, so that area is added to wf and
     * counted.
     */
    public void setMaxCharCount(int i, ArrayList<TooLongMessageField> wf) {
        // Reset so the count reported at the end covers only this call's three checks.
        toolong_message_count = 0;
        max_char_count = i;
        taRemainChar1.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
        taRemainChar2.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
        taRemainChar3.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));

        // Counts are taken from the fields' current text, not from the port, because edits may not
        // have been copied back by setData yet.
        int remaining_char1 = max_char_count - MessageLengthChecker.getLength(confirmOnMessage.getText());
        int remaining_char2 = max_char_count - MessageLengthChecker.getLength(confirmOffMessage.getText());
        int remaining_char3 = max_char_count - MessageLengthChecker.getLength(sendMessage.getText());
        remainChar1.setText(String.valueOf(remaining_char1));
        remainChar2.setText(String.valueOf(remaining_char2));
        remainChar3.setText(String.valueOf(remaining_char3));

        // New filters replace the old ones. A DocumentFilter sees only later edits, so text
        // already in an area is left as it is, and the over-limit checks below catch it.
        absConfirmOnMessage_doc.setDocumentFilter(new MessageDocumentSizeFilter(max_char_count));
        absConfirmOffMessage_doc.setDocumentFilter(new MessageDocumentSizeFilter(max_char_count));
        absSendMessage_doc.setDocumentFilter(new MessageDocumentSizeFilter(max_char_count));

        // Over-limit areas are tagged with index + 7, so panel index 1 gives 8. Areas that fit get
        // a white background again.
        if (remaining_char1 < 0) {
            TooLongMessageField f = new TooLongMessageField(confirmOnMessage, index + 7);
            wf.add(f);
            toolong_message_count++;
        } else {
            confirmOnMessage.setBackground(Color.WHITE);
        }

        if (remaining_char2 < 0) {
            TooLongMessageField f = new TooLongMessageField(confirmOffMessage, index + 7);
            wf.add(f);
            toolong_message_count++;
        } else {
            confirmOffMessage.setBackground(Color.WHITE);
        }

        if (remaining_char3 < 0) {
            TooLongMessageField f = new TooLongMessageField(sendMessage, index + 7);
            wf.add(f);
            toolong_message_count++;
        } else {
            sendMessage.setBackground(Color.WHITE);
        }

        // This panel's count, from 0 to 3, is passed to the settings GUI of the shared Gui
        // instance through addTooLongMessageCount.
        Gui.getDefaultInstance().getSettingsGui().addTooLongMessageCount(toolong_message_count);
    }

    /**
     * Attaches the port and builds the panel in a fixed order. dop is assigned first because
     * initComponents reads its default instructions. changeLanguage then relabels the new widgets,
     * and getData runs last to fill them from the port.
     */
    public void setDigialOutputPort(DigitalOutputPort dop) {
        this.dop = dop;
        dop.addObserver(this);

        initComponents();

        changeLanguage();

        getData();
    }
    
    /**
     * Creates every widget, attaches verifiers, length filters and listeners, and places each one
     * at fixed pixel bounds. The message area filters take max_char_count as it stands now; later
     * limits arrive through setMaxCharCount.
     */
    private void initComponents() {
    	buttonGroup1 = new ButtonGroup();
        isNumberIdSelected = new JCheckBox();
        labelOnInstruction = new JLabel();
        labelOffInstruction = new JLabel();
        outputOnInstruction = new JTextField();
        outputOffInstruction = new JTextField();
        buttonDefault = new JButton();
        labelDefault1 = new JLabel();
        isConfirmOnSelected = new JCheckBox();
        des1 = new JTextField();
        JScrollPane jScrollPane1 = new JScrollPane();
        confirmOnMessage = new JTextArea();
        remainChar1 = new JTextField();
        isConfirmOffSelected = new JCheckBox();
        des2 = new JTextField();
        JScrollPane jScrollPane2 = new JScrollPane();
        confirmOffMessage = new JTextArea();
        isReplyMessageSelected = new JCheckBox();
        des3 = new JTextField();
        JScrollPane jScrollPane3 = new JScrollPane();
        sendMessage = new JTextArea();
        remainChar2 = new JTextField();
        remainChar3 = new JTextField();
        labelDefault2 = new JLabel();
        labelDefault3 = new JLabel();
        isTimeSelected = new JCheckBox();
        inputtime = new JTextField();
        timelabel = new JLabel();
        s = new JRadioButton();
        m = new JRadioButton();
        h = new JRadioButton();
        JScrollPane jScrollPane4 = new JScrollPane();
        taRemainChar1 = new JTextArea();
        JScrollPane jScrollPane5 = new JScrollPane();
        taRemainChar2 = new JTextArea();
        JScrollPane jScrollPane6 = new JScrollPane();
        taRemainChar3 = new JTextArea();
        enableCallIn = new JCheckBox();

        // With a null layout, setBounds on each child fixes its position and size inside the 850
        // by 500 panel set in the constructor.
        setLayout(null);

        isNumberIdSelected.setText(FastSMSSetLanguage.getDefault().getString("IDS_IDENTIFICATION"));
        isNumberIdSelected.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_IDENTIFICATION"));
        isNumberIdSelected.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                isNumberIdSelectedActionPerformed(evt);
            }
        });

        add(isNumberIdSelected);
        isNumberIdSelected.setBounds(16, 10, 380, 23);

        labelOnInstruction.setText(FastSMSSetLanguage.getDefault().getString("IDS_ON_INSTRUCTION"));
        add(labelOnInstruction);
        labelOnInstruction.setBounds(20, 43, 160, 14);

        labelOffInstruction.setText(FastSMSSetLanguage.getDefault().getString("IDS_OFF_INSTRUCTION"));
        add(labelOffInstruction);
        labelOffInstruction.setBounds(20, 73, 160, 14);

        // The instruction fields get a MessageInputVerifier with setOptionalCharValidStatus(false)
        // and a DocumentSizeFilter of 60. The message areas instead use a default verifier and a
        // filter tied to max_char_count.
        MessageInputVerifier miv1 = new MessageInputVerifier();
        miv1.setOptionalCharValidStatus(false);
        outputOnInstruction.setInputVerifier(miv1);
        Document inputOnInstructiondoc = outputOnInstruction.getDocument();
        // The cast works because a JTextField's default document is a PlainDocument, which extends
        // AbstractDocument.
        AbstractDocument absinputOnInstructionDoc = (AbstractDocument) inputOnInstructiondoc;
        absinputOnInstructionDoc.setDocumentFilter(new DocumentSizeFilter(60));
        add(outputOnInstruction);
        outputOnInstruction.setBounds(200, 40, 200, 20);

        MessageInputVerifier miv2 = new MessageInputVerifier();
        miv2.setOptionalCharValidStatus(false);
        outputOffInstruction.setInputVerifier(miv2);
        Document inputOffInstructiondoc = outputOffInstruction.getDocument();
        AbstractDocument absinputOffInstructionDoc = (AbstractDocument) inputOffInstructiondoc;
        absinputOffInstructionDoc.setDocumentFilter(new DocumentSizeFilter(60));

        add(outputOffInstruction);
        outputOffInstruction.setBounds(200, 70, 200, 20);

        // The button caption is a fixed string that changeLanguage does not relabel.
        buttonDefault.setText("Default");
        buttonDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonDefaultActionPerformed(evt);
            }
        });
        add(buttonDefault);
        buttonDefault.setBounds(300, 100, 100, 20);

        labelDefault1.setText(FastSMSSetLanguage.getDefault().getString("IDS_DEFAULT_VALUE"));
        add(labelDefault1);
        labelDefault1.setBounds(450, 25, 380, 20);

        isConfirmOnSelected.setText(FastSMSSetLanguage.getDefault().getString("IDS_ACTION_ON_MESSAGE"));
        isConfirmOnSelected.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                isConfirmOnSelectedActionPerformed(evt);
            }
        });
        add(isConfirmOnSelected);
        isConfirmOnSelected.setBounds(16, 130, 390, 23);

        // The description fields are read-only and unfocusable, so tabbing skips them;
        // getDeviceDescription fills them.
        des1.setEditable(false);
        des1.setFocusable(false);
        add(des1);
        des1.setBounds(20, 160, 390, 20);

        // Both scroll bars are turned off, so with line and word wrap on, long text wraps at word
        // boundaries instead of scrolling sideways.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        confirmOnMessage.setColumns(20);
        confirmOnMessage.setLineWrap(true);
        confirmOnMessage.setRows(5);
        confirmOnMessage.setWrapStyleWord(true);
        // The verifier runs when focus tries to leave the area.
        confirmOnMessage.setInputVerifier(new MessageInputVerifier());
        confirmOnMessage_doc = confirmOnMessage.getDocument();
        absConfirmOnMessage_doc = (AbstractDocument) confirmOnMessage_doc;
        absConfirmOnMessage_doc.setDocumentFilter(new MessageDocumentSizeFilter(max_char_count));
        // The caret listener refreshes remainChar1 on every caret move, and each insertion or
        // deletion moves the caret, so the count follows typing.
        confirmOnMessage.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                confirmOnMessageCaretUpdate(evt);
            }
        });
        jScrollPane1.setViewportView(confirmOnMessage);

        add(jScrollPane1);
        jScrollPane1.setBounds(19, 190, 390, 50);

        remainChar1.setEditable(false);
        // Placeholder text that getData overwrites with the real remaining count.
        remainChar1.setText("jTextField4");
        remainChar1.setFocusable(false);
        add(remainChar1);
        remainChar1.setBounds(370, 247, 40, 20);

        isConfirmOffSelected.setText(FastSMSSetLanguage.getDefault().getString("IDS_ACTION_OFF_MESSAGE"));
        isConfirmOffSelected.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                isConfirmOffSelectedActionPerformed(evt);
            }
        });
        add(isConfirmOffSelected);
        isConfirmOffSelected.setBounds(16, 350, 390, 23);

        des2.setEditable(false);
        des2.setFocusable(false);
        add(des2);
        des2.setBounds(20, 380, 390, 20);

        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        confirmOffMessage.setColumns(20);
        confirmOffMessage.setLineWrap(true);
        confirmOffMessage.setRows(5);
        confirmOffMessage.setWrapStyleWord(true);
        confirmOffMessage.setInputVerifier(new MessageInputVerifier());
        confirmOffMessage_doc = confirmOffMessage.getDocument();
        absConfirmOffMessage_doc = (AbstractDocument) confirmOffMessage_doc;
        absConfirmOffMessage_doc.setDocumentFilter(new MessageDocumentSizeFilter(max_char_count));
        confirmOffMessage.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                confirmOffMessageCaretUpdate(evt);
            }
        });
        jScrollPane2.setViewportView(confirmOffMessage);

        add(jScrollPane2);
        jScrollPane2.setBounds(20, 410, 390, 50);

        isReplyMessageSelected.setText(FastSMSSetLanguage.getDefault().getString("IDS_ACTION_SAME_MESSAGE"));
        isReplyMessageSelected.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                isReplyMessageSelectedActionPerformed(evt);
            }
        });
        add(isReplyMessageSelected);
        isReplyMessageSelected.setBounds(445, 130, 390, 23);

        des3.setEditable(false);
        des3.setFocusable(false);
        add(des3);
        des3.setBounds(449, 160, 390, 20);

        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        sendMessage.setColumns(20);
        sendMessage.setLineWrap(true);
        sendMessage.setRows(5);
        sendMessage.setWrapStyleWord(true);
        sendMessage.setInputVerifier(new MessageInputVerifier());
        sendMessage_doc = sendMessage.getDocument();
        absSendMessage_doc = (AbstractDocument) sendMessage_doc;
        absSendMessage_doc.setDocumentFilter(new MessageDocumentSizeFilter(max_char_count));
        sendMessage.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                sendMessageCaretUpdate(evt);
            }
        });
        jScrollPane3.setViewportView(sendMessage);

        add(jScrollPane3);
        jScrollPane3.setBounds(449, 190, 390, 50);

        remainChar2.setEditable(false);
        remainChar2.setText("jTextField7");
        remainChar2.setFocusable(false);
        add(remainChar2);
        remainChar2.setBounds(370, 467, 40, 20);

        remainChar3.setEditable(false);
        remainChar3.setText("jTextField8");
        remainChar3.setFocusable(false);
        add(remainChar3);
        remainChar3.setBounds(800, 247, 40, 20);

        // The initial default texts come from the port. changeLanguage, called right after in
        // setDigialOutputPort, replaces them with localized strings formatted with index.
        labelDefault2.setText(dop.getDefaultOnInstruction());
        add(labelDefault2);
        labelDefault2.setBounds(450, 50, 100, 20);

        labelDefault3.setText(dop.getDefaultOffInstruction());
        add(labelDefault3);
        labelDefault3.setBounds(450, 70, 90, 20);

        isTimeSelected.setText(FastSMSSetLanguage.getDefault().getString("IDS_OUTPUT_TIMER"));
        isTimeSelected.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                isTimeSelectedActionPerformed(evt);
            }
        });
        add(isTimeSelected);
        isTimeSelected.setBounds(16, 270, 390, 23);

        // ValueVerifier bounds the time to 0.1 through 99.9, the same range timelabel shows.
        inputtime.setInputVerifier(new ValueVerifier(0.1f, 99.9f));
        Document pdoc1 = inputtime.getDocument();
        AbstractDocument abspDoc1 = (AbstractDocument) pdoc1;
        abspDoc1.setDocumentFilter(new NumberInputDocumentSizeFilter(4, '.'));
        add(inputtime);
        inputtime.setBounds(20, 300, 70, 20);

        timelabel.setText("(0.1...99.9)");
        add(timelabel);
        timelabel.setBounds(100, 300, 58, 20);

        // s, m and h share buttonGroup1, so selecting one clears the others. Their handlers only
        // mark data changed; setData reads the chosen unit back.
        buttonGroup1.add(s);
        s.setText("s");
        s.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sActionPerformed(evt);
            }
        });
        add(s);
        s.setBounds(220, 300, 40, 23);

        buttonGroup1.add(m);
        m.setText("m");
        m.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mActionPerformed(evt);
            }
        });
        add(m);
        m.setBounds(270, 300, 50, 23);

        buttonGroup1.add(h);
        h.setText("h");
        h.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hActionPerformed(evt);
            }
        });
        add(h);
        h.setBounds(320, 300, 50, 23);

        // The taRemainChar areas act as wrapping labels: gray background, no border, no focus and
        // no scroll bars.
        jScrollPane4.setBorder(null);
        jScrollPane4.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        taRemainChar1.setBackground(new Color(240, 240, 240));
        taRemainChar1.setColumns(20);
        taRemainChar1.setLineWrap(true);
        taRemainChar1.setRows(1);
        taRemainChar1.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
        taRemainChar1.setWrapStyleWord(true);
        taRemainChar1.setBorder(null);
        taRemainChar1.setFocusable(false);
        jScrollPane4.setViewportView(taRemainChar1);

        add(jScrollPane4);
        jScrollPane4.setBounds(20, 250, 350, 20);

        jScrollPane5.setBorder(null);
        jScrollPane5.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane5.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        taRemainChar2.setBackground(new Color(240, 240, 240));
        taRemainChar2.setColumns(20);
        taRemainChar2.setLineWrap(true);
        taRemainChar2.setRows(1);
        taRemainChar2.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
        taRemainChar2.setWrapStyleWord(true);
        taRemainChar2.setBorder(null);
        taRemainChar2.setFocusable(false);
        jScrollPane5.setViewportView(taRemainChar2);

        add(jScrollPane5);
        jScrollPane5.setBounds(20, 470, 350, 40);

        jScrollPane6.setBorder(null);
        jScrollPane6.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane6.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        taRemainChar3.setBackground(new Color(240, 240, 240));
        taRemainChar3.setColumns(20);
        taRemainChar3.setLineWrap(true);
        taRemainChar3.setRows(1);
        taRemainChar3.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
        taRemainChar3.setWrapStyleWord(true);
        taRemainChar3.setBorder(null);
        taRemainChar3.setFocusable(false);
        jScrollPane6.setViewportView(taRemainChar3);

        add(jScrollPane6);
        jScrollPane6.setBounds(450, 250, 350, 40);

        // enableCallIn starts enabled here. getData later calls setNewFunctionalityStatus, which
        // sets its enabled state from the device type and the timer checkbox.
        enableCallIn.setText(FastSMSSetLanguage.getDefault().getString("IDS_PERMIT_CALL_IN"));
        enableCallIn.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_TIP_PERMIT_CALL_IN"));
        enableCallIn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enableCallInActionPerformed(evt);
            }
        });
        add(enableCallIn);
        enableCallIn.setBounds(16, 325, 380, 23);
    }

    /**
     * Writes the timer flag to the port and enables the value field, its range label and the unit
     * buttons together. Call-in depends on the timer: it is enabled only when the timer is on and
     * the device allows it. Switching the timer off clears call-in in both the checkbox and the
     * port.
     */
    private void isTimeSelectedActionPerformed(ActionEvent evt) {
        boolean b = isTimeSelected.isSelected();
        dop.setOutputTimerSelected(b);
        inputtime.setEnabled(b);
        timelabel.setEnabled(b);
        s.setEnabled(b);
        m.setEnabled(b);
        h.setEnabled(b);
        enableCallIn.setEnabled(b && openNewFunctionality);
        if (!b) {
            enableCallIn.setSelected(false);
            dop.setCallInStatus(false);
        }
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void isNumberIdSelectedActionPerformed(ActionEvent evt) {
        boolean b = isNumberIdSelected.isSelected();
        dop.setNumberIdSelected(b);
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Enables the on-confirmation description and text along with the checkbox; a disabled area
     * keeps its text but cannot be edited.
     */
    private void isConfirmOnSelectedActionPerformed(ActionEvent evt) {
        boolean b = isConfirmOnSelected.isSelected();
        dop.setOnConfirmationSelected(b);
        des1.setEnabled(b);
        confirmOnMessage.setEnabled(b);
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Same pairing as the on-confirmation handler, for the off-confirmation description and
     * message.
     */
    private void isConfirmOffSelectedActionPerformed(ActionEvent evt) {
        boolean b = isConfirmOffSelected.isSelected();
        dop.setOffConfirmationSelected(b);
        des2.setEnabled(b);
        confirmOffMessage.setEnabled(b);
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Same pairing for the reply description and sendMessage.
     */
    private void isReplyMessageSelectedActionPerformed(ActionEvent evt) {
        boolean b = isReplyMessageSelected.isSelected();
        dop.setReplyMessageSelected(b);
        des3.setEnabled(b);
        sendMessage.setEnabled(b);
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Puts the port's default instructions into the two fields only. The port's own instructions
     * change only when setData copies the fields back.
     */
    private void buttonDefaultActionPerformed(ActionEvent evt) {
        outputOnInstruction.setText(dop.getDefaultOnInstruction());
        outputOffInstruction.setText(dop.getDefaultOffInstruction());
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Example: with a limit of 98 and a text that MessageLengthChecker measures as 10, remainChar1
     * shows 88.
     */
    private void confirmOnMessageCaretUpdate(CaretEvent evt) {
        remaining_char_count1 = max_char_count - MessageLengthChecker.getLength(confirmOnMessage.getText());
        remainChar1.setText(Integer.toString(remaining_char_count1));
    }

    private void confirmOffMessageCaretUpdate(CaretEvent evt) {
        remaining_char_count2 = max_char_count - MessageLengthChecker.getLength(confirmOffMessage.getText());
        remainChar2.setText(Integer.toString(remaining_char_count2));
    }

    private void sendMessageCaretUpdate(CaretEvent evt) {
        remaining_char_count3 = max_char_count - MessageLengthChecker.getLength(sendMessage.getText());
        remainChar3.setText(Integer.toString(remaining_char_count3));
    }

    /**
     * The unit is not written here; setData maps the selected button to 's', 'm' or 'h'.
     */
    private void sActionPerformed(ActionEvent evt) {
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void mActionPerformed(ActionEvent evt) {
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void hActionPerformed(ActionEvent evt) {
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Writes call-in straight to the port; the checkbox can only be clicked while it is enabled by
     * the timer and device rules.
     */
    private void enableCallInActionPerformed(ActionEvent evt) {
        dop.setCallInStatus(enableCallIn.isSelected());
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Reloads every localized caption from FastSMSSetLanguage. The remaining texts are formatted
     * with the current max_char_count and the default labels with index, so both stay correct
     * after a language switch. Field values and counts are untouched.
     */
    @Override
    public void changeLanguage() {
        isNumberIdSelected.setText(FastSMSSetLanguage.getDefault().getString("IDS_IDENTIFICATION"));
        isNumberIdSelected.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_IDENTIFICATION"));
        labelOnInstruction.setText(FastSMSSetLanguage.getDefault().getString("IDS_ON_INSTRUCTION"));
        labelOffInstruction.setText(FastSMSSetLanguage.getDefault().getString("IDS_OFF_INSTRUCTION"));
        labelDefault1.setText(FastSMSSetLanguage.getDefault().getString("IDS_DEFAULT_VALUE"));
        isConfirmOnSelected.setText(FastSMSSetLanguage.getDefault().getString("IDS_ACTION_ON_MESSAGE"));
        taRemainChar1.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
        isConfirmOffSelected.setText(FastSMSSetLanguage.getDefault().getString("IDS_ACTION_OFF_MESSAGE"));
        isReplyMessageSelected.setText(FastSMSSetLanguage.getDefault().getString("IDS_ACTION_SAME_MESSAGE"));
        taRemainChar2.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
        taRemainChar3.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_REMAINING"), max_char_count));
        labelDefault2.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_DEFAULT_ON"), index));
        labelDefault3.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_DEFAULT_OFF"), index));
        isTimeSelected.setText(FastSMSSetLanguage.getDefault().getString("IDS_OUTPUT_TIMER"));
        enableCallIn.setText(FastSMSSetLanguage.getDefault().getString("IDS_PERMIT_CALL_IN"));
        enableCallIn.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_TIP_PERMIT_CALL_IN"));
    }

    /**
     * Copies the port into the widgets, applying the same enable rules as the handlers. The timer
     * checkbox must be set before setNewFunctionalityStatus, which reads it to enable call-in.
     * openNewFunctionality must be computed before enableCallIn is selected, so a disallowed
     * device never shows call-in ticked.
     */
    @Override
    public void getData() {
        getDeviceDescription();

        boolean s1 = dop.getNumberIdSelected();
        isNumberIdSelected.setSelected(s1);
        outputOnInstruction.setText(dop.getOnInstruction());
        outputOffInstruction.setText(dop.getOffInstruction());
        boolean s2 = dop.getOnConfirmationSelected();
        isConfirmOnSelected.setSelected(s2);
        des1.setEnabled(s2);
        confirmOnMessage.setEnabled(s2);
        confirmOnMessage.setText(dop.getOnConfirmationText());
        boolean s3 = dop.getOffConfirmationSelected();
        isConfirmOffSelected.setSelected(s3);
        des2.setEnabled(s3);
        confirmOffMessage.setEnabled(s3);
        confirmOffMessage.setText(dop.getOffConfirmationText());
        boolean s4 = dop.getReplyMessageSelected();
        isReplyMessageSelected.setSelected(s4);
        des3.setEnabled(s4);
        sendMessage.setEnabled(s4);
        sendMessage.setText(dop.getReplyMessageText());
        boolean b = dop.getOutputTimerSelected();
        isTimeSelected.setSelected(b);
        inputtime.setEnabled(b);
        timelabel.setEnabled(b);
        s.setEnabled(b);
        m.setEnabled(b);
        h.setEnabled(b);
        // Float.toString renders the stored time, so 1.5f becomes "1.5".
        inputtime.setText(Float.toString(dop.getOutputTime()));
        // A unit character other than 's', 'm' or 'h' selects no button and leaves the previous
        // selection in place.
        switch (dop.getTimeUnit()) {
            case 's':
                s.setSelected(true);
                break;
            case 'm':
                m.setSelected(true);
                break;
            case 'h':
                h.setSelected(true);
                break;
            default:
                break;
        }

        setNewFunctionalityStatus();
        enableCallIn.setSelected(openNewFunctionality && dop.getCallInStatus());

        labelDefault2.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_DEFAULT_ON"), index));
        labelDefault3.setText(String.format(FastSMSSetLanguage.getDefault().getString("IDS_DEFAULT_OFF"), index));
        // Counts come from the port's texts rather than the fields. Example: a limit of 82 and a
        // reply text measured as 100 gives remainChar3 a value of -18.
        remaining_char_count1 = max_char_count - MessageLengthChecker.getLength(dop.getOnConfirmationText());
        remaining_char_count2 = max_char_count - MessageLengthChecker.getLength(dop.getOffConfirmationText());
        remaining_char_count3 = max_char_count - MessageLengthChecker.getLength(dop.getReplyMessageText());
        remainChar1.setText(Integer.toString(remaining_char_count1));
        remainChar2.setText(Integer.toString(remaining_char_count2));
        remainChar3.setText(Integer.toString(remaining_char_count3));
    }

    /**
     * All three description fields show the same relay description from the settings, so a changed
     * description appears only after this runs again.
     */
    public void getDeviceDescription() {
        des1.setText((DataContainer.getDefaultInstance().getSettings().getSMSRelayDescription()));
        des2.setText((DataContainer.getDefaultInstance().getSettings().getSMSRelayDescription()));
        des3.setText((DataContainer.getDefaultInstance().getSettings().getSMSRelayDescription()));
    }

    /**
     * Copies the editable texts, timer value and unit back into the port. Selection flags are not
     * written here because their handlers already wrote them.
     */
    @Override
    public void setData() {
        dop.setOnInstruction(outputOnInstruction.getText());
        dop.setOffInstruction(outputOffInstruction.getText());
        dop.setOnConfirmationText(confirmOnMessage.getText());
        dop.setOffConfirmationText(confirmOffMessage.getText());
        dop.setReplyMessageText(sendMessage.getText());
        // Float.parseFloat throws NumberFormatException for text such as an empty field or ".",
        // and nothing here catches it. By then the five texts above are already stored, but the
        // time unit below is not.
        dop.setOutputTime(Float.parseFloat(inputtime.getText()));
        // buttonGroup1 lets at most one of s, m and h be selected; if none is, the port keeps its
        // previous unit.
        if (s.isSelected()) {
            dop.setTimeUnit('s');
        }

        if (m.isSelected()) {
            dop.setTimeUnit('m');
        }

        if (h.isSelected()) {
            dop.setTimeUnit('h');
        }
    }

    @Override
    public void update(Observable o, Object arg) {
    }
    
    /**
     * Registers the six editable text components with the undo/redo wrapper; the read-only
     * description and count fields are not registered.
     */
    @Override
    public void makeUndoRedoWrapper(UndoRedoWrapper urWrapper) {
        urWrapper.addTextComponent(confirmOffMessage);
        urWrapper.addTextComponent(confirmOnMessage);
        urWrapper.addTextComponent(outputOffInstruction);
        urWrapper.addTextComponent(outputOnInstruction);
        urWrapper.addTextComponent(inputtime);
        urWrapper.addTextComponent(sendMessage);
    }

    // Call-in is offered on all device types except CMS-10 and CMS-10AD.
    public void setNewFunctionalityStatus() {
        // Reset first so that switching back to a CMS-10 or CMS-10AD turns the option off again.
        openNewFunctionality = false;
        String deviceType = DataContainer.getDefaultInstance().getSettings().getDeviceType();

        if (!(deviceType.equals("CMS-10") || deviceType.equals("CMS-10AD"))) {
            openNewFunctionality = true;
        }

        // Call-in can be toggled only when the device allows it and the timer is on; a CMS-10 with
        // the timer on still leaves it disabled.
        enableCallIn.setEnabled(openNewFunctionality && isTimeSelected.isSelected());

        // On a disallowed device, call-in is cleared in the port as well as in the checkbox, so a
        // stored call-in flag does not persist.
        if (!openNewFunctionality) {
            enableCallIn.setSelected(false);
            dop.setCallInStatus(false);
        }
    }
}
