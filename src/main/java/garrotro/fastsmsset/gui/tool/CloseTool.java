/*
 * Tool that closes the open document and offers to save unsaved changes first. Closing means
 * removing the tabbed pane, clearing the shared DataContainer and setting the tool model's closed
 * status, in that order. doClose returns whether the document is closed once it finishes, so a
 * caller can tell when the user cancelled.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DataContainer;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class CloseTool extends AbstractTool {

    public CloseTool(Icon icon, Icon icon16) {
        updateLabel();
        setIcon(icon);
        setIcon16(icon16);
    }

    @Override
    public void enabledTool() {
        super.enabledTool();
        doClose();
    }

    @Override
    public void disabledTool() {
        super.disabledTool();
    }

    @Override
    public void updateLabel() {
        setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_CLOSE"));
        setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_CLOSE"));
    }

    /**
     * This method return true, if the document was closed otherwise false
     * @return boolean
     */
    public boolean doClose() {

        if (Gui.getDefaultInstance().toolmodel.getFileOpenedStatus()) {
            if (Gui.getDefaultInstance().toolmodel.getDataChangeStatus()) {
                // Yes saves and then closes, No discards the changes and closes, and Cancel or
                // closing the dialog keeps the document open and returns false.
                int rc = JOptionPane.showConfirmDialog(
                        Gui.getDefaultInstance(),
                        FastSMSSetLanguage.getDefault().getString("IDS_SAVE_DOCUMENT"),
                        FastSMSSetLanguage.getDefault().getString("IDS_MSG_CONFIRMATION"),
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (rc == JOptionPane.YES_OPTION) {
                    // The save runs only if the root pane accepts the focus request. If the
                    // request is refused, or the save tool reports no saved status afterwards, the
                    // document stays open and false is returned.
                    if (Gui.getDefaultInstance().getRootPane().requestFocusInWindow()) {
                        Gui.getDefaultInstance().st.enabledTool();
                        if (Gui.getDefaultInstance().st.getSavedStatus()) {
                            Gui.getDefaultInstance().removeTabbedPane();
                            DataContainer.getDefaultInstance().clearDataContainer();
                            Gui.getDefaultInstance().toolmodel.setCloseStatus();
                            return true;
                        }
                        return false;
                    }
                    return false;
                } else if (rc == JOptionPane.NO_OPTION) {
                    Gui.getDefaultInstance().removeTabbedPane();
                    DataContainer.getDefaultInstance().clearDataContainer();
                    Gui.getDefaultInstance().toolmodel.setCloseStatus();
                    return true;
                } else {
                    return false;
                }
            }
            // An unmodified document is closed without asking.
            Gui.getDefaultInstance().removeTabbedPane();
            DataContainer.getDefaultInstance().clearDataContainer();
            Gui.getDefaultInstance().toolmodel.setCloseStatus();
            return true;
        }
        // No file open counts as already closed, so the result is true.
        return true;
    }
}
