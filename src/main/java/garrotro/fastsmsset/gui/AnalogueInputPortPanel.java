/*
 * Edits one analog input channel's settings in a Swing panel: unit and decimal format, scaling
 * range, high and low limits with their messages, change, delay and lock options, periodic sending
 * and a value request. setAnalogInputPort must be called first; it builds the widgets, attaches
 * the VoltageDiagram, applies the language strings and loads the values through getData. Most
 * edits go straight to the AnalogInputPort from listeners and raise the toolmodel's data-changed
 * flag, while setData copies the remaining texts and flags back in one pass. The panel observes
 * the port, and update reformats the scaling fields and re-bounds the limit verifiers whenever the
 * port notifies. paintComponent draws a red and a blue limit line and a sine wave crossing both
 * beside the message fields.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.tool.undoredo.UndoRedoWrapper;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.AnalogInputPort;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.PeriodicalTime;
import garrotro.lib.util.sizefilter.DocumentSizeFilter;
import garrotro.lib.util.sizefilter.FloatNumberInputDocumentSizeFilter;
import garrotro.lib.util.sizefilter.NumberInputDocumentSizeFilter;
import garrotro.lib.util.sizefilter.TimeInputDocumentSizeFilter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * Panel for AnalogueInputPort.
 **/

public class AnalogueInputPortPanel extends JPanel
        implements GuiInterface {

    /**
     * Stroke of width 2 with butt caps, round joins and a miter limit of 140.
     */
    private static final BasicStroke bold_line_stroke = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 140.0f);
    /**
     * Channel index given to the constructor; the checkbox handlers pass index - 1 to
     * DataContainer.checkInputReceiver.
     */
    private int index;
    /**
     * Port being edited; null until setAnalogInputPort, and most methods here and the verifier's
     * formatting read it.
     */
    private AnalogInputPort aip;
    /**
     * Created in setAnalogInputPort and placed in supanel; it receives the unit as vertical label
     * and the longer of the max and min texts as vertical number.
     */
    private VoltageDiagram voltageDiagram;
    /**
     * Formatter for the max, min, limit and change values; starts as a default DecimalFormat and
     * is rebuilt from the port's format string in getData and update.
     */
    private DecimalFormat dt;

    JLabel answer;

    /**
     * Widgets are created in initComponents, not at declaration, so all of them are null until
     * setAnalogInputPort has run; changeLanguage, getData, setData and update must not be called
     * before that.
     */
    JTextField changedmessage;
    JTextField changethanvalue;
    JComboBox<String> chooseday;
    JComboBox<String> choosehour;
    JComboBox<String> chooseweekday;
    JTextField delaytime;
    JLabel dflabel;
    JCheckBox enablevaluerequest;
    JCheckBox exceedhighenable;
    JCheckBox exceedlowlenable;
    JCheckBox fallbelowhighenable;
    JCheckBox fallbelowlowenable;
    JComboBox<String> fomatchoose;
    JTextField highlevel;
    JTextField highmessage;
    JCheckBox ifchange;
    JTextField inputanswer;
    JTextField inputperiodmessage;
    JTextField inputrequest;
    JTextField inputtime;
    JTextField locktime;
    JTextField lowlevel;
    JTextField lowmessage;
    JTextField maxinput;
    JLabel maxlabel;
    JCheckBox messagedelay;
    JCheckBox messagelock;
    JTextField mininput;
    JLabel minlabel;
    JPanel mpanel;
    JTextField okmessage;
    JLabel periodmessage;

    /**
     * Radio buttons in three groups: rs1, rm1 and rh1 pick the delay unit, rs2, rm2 and rh2 the
     * lock unit, and rh, rd, rw and rm the hourly, daily, weekly or monthly period.
     */
    JRadioButton rd;
    JLabel request;
    JRadioButton rh;
    JRadioButton rh1;
    JRadioButton rh2;
    JRadioButton rm;
    JRadioButton rm1;
    JRadioButton rm2;
    JRadioButton rs1;
    JRadioButton rs2;
    JRadioButton rw;
    JCheckBox sendvalueperiod;
    /**
     * supanel holds the unit and scaling widgets plus the diagram; mpanel holds the message
     * section below it.
     */
    JPanel supanel;
    JLabel u1;
    JLabel u2;
    JTextField unitinput;
    JLabel unitlabel;
    JLabel unitlabel1;
    JLabel unitlabel2;
    JLabel unitlabel3;

    /**
     * Constructor - AnalogueInputPortPanel
     * @param index
     *        the index of the analog channel
     **/
    public AnalogueInputPortPanel(final int index) {
        // Only the index and bounds are set here; the widgets wait for setAnalogInputPort because
        // their verifiers take default values from the port.
        this.index = index;
        dt = new DecimalFormat();
        // Parents use null layout, so the size is fixed by hand: the 565 height is mpanel's top of
        // 150 plus its height of 415, and 500 leaves room for both 480-wide subpanels placed at x
        // 10.
        setBounds(0, 30, 500, 565);
    }

    /**
     * To set the analog input port
     **/
    public void setAnalogInputPort(final AnalogInputPort aip) {
        // The port must be stored before initComponents, because the verifiers built there take
        // their fallback values from it, e.g. maxinput falls back to aip.getMaxValue().
        this.aip = aip;
        // Registers this panel with the Observable port so its notifications reach update.
        aip.addObserver(this);

        initComponents();

        // Created after initComponents because it goes into supanel, which initComponents builds,
        // and before changeLanguage, which calls voltageDiagram.changeLanguage().
        voltageDiagram = new VoltageDiagram(aip);
        voltageDiagram.setAnalogInputPortPanel(this);
        voltageDiagram.setVerticalLabel(aip.getUnit());

        supanel.add(voltageDiagram);
        changeLanguage();
        // Loads the values last, once every widget and the diagram exist.
        getData();
    }

    /**
     * To change analogue input language
     **/
    @Override
    public void changeLanguage() {

        // Every caption is pulled from FastSMSSetLanguage's default instance, so calling this
        // again after a language switch relabels the panel in place; the mpanel border set in
        // initComponents is replaced here by a plain titled border.
        supanel.setBorder(BorderFactory.createTitledBorder(FastSMSSetLanguage.getDefault().getString("IDS_UNIT_AND_SCALING")));
        mpanel.setBorder(BorderFactory.createTitledBorder(FastSMSSetLanguage.getDefault().getString("IDS_MESSAGES")));
        unitlabel.setText(FastSMSSetLanguage.getDefault().getString("IDS_UNIT"));
        dflabel.setText(FastSMSSetLanguage.getDefault().getString("IDS_DECIMAL_FORMAT"));
        maxlabel.setText(FastSMSSetLanguage.getDefault().getString("IDS_MAXIMUM_SHORT"));
        minlabel.setText(FastSMSSetLanguage.getDefault().getString("IDS_MINIMUM_SHORT"));
        ifchange.setText(FastSMSSetLanguage.getDefault().getString("IDS_MSG_AFTER_DELTA"));
        ifchange.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_DELTA"));
        messagedelay.setText(FastSMSSetLanguage.getDefault().getString("IDS_DELAY_TIME"));
        messagedelay.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_DELAY"));
        messagelock.setText(FastSMSSetLanguage.getDefault().getString("IDS_LOCK_TIME"));
        messagelock.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_LOCK_TIME"));
        sendvalueperiod.setText(FastSMSSetLanguage.getDefault().getString("IDS_SELECT_CYCLIC"));
        sendvalueperiod.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_CYCLIC"));
        rh.setText(FastSMSSetLanguage.getDefault().getString("IDS_HOURLY"));
        rd.setText(FastSMSSetLanguage.getDefault().getString("IDS_DAILY"));
        rw.setText(FastSMSSetLanguage.getDefault().getString("IDS_WEEKLY"));
        rm.setText(FastSMSSetLanguage.getDefault().getString("IDS_MONTHLY"));
        periodmessage.setText(FastSMSSetLanguage.getDefault().getString("IDS_MSG_CYCLIC"));
        periodmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_CYCLIC"));
        enablevaluerequest.setText(FastSMSSetLanguage.getDefault().getString("IDS_SELECT_ASK_VALUE"));
        enablevaluerequest.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_ASK_CMD"));
        request.setText(FastSMSSetLanguage.getDefault().getString("IDS_CMD_ASK_VALUE"));
        answer.setText(FastSMSSetLanguage.getDefault().getString("IDS_MSG_ANSWER"));
        // Message hints end with the current decimal format and unit, e.g. format "d.d" and unit
        // "V" append "d.dV"; unitinputCaretUpdate and fomatchooseActionPerformed rebuild the same
        // six hints when either part changes.
        highmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        okmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        lowmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        changedmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        inputperiodmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        inputanswer.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        highlevel.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_LIMIT"));
        lowlevel.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_LIMIT"));
        voltageDiagram.changeLanguage();
        // The weekday model is rebuilt on each call, so the stored weekday is selected again
        // afterward to keep the selection across the model swap.
        chooseweekday.setModel(new DefaultComboBoxModel<String>(PeriodicalTime.getWeekdayModel()));
        chooseweekday.setSelectedItem(aip.getSendValueTime().getWeekday());
    }

    /**
     * To show analog data
     **/
    @Override
    public void getData() {
        // dt is rebuilt first so every number below uses the port's format, e.g. "d.dd" shows a
        // max of 10 as "10.00".
        dt = getDecimalFormat(aip.getDecimalFormat());
        unitinput.setText(aip.getUnit());
        u1.setText(aip.getUnit());
        u2.setText(aip.getUnit());
        maxinput.setText(dt.format(aip.getMaxValue()));
        mininput.setText(dt.format(aip.getMinValue()));
        fomatchoose.setSelectedItem(aip.getDecimalFormat());
        voltageDiagram.setVerticalLabel(aip.getUnit());
        // setSelected on these buttons fires no ActionEvent, so loading does not run the click
        // handlers; each enable state is therefore mirrored by hand from the same flag.
        exceedhighenable.setSelected(aip.getExceedHighLevelEnable());
        highmessage.setEnabled(aip.getExceedHighLevelEnable());
        exceedlowlenable.setSelected(aip.getExceedLowLevelEnable());
        fallbelowhighenable.setSelected(aip.getFallBelowHighLevelEnable());
        // okmessage is shared by the exceed-low and fall-below-high checkboxes, so it is enabled
        // when either is on, the same rule the two click handlers apply.
        okmessage.setEnabled(aip.getExceedLowLevelEnable() || aip.getFallBelowHighLevelEnable());
        fallbelowlowenable.setSelected(aip.getFallBelowLowLevelEnable());
        lowmessage.setEnabled(aip.getFallBelowLowLevelEnable());
        highmessage.setText(aip.getlevelTooHighText());
        okmessage.setText(aip.getlevelOkText());
        lowmessage.setText(aip.getlevelTooLowText());
        ((FloatNumberInputVerifier) highlevel.getInputVerifier()).setMaxValue(aip.getRealMaxValue());
        ((FloatNumberInputVerifier) highlevel.getInputVerifier()).setMinValue(aip.getRealMinValue());
        ((FloatNumberInputVerifier) highlevel.getInputVerifier()).setRightValue(aip.getDefaultHighValueLimit());
        // The limit verifiers are bounded to the port's real min and max before the text is set,
        // with the default high and low limits as fallback values; update later bounds them to the
        // default limits instead.
        highlevel.setText(dt.format(aip.getHighLevelLimit()));
        ((FloatNumberInputVerifier) lowlevel.getInputVerifier()).setMaxValue(aip.getRealMaxValue());
        ((FloatNumberInputVerifier) lowlevel.getInputVerifier()).setMinValue(aip.getRealMinValue());
        ((FloatNumberInputVerifier) lowlevel.getInputVerifier()).setRightValue(aip.getDefaultLowValueLimit());
        lowlevel.setText(dt.format(aip.getLowLevelLimit()));
        unitlabel1.setText(aip.getUnit());
        unitlabel2.setText(aip.getUnit());
        ifchange.setSelected(aip.getChangeEnable());
        changethanvalue.setEnabled(aip.getChangeEnable());
        changedmessage.setEnabled(aip.getChangeEnable());
        changethanvalue.setText(dt.format(aip.getMinChangeValue()));
        changedmessage.setText(aip.getValueChangedText());
        unitlabel3.setText(aip.getUnit());
        messagedelay.setSelected(aip.getMessageDelayEnalbed());
        delaytime.setEnabled(aip.getMessageDelayEnalbed());
        rs1.setEnabled(aip.getMessageDelayEnalbed());
        rm1.setEnabled(aip.getMessageDelayEnalbed());
        rh1.setEnabled(aip.getMessageDelayEnalbed());
        // Delay and lock times are shown with Float.toString rather than dt, e.g. 5 shows as "5.0"
        // whatever format is chosen.
        delaytime.setText(Float.toString(aip.getMessageDelayTime()));
        // A unit code other than 's', 'm' or 'h' leaves the group's current selection untouched.
        switch (aip.getMessageDelayTimeUnit()) {
            case 's':
                rs1.setSelected(true);
                break;
            case 'm':
                rm1.setSelected(true);
                break;
            case 'h':
                rh1.setSelected(true);
                break;
        }
        messagelock.setSelected(aip.getMessageLockTimeEnabled());
        locktime.setEnabled(aip.getMessageLockTimeEnabled());
        rs2.setEnabled(aip.getMessageLockTimeEnabled());
        rm2.setEnabled(aip.getMessageLockTimeEnabled());
        rh2.setEnabled(aip.getMessageLockTimeEnabled());
        locktime.setText(Float.toString(aip.getMessageLockTime()));
        switch (aip.getMessageLockTimeUnit()) {
            case 's':
                rs2.setSelected(true);
                break;
            case 'm':
                rm2.setSelected(true);
                break;
            case 'h':
                rh2.setSelected(true);
                break;
        }
        sendvalueperiod.setSelected(aip.getSendValuePeriodicallyEnabled());
        rh.setEnabled(aip.getSendValuePeriodicallyEnabled());
        rd.setEnabled(aip.getSendValuePeriodicallyEnabled());
        rw.setEnabled(aip.getSendValuePeriodicallyEnabled());
        rm.setEnabled(aip.getSendValuePeriodicallyEnabled());
        rh.setSelected(aip.getSendValueTime().getHourly());
        rd.setSelected(aip.getSendValueTime().getDaily());
        rw.setSelected(aip.getSendValueTime().getWeekly());
        rm.setSelected(aip.getSendValueTime().getMonthly());
        // The time field serves daily, weekly and monthly sending; hourly uses choosehour instead,
        // so the field stays disabled in hourly mode even when periodic sending is on.
        if (aip.getSendValueTime().getHourly() == false) {
            inputtime.setEnabled(aip.getSendValuePeriodicallyEnabled());
        } else {
            inputtime.setEnabled(false);
        }
        // Each period box is enabled only when periodic sending is on and its own period is
        // chosen, e.g. weekly enables chooseweekday alone.
        choosehour.setEnabled(aip.getSendValuePeriodicallyEnabled() && aip.getSendValueTime().getHourly());
        chooseweekday.setEnabled(aip.getSendValuePeriodicallyEnabled() && aip.getSendValueTime().getWeekly());
        chooseday.setEnabled(aip.getSendValuePeriodicallyEnabled() && aip.getSendValueTime().getMonthly());
        inputperiodmessage.setEnabled(aip.getSendValuePeriodicallyEnabled());
        inputtime.setText(aip.getSendValueTime().getTime());
        choosehour.setSelectedItem(aip.getSendValueTime().getHours());
        chooseweekday.setSelectedItem(aip.getSendValueTime().getWeekday());
        chooseday.setSelectedItem(aip.getSendValueTime().getDay());
        inputperiodmessage.setText(aip.getPeriodicalText());
        boolean b = aip.getValueRequestEnabled();
        enablevaluerequest.setSelected(b);
        inputrequest.setEnabled(b);
        inputanswer.setEnabled(b);
        inputrequest.setText(aip.getRequestText());
        inputanswer.setText(aip.getAnswerText());
    }

    /**
     * To set analog input data
     **/
    @Override
    public void setData() {
        // Copies texts and flags back to the port in one pass; the hour, weekday, day, period and
        // the delay and lock units are already written by their handlers and are not read here.
        aip.setlevelTooHighText(highmessage.getText());
        aip.setlevelTooLowText(lowmessage.getText());
        aip.setlevelOkText(okmessage.getText());
        aip.setExceedHighLevelEnable(exceedhighenable.isSelected());
        aip.setFallBelowHighLevelEnable(fallbelowhighenable.isSelected());
        aip.setExceedLowLevelEnable(exceedlowlenable.isSelected());
        aip.setFallBelowLowLevelEnable(fallbelowlowenable.isSelected());
        aip.setChangeEnable(ifchange.isSelected());
        // parseFloat needs float text here; the verifiers replace empty or malformed text when
        // focus leaves these fields, and dt's English symbols keep '.' as the separator that
        // parseFloat expects.
        aip.setMinChangeValue(Float.parseFloat(changethanvalue.getText()));
        aip.setValueChangedText(changedmessage.getText());
        aip.setMessageDelayEnalbed(messagedelay.isSelected());
        aip.setMessageDelayTime(Float.parseFloat(delaytime.getText()));
        aip.setMessageLockTimeEnabled(messagelock.isSelected());
        aip.setMessageLockTime(Float.parseFloat(locktime.getText()));
        aip.setSendValuePeriodicallyEnabled(sendvalueperiod.isSelected());
        // The time text goes to the port's PeriodicalTime object, not to the port itself.
        aip.getSendValueTime().setTime(inputtime.getText());
        aip.setPeriodicalText(inputperiodmessage.getText());
        aip.setValueRequestEnabled(enablevaluerequest.isSelected());
        aip.setRequestText(inputrequest.getText());
        aip.setAnswerText(inputanswer.getText());
        // The scaling range and both limits are handed over in one call, ordered max, min, high,
        // low.
        aip.setKeyValue(Float.parseFloat(maxinput.getText()), Float.parseFloat(mininput.getText()), Float.parseFloat(highlevel.getText()), Float.parseFloat(lowlevel.getText()));
    }

    /**
     * Builds both subpanels with absolute bounds, attaching to each field a filter that limits
     * what can be typed, a verifier that repairs the text when focus leaves, and listeners that
     * forward edits to the handlers below. Reads aip for verifier defaults, so the port must be
     * set first.
     */
    private void initComponents() {
        // Three groups keep one choice selected at a time: group 1 for delay units, group 2 for
        // lock units, group 3 for the period.
        ButtonGroup buttonGroup1 = new ButtonGroup();
        ButtonGroup buttonGroup2 = new ButtonGroup();
        ButtonGroup buttonGroup3 = new ButtonGroup();
        supanel = new JPanel();
        unitlabel = new JLabel();
        dflabel = new JLabel();
        fomatchoose = new JComboBox<String>();
        maxlabel = new JLabel();
        minlabel = new JLabel();
        maxinput = new JTextField();
        mininput = new JTextField();
        unitinput = new JTextField();
        u1 = new JLabel();
        u2 = new JLabel();
        mpanel = new JPanel();
        okmessage = new JTextField();
        lowlevel = new JTextField();
        unitlabel2 = new JLabel();
        lowmessage = new JTextField();
        highlevel = new JTextField();
        unitlabel1 = new JLabel();
        highmessage = new JTextField();
        ifchange = new JCheckBox();
        changethanvalue = new JTextField();
        unitlabel3 = new JLabel();
        changedmessage = new JTextField();
        messagedelay = new JCheckBox();
        locktime = new JTextField();
        rh1 = new JRadioButton();
        rh2 = new JRadioButton();
        rm1 = new JRadioButton();
        messagelock = new JCheckBox();
        delaytime = new JTextField();
        rs1 = new JRadioButton();
        rs2 = new JRadioButton();
        rm2 = new JRadioButton();
        sendvalueperiod = new JCheckBox();
        rm = new JRadioButton();
        rd = new JRadioButton();
        rw = new JRadioButton();
        chooseday = new JComboBox<String>();
        chooseweekday = new JComboBox<String>();
        periodmessage = new JLabel();
        inputperiodmessage = new JTextField();
        answer = new JLabel();
        request = new JLabel();
        inputanswer = new JTextField();
        inputrequest = new JTextField();
        fallbelowlowenable = new JCheckBox();
        exceedhighenable = new JCheckBox();
        fallbelowhighenable = new JCheckBox();
        exceedlowlenable = new JCheckBox();
        inputtime = new JTextField();
        enablevaluerequest = new JCheckBox();
        rh = new JRadioButton();
        choosehour = new JComboBox<String>();

        // With null layout every child's position comes from its setBounds call, so moving a
        // widget means editing its coordinates, and paintComponent derives its lines from the
        // unitlabel1, unitlabel2 and mpanel positions.
        setLayout(null);

        supanel.setBorder(BorderFactory.createTitledBorder(""));
        supanel.setLayout(null);

        supanel.add(unitlabel);
        unitlabel.setBounds(10, 20, 100, 20);

        supanel.add(dflabel);
        dflabel.setBounds(10, 50, 100, 20);

        // These four codes are the ones getDecimalFormat recognises; any other string would get
        // three decimals.
        fomatchoose.setModel(new DefaultComboBoxModel<String>(new String[]{"d", "d.d", "d.dd", "d.ddd"}));
        fomatchoose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fomatchooseActionPerformed(evt);
            }
        });

        supanel.add(fomatchoose);
        fomatchoose.setBounds(115, 50, 60, 20);

        supanel.add(maxlabel);
        maxlabel.setBounds(10, 80, 100, 20);

        supanel.add(minlabel);
        minlabel.setBounds(10, 110, 100, 20);

        // No bounds are ever set on this verifier, so it only checks the text's form; its fallback
        // is the max value read now, at build time.
        maxinput.setInputVerifier(new FloatNumberInputVerifier(aip.getMaxValue()));
        maxinput.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                maxinputFocusLost(evt);
            }
        });
        // Typing clears the toolmodel's save status and maxinputFocusLost sets it again, so it
        // stays off while the max is being edited.
        maxinput.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                maxinputKeyTyped(evt);
            }
        });
        // Each text field's Document is cast to AbstractDocument to attach a filter; the float
        // filter is built with 10 and the '-' and '.' characters.
        Document pdoc1 = maxinput.getDocument();
        AbstractDocument abspDoc1 = (AbstractDocument) pdoc1;
        abspDoc1.setDocumentFilter(new FloatNumberInputDocumentSizeFilter(10, '-', '.'));

        supanel.add(maxinput);
        maxinput.setBounds(115, 80, 60, 20);

        // Same setup as maxinput, with the min value as fallback and mininputKeyTyped clearing the
        // save status.
        mininput.setInputVerifier(new FloatNumberInputVerifier(aip.getMinValue()));
        mininput.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mininputFocusLost(evt);
            }
        });
        mininput.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                mininputKeyTyped(evt);
            }
        });
        Document pdoc2 = mininput.getDocument();
        AbstractDocument abspDoc2 = (AbstractDocument) pdoc2;
        abspDoc2.setDocumentFilter(new FloatNumberInputDocumentSizeFilter(10, '-', '.'));

        supanel.add(mininput);
        mininput.setBounds(115, 110, 60, 20);

        // The unit is capped at 10 characters, and every caret event runs unitinputCaretUpdate,
        // which writes the text straight to the port.
        unitinput.setInputVerifier(new MessageInputVerifier());
        Document doc = unitinput.getDocument();
        AbstractDocument absDoc = (AbstractDocument) doc;
        absDoc.setDocumentFilter(new DocumentSizeFilter(10));
        unitinput.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                unitinputCaretUpdate(evt);
            }
        });

        supanel.add(unitinput);
        unitinput.setBounds(115, 20, 60, 20);

        supanel.add(u1);
        u1.setBounds(180, 80, 75, 20);

        supanel.add(u2);
        u2.setBounds(180, 110, 75, 20);

        add(supanel);
        supanel.setBounds(10, 0, 480, 150);

        // The title and black title colour set here last only until changeLanguage installs its
        // own titled border.
        mpanel.setBorder(BorderFactory.createTitledBorder(null, FastSMSSetLanguage.getDefault().getString("IDS_MESSAGES"),
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                null, new Color(0, 0, 0)));
        // Minimum and preferred size match the bounds set at the end, 480 by 415.
        mpanel.setMinimumSize(new Dimension(480, 415));
        mpanel.setOpaque(false);
        mpanel.setPreferredSize(new Dimension(480, 415));
        mpanel.setLayout(null);

        okmessage.setInputVerifier(new MessageInputVerifier());
        Document okmessagedoc = okmessage.getDocument();
        AbstractDocument absokmessageDoc = (AbstractDocument) okmessagedoc;
        // The level messages are capped at 60 characters, as are the change and periodic messages.
        absokmessageDoc.setDocumentFilter(new DocumentSizeFilter(60));

        mpanel.add(okmessage);
        okmessage.setBounds(9, 73, 280, 20);

        // The low limit starts bounded between the default low and high limits and falls back to
        // the default low; getData and update re-bound it later.
        FloatNumberInputVerifier minVerifier = new FloatNumberInputVerifier(aip.getDefaultLowValueLimit());
        minVerifier.setMinValue(aip.getDefaultLowValueLimit());
        minVerifier.setMaxValue(aip.getDefaultHighValueLimit());
        lowlevel.setInputVerifier(minVerifier);
        lowlevel.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                lowlevelFocusLost(evt);
            }
        });
        lowlevel.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                lowlevelKeyTyped(evt);
            }
        });
        Document pdoc4 = lowlevel.getDocument();
        AbstractDocument abspDoc4 = (AbstractDocument) pdoc4;
        abspDoc4.setDocumentFilter(new FloatNumberInputDocumentSizeFilter(10, '-', '.'));

        mpanel.add(lowlevel);
        lowlevel.setBounds(9, 99, 60, 20);

        mpanel.add(unitlabel2);
        unitlabel2.setBounds(75, 104, 60, 10);

        lowmessage.setInputVerifier(new MessageInputVerifier());
        Document lowmessagedoc = lowmessage.getDocument();
        AbstractDocument abslowmessageDoc = (AbstractDocument) lowmessagedoc;
        abslowmessageDoc.setDocumentFilter(new DocumentSizeFilter(60));

        mpanel.add(lowmessage);
        lowmessage.setBounds(9, 125, 280, 20);

        // Mirror of the low limit setup, with the default high limit as fallback.
        FloatNumberInputVerifier maxVerifier = new FloatNumberInputVerifier(aip.getDefaultHighValueLimit());
        maxVerifier.setMaxValue(aip.getDefaultHighValueLimit());
        maxVerifier.setMinValue(aip.getDefaultLowValueLimit());
        highlevel.setInputVerifier(maxVerifier);
        highlevel.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                highlevelFocusLost(evt);
            }
        });
        highlevel.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                highlevelKeyTyped(evt);
            }
        });
        Document pdoc3 = highlevel.getDocument();
        AbstractDocument abspDoc3 = (AbstractDocument) pdoc3;
        abspDoc3.setDocumentFilter(new FloatNumberInputDocumentSizeFilter(10, '-', '.'));

        mpanel.add(highlevel);
        highlevel.setBounds(9, 47, 60, 20);

        mpanel.add(unitlabel1);
        unitlabel1.setBounds(75, 52, 60, 10);

        highmessage.setInputVerifier(new MessageInputVerifier());
        Document highmessagedoc = highmessage.getDocument();
        AbstractDocument abshighmessageDoc = (AbstractDocument) highmessagedoc;
        abshighmessageDoc.setDocumentFilter(new DocumentSizeFilter(60));
        // Only the high message gets an explicit 11 point SansSerif font; style 0 is Font.PLAIN.
        highmessage.setFont(new java.awt.Font("SansSerif", 0, 11));

        mpanel.add(highmessage);
        highmessage.setBounds(9, 20, 280, 21);

        ifchange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ifchangeActionPerformed(evt);
            }
        });

        mpanel.add(ifchange);
        ifchange.setBounds(5, 152, 210, 21);

        // The minimum change is bounded from the default change value to ten times it, e.g. a
        // default of 0.5 allows 0.5 to 5.0 and falls back to 0.5.
        FloatNumberInputVerifier changethanvalueVerifier = new FloatNumberInputVerifier(aip.getDefaultChangeValue());
        changethanvalueVerifier.setMaxValue(aip.getDefaultChangeValue() * 10);
        changethanvalueVerifier.setMinValue(aip.getDefaultChangeValue());
        changethanvalue.setInputVerifier(changethanvalueVerifier);
        Document pdoc5 = changethanvalue.getDocument();
        AbstractDocument abspDoc5 = (AbstractDocument) pdoc5;
        abspDoc5.setDocumentFilter(new FloatNumberInputDocumentSizeFilter(10, '-', '.'));
        changethanvalue.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                changethanvalueKeyTyped(evt);
            }
        });

        mpanel.add(changethanvalue);
        changethanvalue.setBounds(220, 152, 70, 20);

        mpanel.add(unitlabel3);
        unitlabel3.setBounds(300, 152, 170, 20);

        changedmessage.setInputVerifier(new MessageInputVerifier());
        Document changedmessagedoc = changedmessage.getDocument();
        AbstractDocument abschangedmessageDoc = (AbstractDocument) changedmessagedoc;
        abschangedmessageDoc.setDocumentFilter(new DocumentSizeFilter(60));

        mpanel.add(changedmessage);
        changedmessage.setBounds(150, 177, 320, 20);

        messagedelay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                messagedelayActionPerformed(evt);
            }
        });

        mpanel.add(messagedelay);
        messagedelay.setBounds(5, 204, 210, 21);

        // The lock time uses a ValueVerifier built with 1 and 99.9 and a number filter built with
        // 4 and '.'; the delay time below uses the same pair.
        locktime.setInputVerifier(new ValueVerifier(1, (float) 99.9));
        Document pdoc7 = locktime.getDocument();
        AbstractDocument abspDoc7 = (AbstractDocument) pdoc7;
        abspDoc7.setDocumentFilter(new NumberInputDocumentSizeFilter(4, '.'));

        mpanel.add(locktime);
        locktime.setBounds(220, 230, 70, 20);

        // The six unit buttons carry fixed labels h, m and s that changeLanguage does not touch.
        buttonGroup1.add(rh1);
        rh1.setText("h");
        rh1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rh1ActionPerformed(evt);
            }
        });

        mpanel.add(rh1);
        rh1.setBounds(420, 203, 40, 23);

        buttonGroup2.add(rh2);
        rh2.setText("h");
        rh2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rh2ActionPerformed(evt);
            }
        });

        mpanel.add(rh2);
        rh2.setBounds(420, 229, 50, 23);

        buttonGroup1.add(rm1);
        rm1.setText("m");
        rm1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rm1ActionPerformed(evt);
            }
        });

        mpanel.add(rm1);
        rm1.setBounds(360, 203, 50, 23);

        messagelock.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                messagelockActionPerformed(evt);
            }
        });

        mpanel.add(messagelock);
        messagelock.setBounds(5, 230, 210, 20);

        delaytime.setInputVerifier(new ValueVerifier(1, (float) 99.9));
        Document pdoc6 = delaytime.getDocument();
        AbstractDocument abspDoc6 = (AbstractDocument) pdoc6;
        abspDoc6.setDocumentFilter(new NumberInputDocumentSizeFilter(4, '.'));

        mpanel.add(delaytime);
        delaytime.setBounds(220, 204, 70, 20);

        buttonGroup1.add(rs1);
        rs1.setText("s");
        rs1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rs1ActionPerformed(evt);
            }
        });

        mpanel.add(rs1);
        rs1.setBounds(300, 203, 50, 23);

        buttonGroup2.add(rs2);
        // rs2 starts selected, so the lock group shows seconds until getData selects the stored
        // unit, while the delay group starts with no selection.
        rs2.setSelected(true);
        rs2.setText("s");
        rs2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rs2ActionPerformed(evt);
            }
        });

        mpanel.add(rs2);
        rs2.setBounds(300, 229, 60, 23);

        buttonGroup2.add(rm2);
        rm2.setText("m");
        rm2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rm2ActionPerformed(evt);
            }
        });

        mpanel.add(rm2);
        rm2.setBounds(360, 229, 50, 23);

        sendvalueperiod.setDoubleBuffered(true);
        sendvalueperiod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendvalueperiodActionPerformed(evt);
            }
        });

        mpanel.add(sendvalueperiod);
        sendvalueperiod.setBounds(5, 255, 140, 20);

        // The four period buttons get no text here; their captions come only from changeLanguage.
        buttonGroup3.add(rm);
        rm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rmActionPerformed(evt);
            }
        });

        mpanel.add(rm);
        rm.setBounds(375, 275, 90, 21);

        buttonGroup3.add(rd);
        rd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rdActionPerformed(evt);
            }
        });

        mpanel.add(rd);
        rd.setBounds(145, 275, 90, 21);

        buttonGroup3.add(rw);
        rw.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rwActionPerformed(evt);
            }
        });

        mpanel.add(rw);
        rw.setBounds(255, 275, 100, 21);

        // Day, weekday and hour boxes take their entries from PeriodicalTime's static models.
        chooseday.setModel(new DefaultComboBoxModel<String>(PeriodicalTime.getDayModel()));
        chooseday.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                choosedayActionPerformed(evt);
            }
        });

        mpanel.add(chooseday);
        chooseday.setBounds(375, 300, 95, 20);

        chooseweekday.setModel(new DefaultComboBoxModel<String>(PeriodicalTime.getWeekdayModel()));
        chooseweekday.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chooseweekdayActionPerformed(evt);
            }
        });

        mpanel.add(chooseweekday);
        chooseweekday.setBounds(255, 300, 110, 20);

        mpanel.add(periodmessage);
        periodmessage.setBounds(10, 335, 140, 20);

        inputperiodmessage.setInputVerifier(new MessageInputVerifier());
        Document inputperiodmessagedoc = inputperiodmessage.getDocument();
        AbstractDocument absinputperiodmessageDoc = (AbstractDocument) inputperiodmessagedoc;
        absinputperiodmessageDoc.setDocumentFilter(new DocumentSizeFilter(60));

        mpanel.add(inputperiodmessage);
        inputperiodmessage.setBounds(150, 335, 320, 20);

        answer.setHorizontalAlignment(SwingConstants.LEFT);
        answer.setHorizontalTextPosition(SwingConstants.LEFT);
        mpanel.add(answer);
        answer.setBounds(150, 385, 70, 20);

        request.setHorizontalAlignment(SwingConstants.LEFT);
        request.setHorizontalTextPosition(SwingConstants.LEFT);
        mpanel.add(request);
        request.setBounds(150, 360, 70, 20);

        inputanswer.setInputVerifier(new MessageInputVerifier());
        Document inputanswerdoc = inputanswer.getDocument();
        AbstractDocument absinputanswerDoc = (AbstractDocument) inputanswerdoc;
        // Request and answer texts are capped at 32 characters, shorter than the 60 of the other
        // messages.
        absinputanswerDoc.setDocumentFilter(new DocumentSizeFilter(32));

        mpanel.add(inputanswer);
        inputanswer.setBounds(220, 385, 250, 20);

        // The request field's verifier differs from the other message verifiers only by
        // setOptionalCharValidStatus(false).
        MessageInputVerifier miv = new MessageInputVerifier();
        miv.setOptionalCharValidStatus(false);
        inputrequest.setInputVerifier(miv);
        Document inputrequestdoc = inputrequest.getDocument();
        AbstractDocument absinputrequestDoc = (AbstractDocument) inputrequestdoc;
        absinputrequestDoc.setDocumentFilter(new DocumentSizeFilter(32));

        mpanel.add(inputrequest);
        inputrequest.setBounds(220, 360, 250, 20);

        fallbelowlowenable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fallbelowlowenableActionPerformed(evt);
            }
        });

        mpanel.add(fallbelowlowenable);
        // The four 21 by 21 level checkboxes carry no text and sit at fixed points in the message
        // section.
        fallbelowlowenable.setBounds(384, 112, 21, 21);

        exceedhighenable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exceedhighenableActionPerformed(evt);
            }
        });

        mpanel.add(exceedhighenable);
        exceedhighenable.setBounds(310, 35, 21, 21);

        fallbelowhighenable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fallbelowhighenableActionPerformed(evt);
            }
        });

        mpanel.add(fallbelowhighenable);
        fallbelowhighenable.setBounds(364, 61, 21, 21);

        exceedlowlenable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exceedlowlenableActionPerformed(evt);
            }
        });

        mpanel.add(exceedlowlenable);
        exceedlowlenable.setBounds(435, 85, 21, 21);

        // The time field gets its own verifier and filter for time text.
        inputtime.setInputVerifier(new TimeInputVerifier());
        Document timedoc = inputtime.getDocument();
        AbstractDocument abstimeDoc = (AbstractDocument) timedoc;
        abstimeDoc.setDocumentFilter(new TimeInputDocumentSizeFilter());

        mpanel.add(inputtime);
        inputtime.setBounds(150, 300, 95, 20);

        enablevaluerequest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enablevaluerequestActionPerformed(evt);
            }
        });

        mpanel.add(enablevaluerequest);
        enablevaluerequest.setBounds(7, 360, 140, 21);

        buttonGroup3.add(rh);
        rh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rhActionPerformed(evt);
            }
        });

        mpanel.add(rh);
        rh.setBounds(45, 275, 100, 21);

        choosehour.setModel(new DefaultComboBoxModel<String>(PeriodicalTime.getHourModel()));
        choosehour.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                choosehourActionPerformed(evt);
            }
        });

        mpanel.add(choosehour);
        choosehour.setBounds(45, 300, 95, 20);

        add(mpanel);
        // mpanel sits directly under supanel, whose bounds end at y 150.
        mpanel.setBounds(10, 150, 480, 415);
    }

    /**
     * Keeps the port's unit and the six message hints in step with the unit field on every caret
     * event.
     */
    private void unitinputCaretUpdate(javax.swing.event.CaretEvent evt) {
        // only an edited unit changes the data, not a caret move or the loading of the unit
        boolean unitChanged = !unitinput.getText().equals(aip.getUnit());
        aip.setUnit(unitinput.getText());
        highmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        okmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        lowmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        changedmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        inputperiodmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        inputanswer.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        if (unitChanged) {
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }
    }

    /**
     * Float.valueOf expects float text, which the field's verifier restores when focus moves to
     * another component; the port is written and the change flagged only when the value differs,
     * e.g. leaving "100" over a stored 100 changes nothing.
     */
    private void maxinputFocusLost(java.awt.event.FocusEvent evt) {
        // Restores the save status that maxinputKeyTyped clears.
        Gui.getDefaultInstance().toolmodel.setSaveStatus(true);
        if (aip.getMaxValue() != Float.valueOf(maxinput.getText())) {
            aip.setMaxValue(Float.valueOf(maxinput.getText()));
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }
    }

    /**
     * Same as maxinputFocusLost for the minimum value.
     */
    private void mininputFocusLost(java.awt.event.FocusEvent evt) {
        Gui.getDefaultInstance().toolmodel.setSaveStatus(true);
        if (aip.getMinValue() != Float.valueOf(mininput.getText())) {
            aip.setMinValue(Float.valueOf(mininput.getText()));
            Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
        }
    }

    /**
     * Stores the chosen format code and rebuilds the six hints that end in it; the number fields
     * keep their old text until getData or update rebuilds dt.
     */
    private void fomatchooseActionPerformed(java.awt.event.ActionEvent evt) {
        aip.setDecimalFormat((String) fomatchoose.getSelectedItem());

        highmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        okmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        lowmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        changedmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        inputperiodmessage.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        inputanswer.setToolTipText(FastSMSSetLanguage.getDefault().getString("IDS_HINT_FOR_MSG") + aip.getDecimalFormat() + aip.getUnit());
        // JComboBox also fires its action for setSelectedItem calls, so getData's selection of the
        // stored format runs this handler as well.
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * When switched on, calls checkInputReceiver with index - 1 before enabling the high message;
     * switching off skips that call. The enable flag itself reaches the port only in setData, as
     * with the other three level checkboxes.
     */
    private void exceedhighenableActionPerformed(java.awt.event.ActionEvent evt) {
        boolean b = exceedhighenable.isSelected();
        if (b) {
            DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
        }
        highmessage.setEnabled(b);
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Both checkboxes are read because okmessage serves both the fall-below-high and exceed-low
     * cases.
     */
    private void fallbelowhighenableActionPerformed(java.awt.event.ActionEvent evt) {
        boolean b = fallbelowhighenable.isSelected();
        if (b) {
            DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
        }
        okmessage.setEnabled(fallbelowhighenable.isSelected() || exceedlowlenable.isSelected());
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void exceedlowlenableActionPerformed(java.awt.event.ActionEvent evt) {
        boolean b = exceedlowlenable.isSelected();
        if (b) {
            DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
        }
        okmessage.setEnabled(fallbelowhighenable.isSelected() || exceedlowlenable.isSelected());
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Only the fall-below-low checkbox controls lowmessage.
     */
    private void fallbelowlowenableActionPerformed(java.awt.event.ActionEvent evt) {
        boolean b = fallbelowlowenable.isSelected();
        if (b) {
            DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
        }
        lowmessage.setEnabled(fallbelowlowenable.isSelected());
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Stores the high limit without flagging a change; highlevelKeyTyped raises the flag as soon
     * as a key is typed.
     */
    private void highlevelFocusLost(FocusEvent evt) {
        aip.setHighLevelLimit(Float.valueOf(highlevel.getText()));
    }

    private void lowlevelFocusLost(java.awt.event.FocusEvent evt) {
        aip.setLowLevelLimit(Float.valueOf(lowlevel.getText()));
    }

    /**
     * Unlike the four level checkboxes, this writes its enable flag to the port at once.
     */
    private void ifchangeActionPerformed(java.awt.event.ActionEvent evt) {
        boolean b = ifchange.isSelected();
        if (b) {
            DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
        }
        changethanvalue.setEnabled(b);

        changedmessage.setEnabled(b);
        aip.setChangeEnable(b);
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * The delay time and its three unit buttons are enabled and disabled together.
     */
    private void messagedelayActionPerformed(java.awt.event.ActionEvent evt) {
        boolean b = messagedelay.isSelected();
        if (b) {
            DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
        }
        delaytime.setEnabled(b);
        rs1.setEnabled(b);
        rm1.setEnabled(b);
        rh1.setEnabled(b);
        aip.setMessageDelayEnalbed(b);
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void messagelockActionPerformed(java.awt.event.ActionEvent evt) {
        boolean b = messagelock.isSelected();
        if (b) {
            DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
        }
        aip.setMessageLockTimeEnabled(b);
        locktime.setEnabled(b);
        rs2.setEnabled(b);
        rm2.setEnabled(b);
        rh2.setEnabled(b);
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Enables the four period buttons together, but each period box only for the chosen period and
     * the time field only outside hourly mode, the same rule getData applies.
     */
    private void sendvalueperiodActionPerformed(java.awt.event.ActionEvent evt) {
        boolean b = sendvalueperiod.isSelected();
        if (b) {
            DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
        }
        aip.setSendValuePeriodicallyEnabled(b);

        rh.setEnabled(b);
        rd.setEnabled(b);
        rw.setEnabled(b);
        rm.setEnabled(b);
        choosehour.setEnabled(b && aip.getSendValueTime().getHourly());
        if (aip.getSendValueTime().getHourly() == false) {
            inputtime.setEnabled(b);
        } else {
            inputtime.setEnabled(false);
        }
        chooseweekday.setEnabled(b && aip.getSendValueTime().getWeekly());
        chooseday.setEnabled(b && aip.getSendValueTime().getMonthly());
        inputperiodmessage.setEnabled(b);
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * The unit codes 's', 'm' and 'h' are the ones getData's switches map back to buttons.
     */
    private void rs1ActionPerformed(java.awt.event.ActionEvent evt) {
        aip.setMessageDelayTimeUnit('s');
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void rm1ActionPerformed(java.awt.event.ActionEvent evt) {
        aip.setMessageDelayTimeUnit('m');
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void rh1ActionPerformed(java.awt.event.ActionEvent evt) {
        aip.setMessageDelayTimeUnit('h');
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void rs2ActionPerformed(java.awt.event.ActionEvent evt) {
        aip.setMessageLockTimeUnit('s');
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void rm2ActionPerformed(java.awt.event.ActionEvent evt) {
        aip.setMessageLockTimeUnit('m');
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void rh2ActionPerformed(java.awt.event.ActionEvent evt) {
        aip.setMessageLockTimeUnit('h');
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Only a selection changes the enables: daily uses just the time field, so all three boxes go
     * off.
     */
    private void rdActionPerformed(java.awt.event.ActionEvent evt) {
        aip.getSendValueTime().setDaily(rd.isSelected());
        if (rd.isSelected()) {
            choosehour.setEnabled(false);
            inputtime.setEnabled(true);
            chooseweekday.setEnabled(false);
            chooseday.setEnabled(false);
        }
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * A click leaves a grouped radio selected, so in practice this enables the time field and
     * weekday box and disables the hour and day boxes.
     */
    private void rwActionPerformed(java.awt.event.ActionEvent evt) {
        aip.getSendValueTime().setWeekly(rw.isSelected());
        choosehour.setEnabled(!rw.isSelected());
        inputtime.setEnabled(rw.isSelected());
        chooseweekday.setEnabled(rw.isSelected());
        chooseday.setEnabled(!rw.isSelected());
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Monthly uses the time field plus the day box; the hour and weekday boxes go off.
     */
    private void rmActionPerformed(java.awt.event.ActionEvent evt) {
        aip.getSendValueTime().setMonthly(rm.isSelected());
        choosehour.setEnabled(!rm.isSelected());
        inputtime.setEnabled(rm.isSelected());
        chooseweekday.setEnabled(!rm.isSelected());
        chooseday.setEnabled(rm.isSelected());
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Stores the one-based position of the chosen weekday as text, e.g. the third entry becomes
     * "3", not the item's label.
     */
    private void chooseweekdayActionPerformed(java.awt.event.ActionEvent evt) {
        aip.getSendValueTime().setWeekday(String.valueOf(chooseweekday.getSelectedIndex() + 1));
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Unlike the weekday, the day is stored as the selected item itself.
     */
    private void choosedayActionPerformed(java.awt.event.ActionEvent evt) {
        aip.getSendValueTime().setDay((String) chooseday.getSelectedItem());
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void enablevaluerequestActionPerformed(java.awt.event.ActionEvent evt) {
        boolean b = enablevaluerequest.isSelected();
        if (b) {
            DataContainer.getDefaultInstance().checkInputReceiver(index - 1);
        }
        aip.setValueRequestEnabled(b);

        inputrequest.setEnabled(b);
        inputanswer.setEnabled(b);
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Only flags the change; the value reaches the port in highlevelFocusLost or setData.
     */
    private void highlevelKeyTyped(java.awt.event.KeyEvent evt) {
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    private void lowlevelKeyTyped(java.awt.event.KeyEvent evt) {
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Clears the save status while the max is being typed; maxinputFocusLost sets it back.
     */
    private void maxinputKeyTyped(java.awt.event.KeyEvent evt) {
        Gui.getDefaultInstance().toolmodel.setSaveStatus(false);
    }

    private void mininputKeyTyped(java.awt.event.KeyEvent evt) {
        Gui.getDefaultInstance().toolmodel.setSaveStatus(false);
    }

    /**
     * This field has no focus handler, so its value reaches the port only through setData.
     */
    private void changethanvalueKeyTyped(java.awt.event.KeyEvent evt) {
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Hourly uses choosehour in place of the time field, so the time, weekday and day inputs go
     * off.
     */
    private void rhActionPerformed(java.awt.event.ActionEvent evt) {
        aip.getSendValueTime().setHourly(rh.isSelected());
        choosehour.setEnabled(rh.isSelected());
        inputtime.setEnabled(!rh.isSelected());
        chooseweekday.setEnabled(!rh.isSelected());
        chooseday.setEnabled(!rh.isSelected());
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Stores the selected hour item as it stands in the model.
     */
    private void choosehourActionPerformed(java.awt.event.ActionEvent evt) {
        aip.getSendValueTime().setHours((String) choosehour.getSelectedItem());
        Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
    }

    /**
     * Maps a format code to a pattern whose decimals follow the d's after the dot: "d" gives none,
     * "d.d" one, "d.dd" two, and any other string, "d.ddd" included, three. English symbols make
     * '.' the separator, so the output parses back with Float.parseFloat. For example "d.d"
     * formats 3.14159 as "3.1", and "d" formats 12345.6 as "12346" under DecimalFormat's default
     * half-even rounding; the pattern has no grouping separator, so no commas appear.
     */
    public static DecimalFormat getDecimalFormat(String temp) {
        DecimalFormat dt = new DecimalFormat();
        dt.setDecimalFormatSymbols(new java.text.DecimalFormatSymbols(Locale.ENGLISH));
        if (temp.equals("d")) {
            dt.applyPattern("#########0");
        } else if (temp.equals("d.d")) {
            dt.applyPattern("#########0.0");
        } else if (temp.equals("d.dd")) {
            dt.applyPattern("#########0.00");
        } else {
            dt.applyPattern("#########0.000");
        }
        return dt;
    }

    /**
     * Runs on each port notification: relabels the unit labels and the diagram only when the unit
     * differs from u1's text, reformats max and min with a freshly built dt, then bounds the three
     * verifiers to the port's default limits.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (u1.getText().equals(aip.getUnit()) != true) {
            u1.setText(aip.getUnit());
            u2.setText(aip.getUnit());
            voltageDiagram.setVerticalLabel(aip.getUnit());
            unitlabel1.setText(aip.getUnit());
            unitlabel2.setText(aip.getUnit());
            unitlabel3.setText(aip.getUnit());
        }
        dt = getDecimalFormat(aip.getDecimalFormat());
        maxinput.setText(dt.format(aip.getMaxValue()));
        mininput.setText(dt.format(aip.getMinValue()));

        ((FloatNumberInputVerifier) highlevel.getInputVerifier()).setMaxValue(aip.getDefaultHighValueLimit());
        ((FloatNumberInputVerifier) highlevel.getInputVerifier()).setMinValue(aip.getDefaultLowValueLimit());
        ((FloatNumberInputVerifier) highlevel.getInputVerifier()).setRightValue(aip.getDefaultHighValueLimit());
        ((FloatNumberInputVerifier) lowlevel.getInputVerifier()).setMaxValue(aip.getDefaultHighValueLimit());
        ((FloatNumberInputVerifier) lowlevel.getInputVerifier()).setMinValue(aip.getDefaultLowValueLimit());
        ((FloatNumberInputVerifier) lowlevel.getInputVerifier()).setRightValue(aip.getDefaultLowValueLimit());
        ((FloatNumberInputVerifier) changethanvalue.getInputVerifier()).setMaxValue(aip.getDefaultChangeValue() * 10);
        ((FloatNumberInputVerifier) changethanvalue.getInputVerifier()).setMinValue(aip.getDefaultChangeValue());
        ((FloatNumberInputVerifier) changethanvalue.getInputVerifier()).setRightValue(aip.getDefaultChangeValue());

        // Calling verify directly applies the new bounds at once: any limit or change text now
        // outside its range is replaced by its fallback, without waiting for focus to leave.
        highlevel.getInputVerifier().verify(highlevel);
        lowlevel.getInputVerifier().verify(lowlevel);
        changethanvalue.getInputVerifier().verify(changethanvalue);
        // The diagram gets the longer of the max and min texts, e.g. "1000.0" against "0.0" passes
        // the max; on equal length, such as "100.0" and "-20.0", the min is passed.
        if (maxinput.getText().length() > mininput.getText().length()) {
            voltageDiagram.setVerticalNum(maxinput.getText());
        } else {
            voltageDiagram.setVerticalNum(mininput.getText());
        }

        // The top-level window is repainted too when the panel is shown in one, so the drawn lines
        // and diagram refresh.
        repaint();
        if (getTopLevelAncestor() != null) {
            getTopLevelAncestor().repaint();
        }
    }

    /**
     * Returns the port given to setAnalogInputPort, or null before that call.
     */
    public AnalogInputPort getAnalogInputPort() {
        return aip;
    }

    /**
     * Passes the label through to the diagram, which exists only after setAnalogInputPort.
     */
    public void setHorizontalLabelInDiagram(String s) {
        voltageDiagram.setHorizontalLabel(s);
    }

    @Override
    public void paintComponent(Graphics g) {
        // super runs first so the background is painted before the lines and wave are drawn over
        // it.
        super.paintComponent(g);

        g.setColor(Color.RED);
        // Lines start 2 pixels right of the unit labels, converted to panel coordinates through
        // mpanel's offset: with the current bounds beginx = 75 + 60 + 10 + 2 = 147, the red line
        // lies at y 52 + 5 + 150 = 207 and the blue at 104 + 5 + 150 = 259, each 2 pixels thick
        // and 480 - 5 - 147 = 328 wide.
        int beginx = unitlabel1.getWidth() + unitlabel1.getX() + mpanel.getX() + 2;
        int beginy1 = unitlabel1.getY() + unitlabel1.getHeight() / 2 + mpanel.getY();
        int beginy2 = unitlabel2.getY() + unitlabel2.getHeight() / 2 + mpanel.getY();
        g.fillRect(beginx, beginy1, mpanel.getWidth() - 5 - beginx, 2);
        g.setColor(Color.BLUE);
        g.fillRect(beginx, beginy2, mpanel.getWidth() - 5 - beginx, 2);
        g.setColor(Color.BLACK);

        // The wave spans 360 degrees at 2.5 degrees per pixel, so length_arc is 144 and the wave
        // starts at x 480 - 5 - 144 = 331, centred vertically at (207 + 259) / 2 = 233.
        float scale = 2.5f;
        int beginy_arc = (beginy1 + beginy2) / 2;
        int length_arc = (int) (360 / scale);
        int beginx_arc = mpanel.getWidth() - 5 - length_arc;

        // dotted sine wave between the two limit lines
        for (int tempx = 0; tempx <= 360; tempx++) {
            double x = tempx * Math.PI / 180.0;
            double y = Math.sin(x);
            g.drawString(".", (int) (tempx / scale) + beginx_arc, beginy_arc - (int) (y * 60));
        }
        // arrow heads where the wave crosses the limit lines
        double x1 = Math.asin((beginy_arc - beginy1) / 60.0);
        // asin of the offset over 60 gives the first crossing angle: asin(26 / 60) is about 0.448
        // rad or 25.7 degrees, 10 pixels after scaling, so arrowp1 sits at x 341 on the red line;
        // arrowp2 uses pi minus it, 154.3 degrees, giving x 392.
        Point arrowp1 = new Point((int) (x1 * 180 / Math.PI / scale) + beginx_arc, beginy1);
        double x2 = Math.PI - x1;
        Point arrowp2 = new Point((int) (x2 * 180 / Math.PI / scale) + beginx_arc, beginy1);
        // The blue crossings lie in the negative half-wave: x3 = pi + asin(-26 / 60), about 154.3
        // degrees, plus length_arc / 2 = 72 pixels for the 180 degree shift gives x 331 + 61 + 72
        // = 464; x4 = pi - x3, about 25.7 degrees, gives 331 + 10 + 72 = 413, matching the sine
        // crossings near 205.7 and 334.3 degrees.
        double x3 = Math.PI + Math.asin((beginy_arc - beginy2) / 60.0);
        Point arrowp3 = new Point((int) (x3 * 180 / Math.PI / scale) + beginx_arc + length_arc / 2, beginy2);
        double x4 = Math.PI - x3;
        Point arrowp4 = new Point((int) (x4 * 180 / Math.PI / scale) + beginx_arc + length_arc / 2, beginy2);

        // Each arrow is a filled triangle at its crossing: at arrowp1 and arrowp3 it extends below
        // the line (y + 8, y + 12), at arrowp2 and arrowp4 above it.
        int[] xps1 = {arrowp1.x + 2, arrowp1.x - 6, arrowp1.x + 2};
        int[] yps1 = {arrowp1.y, arrowp1.y + 8, arrowp1.y + 12};
        g.fillPolygon(xps1, yps1, 3);
        int[] xps2 = {arrowp2.x + 1, arrowp2.x - 7, arrowp2.x + 1};
        int[] yps2 = {arrowp2.y, arrowp2.y - 8, arrowp2.y - 13};
        g.fillPolygon(xps2, yps2, 3);
        int[] xps3 = {arrowp4.x + 2, arrowp4.x - 7, arrowp4.x + 2};
        int[] yps3 = {arrowp4.y, arrowp4.y - 8, arrowp4.y - 13};
        g.fillPolygon(xps3, yps3, 3);
        int[] xps4 = {arrowp3.x + 1, arrowp3.x - 8, arrowp3.x + 1};
        int[] yps4 = {arrowp3.y, arrowp3.y + 8, arrowp3.y + 12};
        g.fillPolygon(xps4, yps4, 3);
    }

    /**
     * Repairs a number field when focus leaves: empty text, a '-' after the first character, a
     * second '.', text Float.parseFloat rejects, or a value outside an enabled bound is replaced
     * by right_value formatted with the port's current format. verify always returns true, so
     * focus always moves on and the field is corrected rather than held.
     */
    class FloatNumberInputVerifier extends InputVerifier {

        float right_value;
        float max_value;
        float min_value;
        /**
         * Bounds are ignored until setMaxValue or setMinValue is called, so maxinput and mininput,
         * whose verifiers get neither, are only checked for form.
         */
        boolean compareMax = false;
        boolean compareMin = false;

        public FloatNumberInputVerifier(float rv) {
            right_value = rv;
        }

        /**
         * Setting a bound also turns its check on; nothing here turns it off again.
         */
        public void setMaxValue(float f) {
            max_value = f;
            compareMax = true;
        }

        public void setMinValue(float f) {
            min_value = f;
            compareMin = true;
        }

        /**
         * right_value is the fallback written into the field, set at construction and replaced by
         * getData and update.
         */
        public void setRightValue(float f) {
            right_value = f;
        }

        @Override
        public boolean verify(JComponent input) {
            boolean b = true;
            float tempf;
            int dotcount = 0;
            // s is read once, before any repair, so the later checks still examine the typed text
            // rather than the replacement.
            String s = ((JTextField) input).getText();
            if (s.isEmpty()) {
                ((JTextField) input).setText(getDecimalFormat(aip.getDecimalFormat()).format(right_value));
            }
            if (!s.isEmpty()) {
                // Example: "1-2" has '-' at position 1, so the field is reset and the loop stops;
                // parseFloat("1-2") then fails and resets it again before returning. "-3.5" passes
                // the loop unchanged.
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == '-') {
                        if (i != 0) {
                            ((JTextField) input).setText(getDecimalFormat(aip.getDecimalFormat()).format(right_value));
                            break;
                        }
                    } else if (s.charAt(i) == '.') {
                        dotcount++;
                        if (dotcount != 1) {
                            ((JTextField) input).setText(getDecimalFormat(aip.getDecimalFormat()).format(right_value));
                            break;
                        }
                    }
                }
                try {
                    tempf = Float.parseFloat(s);
                } catch (NumberFormatException e) {
                    // not a number, fall back to the default value
                    ((JTextField) input).setText(getDecimalFormat(aip.getDecimalFormat()).format(right_value));
                    return b;
                }

                // With bounds 0.5 to 5.0, fallback 0.5 and format "d.d", typing "7" is replaced by
                // "0.5"; 5.0 itself passes, since both comparisons are strict.
                if (compareMax == true) {
                    if (tempf > max_value) {
                        ((JTextField) input).setText(getDecimalFormat(aip.getDecimalFormat()).format(right_value));
                    }
                }
                if (compareMin == true) {
                    if (tempf < min_value) {
                        ((JTextField) input).setText(getDecimalFormat(aip.getDecimalFormat()).format(right_value));
                    }
                }

                return b;
            }

            return b;
        }
    }

    /**
     * Registers ten text fields with the undo/redo wrapper: the five message fields, request and
     * answer, the time field, and the delay and lock times. The unit, max, min, level and change
     * fields are not registered.
     */
    @Override
    public void makeUndoRedoWrapper(UndoRedoWrapper urWrapper) {
        urWrapper.addTextComponent(changedmessage);
        urWrapper.addTextComponent(delaytime);
        urWrapper.addTextComponent(highmessage);
        urWrapper.addTextComponent(inputanswer);
        urWrapper.addTextComponent(inputperiodmessage);
        urWrapper.addTextComponent(inputrequest);
        urWrapper.addTextComponent(inputtime);
        urWrapper.addTextComponent(locktime);
        urWrapper.addTextComponent(lowmessage);
        urWrapper.addTextComponent(okmessage);
    }
}
