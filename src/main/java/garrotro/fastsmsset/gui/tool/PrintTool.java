/*
 * Prints the current configuration by building a fresh PrintPreviewFrame and filling it with
 * writeData. First it runs the focused field's input verifier through SaveTool.checkFocusOwner.
 * When an opened file has unsaved changes, it also asks whether to save first. A wait cursor is
 * shown while the work runs, and the default cursor is put back on every exit path. The frame from
 * the latest print is kept so other code can reach it through getPrintPreviewFrame.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.PrintPreviewFrame;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * This class implements the <code>Print</code> function.<br>
 * It means, that the data are written in the <code><b>PrintPreviewFrame</b></code> .
 */

public class PrintTool extends AbstractTool {
  /**
   * Null until enabledTool gets past its checks; each print replaces it with a new frame.
   */
  private PrintPreviewFrame ppf;

  /**
   * Creates new <code>PrintTool</code>
   */
  public PrintTool(Icon icon, Icon icon16) {
    updateLabel();
    this.setIcon(icon);
    this.setIcon16(icon16);
    // Ctrl+P triggers this tool.
    this.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
  }

  public void enabledTool() {
    super.enabledTool();
    // If the focused text field fails its verifier, nothing is printed and only the cursor is
    // reset below.
    if (SaveTool.checkFocusOwner()) {
      Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
      if (Gui.getDefaultInstance().toolmodel.getFileOpenedStatus() && Gui.getDefaultInstance().toolmodel.getDataChangeStatus()) {
        int rc = JOptionPane.showConfirmDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_SAVE_DOCUMENT"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_CONFIRMATION"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Yes saves through the Gui's st member and then prints, No prints the unsaved data as it
        // is, and Cancel stops here.
        if (rc == JOptionPane.YES_OPTION) {
          Gui.getDefaultInstance().st.enabledTool();
        } else {
          if (rc == JOptionPane.CANCEL_OPTION) {
            Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
          }
        }
      }
      ppf = new PrintPreviewFrame();
      // A failure while filling the frame only shows the error dialog; ppf still refers to the new
      // frame.
      try {
        ppf.writeData();
      }
      catch (Exception ex) {
        JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_FIND_PRINT_DATA_ERROR"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
      }
    }
    Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public void disabledTool() {
    super.disabledTool();
  }

  /**
   * Set the tool tip and the label of this button.
   */
  public void updateLabel() {
    setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_PRINT"));
    setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_PRINT"));
  }

  /**
   * Returns the <code>PrintPreviewFrame</code> created by the last print.
   */
  public PrintPreviewFrame getPrintPreviewFrame() {
    return ppf;
  }
}
