package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * This tool is used copy content from clipboard to selected control.
 */
public class PasteTool extends AbstractTool {

    /**
     * create paste tool
     *
     * @param icon
     * @param icon16
     */
    public PasteTool(Icon icon, Icon icon16) {
        updateLabel();
        this.setIcon(icon);
        this.setIcon16(icon16);
        this.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
    }

    /**
     * when tool is enabled:<br>
     * if the focused component is a text component,paste clipboard content into it.
     */
    @Override
    public void enabledTool() {
        super.enabledTool();
    
        Object comp = Gui.getDefaultInstance().toolmodel.getFocusOwner();
        if (comp instanceof JTextComponent) {
            ((JTextComponent)comp).paste(); 
        }    

    }

    /**
     * when tool is disabled,do nothing
     */
    @Override
    public void disabledTool() {
        super.disabledTool();
    }

    /**
     * update tool label based on current language model
     */
    public void updateLabel() {
        this.setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_PASTE"));
        this.setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_PASTE"));
    }
}
