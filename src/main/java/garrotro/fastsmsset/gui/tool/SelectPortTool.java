/*
 * Opens the serial port selection dialog after disconnecting the current serial connection. The
 * remote connection flag in the tool model is read before the disconnect and written back after
 * it. A wait cursor covers the whole sequence.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.SelectPortDialog;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Cursor;

import javax.swing.Icon;

public class SelectPortTool extends AbstractTool {
  public SelectPortTool(Icon icon, Icon icon16) {
    updateLabel();
    this.setIcon(icon);
    this.setIcon16(icon16);
  }

  public void enabledTool() {
    super.enabledTool();
    Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // keep the remote connection setting across the disconnect
    boolean remoteConnectionEnableStatus = Gui.getDefaultInstance().toolmodel.getRemoteConnectionEnableStatus();
    SerialComModule.getDefaultInstance().disconnect();
    Gui.getDefaultInstance().toolmodel.setRemoteConnectionEnable(remoteConnectionEnableStatus);

    // The dialog opens only after the connection is closed and the flag has been put back.
    new SelectPortDialog(Gui.getDefaultInstance());

    Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public void disabledTool() {
    super.disabledTool();
  }

  /**
   * Set the label of this button.
   */
  public void updateLabel() {
    setLabel(FastSMSSetLanguage.getDefault().getString("IDS_COMMUNICATION_SETTING"));
  }
}
