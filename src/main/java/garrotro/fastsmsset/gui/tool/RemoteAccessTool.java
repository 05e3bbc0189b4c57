/*
 * Opens the remote access dialog on the main Gui window, with a wait cursor around its creation.
 * It also keeps a RemoteAccess object that other code sets and reads, which this class only stores
 * and hands back.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.comm.RemoteAccess;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.RemoteAccessDialog;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Cursor;

import javax.swing.Icon;

public class RemoteAccessTool extends AbstractTool {
  /**
   * Null until setRemoteAccess is called.
   */
  private RemoteAccess ra = null;

  public RemoteAccessTool(Icon icon, Icon icon16) {
    updateLabel();
    this.setIcon(icon);
    this.setIcon16(icon16);
  }

  public void enabledTool() {
    // The wait cursor is set before the dialog is built and reset once its constructor returns.
    Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    super.enabledTool();
    new RemoteAccessDialog(Gui.getDefaultInstance());
    Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public void disabledTool() {
    super.disabledTool();
  }

  /**
   * Set the tool tip and the label of this button.
   */
  public void updateLabel() {
    setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_REMOTE_ACCESS"));
    setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_REMOTE_ACCESS"));
  }

  public void setRemoteAccess(RemoteAccess ra) {
    this.ra = ra;
  }

  public RemoteAccess getRemoteAccess() {
    return ra;
  }
}
