/*
 * Saves the configuration to the current file, or asks for a file when none has been saved yet.
 * enabledTool runs its checks in order: the focused field's input verifier, the too-long text
 * check, checkDeviceDescription and checkReceivers. It then copies all editor data into the model
 * with saveData and writes through FastSMSSetApp.saveConfigurationInFile. checkFocusOwner is also
 * called by PrintTool and SaveAsTool, and saveData by SaveAsTool. A successful write updates the
 * tool model's saved status and sets a flag that getSavedStatus reports.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.application.FastSMSSetApp;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.InputPortGui;
import garrotro.fastsmsset.gui.OutputPortGui;
import garrotro.fastsmsset.gui.TooLongMessageField;
import garrotro.fastsmsset.gui.swing.FastSMSSetFileChooser;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * This class implements the <code>Save</code> function.
 */

public class SaveTool extends AbstractTool {
  /**
   * Set to true after a successful write from enabledTool; getSavedStatus returns it.
   */
  private boolean isSaveSucceed = false;

  /**
   * Creates new <code>SaveTool</code>
   */
  public SaveTool() {
    // This constructor leaves the tool disabled and sets only the shortcut, with no icons or
    // label.
    this.setEnabled(false);
    // Ctrl+S triggers this tool.
    this.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
  }

  /**
   * Unlike the no-argument constructor, this one calls neither setEnabled nor setKeyStroke.
   */
  public SaveTool(Icon icon, Icon icon16) {
    updateLabel();
    this.setIcon(icon);
    this.setIcon16(icon16);
  }

  public void enabledTool() {
    super.enabledTool();
    boolean noEmptyField = checkFocusOwner();
    if (noEmptyField) {
      boolean isCharTooLong = Gui.getDefaultInstance().getSettingsGui().checkCharTooLong();
      // The first field in the too-long list has its tab selected before the error dialog and gets
      // focus after it.
      if (isCharTooLong) {
        ArrayList<TooLongMessageField> fields = Gui.getDefaultInstance().getSettingsGui().getTooLongMessageField();
        Gui.getDefaultInstance().getWorkingJTabbedPane().setSelectedIndex(fields.get(0).getTabNumber());
        JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_MSG_TOO_LONG"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
        fields.get(0).getField().requestFocusInWindow();
      } else if (!Gui.getDefaultInstance().getSettingsGui().checkDeviceDescription()) {
        boolean isAnyReceiverSelected = Gui.getDefaultInstance().checkReceivers();
        if (isAnyReceiverSelected) {
          // Editor data goes into the model before any file dialog, so it is copied even if the
          // user cancels the chooser.
          saveData();
          String filepath = Gui.getDefaultInstance().toolmodel.getCurrentSavedFilePath();
          // With no saved path yet, this branch works like Save As and also records the last used
          // path.
          if (filepath == null) {
            FastSMSSetFileChooser chooser = new FastSMSSetFileChooser("Save");
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            chooser.setMultiSelectionEnabled(false);
            if (chooser.showSaveDialog(Gui.getDefaultInstance()) != JFileChooser.APPROVE_OPTION) {
              return;
            }
            chooser.setFile();
            File f = chooser.getSelectedFile();
            try {
              if (!f.exists()) {
                f.createNewFile();
                FastSMSSetApp.saveConfigurationInFile(f);
                Gui.getDefaultInstance().toolmodel.setFileSavedStatus(f.getAbsolutePath(), f.getName());
                Gui.getDefaultInstance().toolmodel.setLastUsedFilePath(f.getAbsolutePath());
                isSaveSucceed = true;
                return;
              }
              // Only Yes overwrites; No or closing the dialog returns without saving and without
              // setting the flag.
              int rc = JOptionPane.showConfirmDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_FILE_EXISTS"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_CONFIRMATION"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
              if (rc == JOptionPane.YES_OPTION) {
                FastSMSSetApp.saveConfigurationInFile(f);
                Gui.getDefaultInstance().toolmodel.setFileSavedStatus(f.getAbsolutePath(), f.getName());
                Gui.getDefaultInstance().toolmodel.setLastUsedFilePath(f.getAbsolutePath());
                isSaveSucceed = true;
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
          } else {
            // With a known path the file is rewritten without any confirmation, and the last used
            // path is left unchanged.
            File f = new File(filepath);
            try {
              FastSMSSetApp.saveConfigurationInFile(f);
              Gui.getDefaultInstance().toolmodel.setFileSavedStatus(f.getAbsolutePath(), f.getName());
              isSaveSucceed = true;
            }
            catch (Exception ex) {
              ex.printStackTrace();
              JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_SAVE_FILE_ERROR") + f.getAbsolutePath(), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
            }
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
    setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_SAVE"));
  }

  /**
   * Asks each input port editor, then each output port editor, then the phonebook and settings
   * editors to save their data, in that order; an empty port array is simply skipped.
   */
  public static void saveData() {
    InputPortGui[] ipg = Gui.getDefaultInstance().getInputPortGui();
    for (int i = 0; i < ipg.length; i++) {
      ipg[i].saveData();
    }

    OutputPortGui[] opg = Gui.getDefaultInstance().getOutputPortGui();
    for (int i = 0; i < opg.length; i++) {
      opg[i].saveData();
    }
    Gui.getDefaultInstance().getPhonebookGui().saveData();
    Gui.getDefaultInstance().getSettingsGui().saveData();
  }

  /**
   * Returns the result of the focused component's InputVerifier.verify when the main window's
   * focus owner is a JTextField or JTextArea that has a verifier, and true otherwise. For example,
   * no focus owner, a focused button, or a text field without a verifier all give true.
   */
  public static boolean checkFocusOwner() {
    boolean verified = true;
    Component focusOwner = Gui.getDefaultInstance().getFocusOwner();
    if (focusOwner != null && ((focusOwner instanceof JTextField) || (focusOwner instanceof JTextArea))) {
      if (focusOwner instanceof JTextField) {
        if (((JTextField) focusOwner).getInputVerifier() != null) {
          verified = ((JTextField) focusOwner).getInputVerifier().verify((JTextField) focusOwner);
        }
      } else if (((JTextArea) focusOwner).getInputVerifier() != null) {
        verified = ((JTextArea) focusOwner).getInputVerifier().verify((JTextArea) focusOwner);
      }
    }
    return verified;
  }
  public boolean getSavedStatus(){
    return isSaveSucceed;
  }
}
