/*
 * Tool bound to Ctrl+C that copies the selected text of the text component the tool model reports
 * as focus owner to the system clipboard, using JTextComponent.copy.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public class CopyTool extends AbstractTool {

    public CopyTool(Icon icon, Icon icon16) {
        // Label and tooltip are read from the current language resources when the tool is built.
        updateLabel();
        setIcon(icon);
        setIcon16(icon16);
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
    }

    public void enabledTool() {
        super.enabledTool();
        JTextComponent comp = Gui.getDefaultInstance().toolmodel.getFocusOwner();
        comp.copy();
    }

    public void disabledTool() {
        super.disabledTool();
    }

    public void updateLabel() {
        setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_COPY"));
        setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_COPY"));
    }
}
