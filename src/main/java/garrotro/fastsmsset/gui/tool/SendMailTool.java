/*
 * Opens a new message in the desktop mail client through JDIC, with the application's log file
 * attached. The message goes to one fixed recipient, with a fixed subject and body. The cursor
 * changes apply to the preview frame ppf inherited from PrintPreviewTool, not to the main window.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.LogFileFrame;
import garrotro.fastsmsset.gui.PrintPreviewFrame;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Cursor;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.Message;

/**
 * This class implements the <code>Send Mail</code> function.<br>
 * It means, that the log file is attached to a new mail message.
 */

public class SendMailTool extends PrintPreviewTool {
  private String to = "info@vendor.example";
  private String subject = "Log File";
  private String bodyText = "Log file is attached.";
  /**
   * Path of the attached file, taken from LogFileFrame.LOG_FILE_PATH when the tool is created.
   */
  private  String filename = LogFileFrame.LOG_FILE_PATH;

  /**
   * Creates new <code>SendMailTool</code>
   */
  public SendMailTool(Icon icon, PrintPreviewFrame r) {
    super(icon, r);
  }

  public void enabledTool() {
    ppf.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    Message message = new Message();

    message.setSubject(subject);
    message.setBody(bodyText);

    ArrayList<String> des = new ArrayList<String>(1);
    des.add(to);
    message.setToAddrs(des);

    ArrayList<String> attachment = new ArrayList<String>(1);
    attachment.add(filename);
    // An exception from either setAttachments or Desktop.mail shows its message in an error
    // dialog, and the cursor is reset afterwards in both cases.
    try {
      message.setAttachments(attachment);

      Desktop.mail(message);
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(Gui.getDefaultInstance(), ex.getMessage(), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
    }
    ppf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public void disabledTool() {
    super.disabledTool();
  }

  /**
   * Set the tool tip of this button.
   */
  public void updateLabel() {
    setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_SEND_EMAIL"));
  }

}
