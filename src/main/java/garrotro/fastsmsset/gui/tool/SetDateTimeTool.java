/*
 * Reads the date and time from the device and opens a dialog showing them, but only after local
 * authentication on the serial module succeeds.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.SetDateTimeDialog;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DateTime;

import java.awt.Cursor;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * This class implements the <code>Set Date And Time</code> function.<br>
 */
public class SetDateTimeTool extends AbstractTool {
  public SetDateTimeTool(Icon icon, Icon icon16) {
    updateLabel();
    this.setIcon(icon);
    this.setIcon16(icon16);
  }

  public void enabledTool() {
    super.enabledTool();
    Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // When authentication fails, no dialog is shown here and only the cursor is reset.
    if (SerialComModule.getDefaultInstance().doLocalAuthentication()) {
      try {
        // The device is read before the dialog is built, so the dialog starts with the device's
        // values. Any exception from reading or from building the dialog shows the communication
        // failure message.
        DateTime dt = SetDateTimeDialog.getDataFromDevice();
        new SetDateTimeDialog(Gui.getDefaultInstance(), dt);
      } catch (Exception ex) {
        JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
      }
    }
    Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public void disabledTool() {
    super.disabledTool();
  }

  /**
   * Set the label of this button.
   */
  public void updateLabel() {
    setLabel(FastSMSSetLanguage.getDefault().getString("IDS_SET_DATETIME"));
  }
}
