/*
 * Edit tool, bound to Ctrl+Delete, that deletes the selected text in whichever text component the
 * tool model reports as focused, with tooltip and label read from the language strings.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public class DeleteTool extends AbstractTool {

    public DeleteTool(Icon icon, Icon icon16) {
        updateLabel();
        setIcon(icon);
        setIcon16(icon16);
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_MASK));
    }

    public void enabledTool() {
        super.enabledTool();
        
        JTextComponent comp = Gui.getDefaultInstance().toolmodel.getFocusOwner();
        // The instanceof test is false when there is no focus owner (null), so nothing is deleted
        // then.
        if (comp instanceof JTextComponent) {
            comp.replaceSelection("");
            // Replacing the selection with an empty string removes it, and the stored selected
            // content is then cleared to match.
            Gui.getDefaultInstance().toolmodel.setSelectedContent(null);
        }
        
    }

    public void disabledTool() {
        super.disabledTool();
    }

    public void updateLabel() {
        setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_DELETE"));
        setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_DELETE"));
    }
}
