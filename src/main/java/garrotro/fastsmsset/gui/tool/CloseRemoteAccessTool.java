/*
 * Tool that asks the user to confirm, then ends the remote access session held by the main
 * window's remote access tool if one exists and reports being connected. Errors from the status
 * check or the disconnect are shown in an error dialog instead of being passed on.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.comm.RemoteAccess;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Cursor;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class CloseRemoteAccessTool extends AbstractTool {

    public CloseRemoteAccessTool(Icon icon, Icon icon16) {
        updateLabel();
        setIcon(icon);
        setIcon16(icon16);
    }

    public void enabledTool() {
        super.enabledTool();
        int rc = JOptionPane.showConfirmDialog(
                Gui.getDefaultInstance(),
                FastSMSSetLanguage.getDefault().getString("IDS_DISCONNECT_REMOTE_ACCESS"),
                FastSMSSetLanguage.getDefault().getString("IDS_MSG_CONFIRMATION"),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        // Any answer other than OK, including closing the dialog, leaves the session untouched and
        // the cursor unchanged.
        if (rc == JOptionPane.OK_OPTION) {
            Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            RemoteAccess ra = Gui.getDefaultInstance().rat.getRemoteAccess();
            // With no remote access object there is nothing to disconnect, and the cursor is still
            // restored below.
            if (ra != null) {
                try {
                    if(ra.getConnectedStatus()) {
                        Gui.getDefaultInstance().rat.getRemoteAccess().disconnect(true);
                    }
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                            ex.getMessage(),
                            FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                            JOptionPane.ERROR_MESSAGE);

                }   
            }
            // Reached after success and after a caught exception alike, so the wait cursor is
            // reset in both cases.
            Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public void disabledTool() {
        super.disabledTool();
    }

    public void updateLabel() {
        setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_CLOSE_REMOTE_ACCESS"));
        setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_CLOSE_REMOTE_ACCESS"));
    }
}
