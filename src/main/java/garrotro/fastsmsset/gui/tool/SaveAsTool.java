/*
 * Always asks for a target file and writes the configuration there, even when a file is already
 * open. It first runs the focused field's input verifier, then the settings' too-long check, then
 * checkDeviceDescription and checkReceivers. Only when all of these pass does it copy the editors'
 * data into the model with SaveTool.saveData, show the chooser and write through
 * FastSMSSetApp.saveConfigurationInFile. A successful write records the file as both the current
 * saved file and the last used path.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.application.FastSMSSetApp;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.TooLongMessageField;
import garrotro.fastsmsset.gui.swing.FastSMSSetFileChooser;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.io.File;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This class implements the <code>Save As</code> function.<br>
 * It means, that the data are written in the selected file.
 */

public class SaveAsTool extends AbstractTool {
  /**
   * Creates new <code>SaveAsTool</code>
   */
  public SaveAsTool(Icon icon) {
    updateLabel();
    this.setIcon(icon);
  }

  public void enabledTool() {
    super.enabledTool();
    boolean noEmptyField = SaveTool.checkFocusOwner();
    if (noEmptyField) {
      // Too-long text is checked before the device description and receivers.
      boolean isCharTooLong = Gui.getDefaultInstance().getSettingsGui().checkCharTooLong();
      if (isCharTooLong) {
        ArrayList<TooLongMessageField> fields = Gui.getDefaultInstance().getSettingsGui().getTooLongMessageField();
        // Only the first offending field is shown: its tab is selected before the error dialog,
        // and focus moves to it after the dialog closes.
        Gui.getDefaultInstance().getWorkingJTabbedPane().setSelectedIndex(fields.get(0).getTabNumber());
        JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_MSG_TOO_LONG"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
        fields.get(0).getField().requestFocusInWindow();
      } else if (!Gui.getDefaultInstance().getSettingsGui().checkDeviceDescription()) {
        boolean isAnyReceiverSelected = Gui.getDefaultInstance().checkReceivers();
        if (isAnyReceiverSelected) {
          // Field data is copied into the model before the chooser opens, so it is copied even if
          // the user then cancels.
          SaveTool.saveData();
          FastSMSSetFileChooser chooser = new FastSMSSetFileChooser("Save As");
          chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
          chooser.setMultiSelectionEnabled(false);
          if (chooser.showSaveDialog(Gui.getDefaultInstance()) != JFileChooser.APPROVE_OPTION) {
            return;
          }
          chooser.setFile();
          File f = chooser.getSelectedFile();
          try {
            // A new file is created empty and then filled with the configuration.
            if (!f.exists()) {
              f.createNewFile();
              FastSMSSetApp.saveConfigurationInFile(f);
              Gui.getDefaultInstance().toolmodel.setFileSavedStatus(f.getAbsolutePath(), f.getName());
              Gui.getDefaultInstance().toolmodel.setLastUsedFilePath(f.getAbsolutePath());
              return;
            }
            // An existing file is overwritten only on Yes; No or closing the dialog leaves it
            // untouched.
            int rc = JOptionPane.showConfirmDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_FILE_EXISTS"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_CONFIRMATION"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (rc == JOptionPane.YES_OPTION) {
              FastSMSSetApp.saveConfigurationInFile(f);
              Gui.getDefaultInstance().toolmodel.setFileSavedStatus(f.getAbsolutePath(), f.getName());
              Gui.getDefaultInstance().toolmodel.setLastUsedFilePath(f.getAbsolutePath());
              return;
            } else if (rc == JOptionPane.NO_OPTION) {
              return;
            }
          }
          catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_SAVE_FILE_ERROR") + f.getAbsolutePath(), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
            return;
          }
        }
      }
    }
  }

  public void disabledTool() {
    super.disabledTool();
  }

  /**
   * Set the tool tip and the label of this button.
   */
  public void updateLabel() {
    setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_SAVE"));
    setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_SAVEAS"));
  }
}
