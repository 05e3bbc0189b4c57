/*
 * Lets the user set the device clock in a modal dialog that opens showing the device's date and
 * time in two separate fields. The PC button fills both fields from the PC clock. OK parses the
 * two fields strictly, converts the result to a DateTime and writes it through the serial module;
 * the dialog closes only on success. The static helpers read the device clock, or build a DateTime
 * from the PC clock using the same conversion.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DateTime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Dialog to set the date and time of the device: it shows the time of the
 * device, takes the time of the PC or a typed one, and writes it to the device.
 */
public class SetDateTimeDialog extends JDialog {

    private static final String DATE_FORMAT = "dd.MM.yyyy";
    private static final String TIME_FORMAT = "HH:mm:ss";
    JTextField date = new JTextField();
    JTextField time = new JTextField();

    public SetDateTimeDialog(Gui parent, DateTime dt) {
        super(parent, FastSMSSetLanguage.getDefault().getString("IDS_SET_DATETIME"), true);
        getContentPane().setLayout(null);
        // The display string must hold the date and the time separated by a space, because its
        // first two parts fill the two fields.
        String[] shown = dt.toDisplayString().split(" ");
        date.setText(shown[0]);
        time.setText(shown[1]);
        addField("IDS_DATE", date, 10);
        addField("IDS_TIME", time, 40);
        JButton pcbutton = new JButton(FastSMSSetLanguage.getDefault().getString("IDS_PC_TIME"));
        pcbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Date now = new Date();
                // Both texts come from one Date, so the date and the time describe the same
                // moment; they reach the device only after OK.
                date.setText(new SimpleDateFormat(DATE_FORMAT).format(now));
                time.setText(new SimpleDateFormat(TIME_FORMAT).format(now));
            }
        });
        getContentPane().add(pcbutton);
        pcbutton.setBounds(110, 70, 150, 23);
        JButton okbutton = new JButton(FastSMSSetLanguage.getDefault().getString("IDS_OK"));
        okbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (setDateTime()) {
                    dispose();
                }
            }
        });
        getContentPane().add(okbutton);
        okbutton.setBounds(30, 110, 100, 23);
        JButton cancelbutton = new JButton(FastSMSSetLanguage.getDefault().getString("IDS_CANCEL"));
        cancelbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        getContentPane().add(cancelbutton);
        cancelbutton.setBounds(160, 110, 100, 23);
        setSize(300, 180);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Places a label and its field on one row at the given height, with the label at x = 10 and
     * the field at x = 110.
     */
    private void addField(String key, JTextField field, int y) {
        JLabel label = new JLabel(FastSMSSetLanguage.getDefault().getString(key));
        getContentPane().add(label);
        label.setBounds(10, y, 100, 20);
        getContentPane().add(field);
        field.setBounds(110, y, 150, 20);
    }

    /**
     * Writes the date and time of the fields to the device
     *
     * @return true if they were written
     */
    boolean setDateTime() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT + " " + TIME_FORMAT);
        // Non-lenient parsing rejects out-of-range fields such as hour 25 instead of rolling them
        // over into the next day.
        format.setLenient(false);
        String key;
        try {
            SerialComModule.getDefaultInstance().setDateTime(toDateTime(format.parse(date.getText() + " " + time.getText())));
            return true;
        } catch (ParseException ex) {
            key = "IDS_INVALIDATE_DATA_FORMAT";
        } catch (Exception ex) {
            key = "IDS_COMM_FAILED";
        }
        JOptionPane.showMessageDialog(this, FastSMSSetLanguage.getDefault().getString(key),
                FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
        return false;
    }

    private static DateTime toDateTime(Date d) {
        // The date is formatted as six zero-padded parts (year, month, day, hour, minute and
        // second), which are passed to the DateTime in that order.
        String[] s = new SimpleDateFormat("yyyy MM dd HH mm ss").format(d).split(" ");
        DateTime dt = new DateTime();
        dt.setDate(s[0], s[1], s[2]);
        dt.setTime(s[3], s[4], s[5]);
        return dt;
    }

    /**
     * @return the date and time of the device
     */
    public static DateTime getDataFromDevice() throws Exception {
        return SerialComModule.getDefaultInstance().getDateTime();
    }

    /**
     * @return the date and time of the PC
     */
    public static DateTime getDateFromPC() {
        return toDateTime(new Date());
    }
}
