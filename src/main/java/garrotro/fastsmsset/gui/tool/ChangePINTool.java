/*
 * Menu tool that opens the PIN change dialog once a local authentication through the serial module
 * succeeds, with a wait cursor on the main window meanwhile.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.ChangePINDialog;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Cursor;

import javax.swing.Icon;

public class ChangePINTool extends AbstractTool {

    public ChangePINTool(Icon icon, Icon icon16) {
        // The label is read from the current language resources, and updateLabel can be called
        // again to refresh it.
        updateLabel();
        setIcon(icon);
        setIcon16(icon16);
    }

    public void enabledTool() {
        super.enabledTool();
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (SerialComModule.getDefaultInstance().doLocalAuthentication()) {
            ChangePINDialog ad = new ChangePINDialog(Gui.getDefaultInstance());
        }
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void disabledTool() {
        super.disabledTool();
    }

    public void updateLabel() {
        setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_CHANGEPIN"));
    }
}
