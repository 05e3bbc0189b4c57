/*
 * Writes the text of a print preview frame to a text file that the user picks. The frame is the
 * ppf member inherited from PrintPreviewTool and set through the constructor, and its getData text
 * is read before the chooser opens. The chooser is given fileType, which setFileType sets. Dialogs
 * about existing files and errors are parented to the preview frame rather than the main window.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.PrintPreviewFrame;
import garrotro.fastsmsset.gui.swing.TxtFileChooser;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.io.File;
import java.io.FileWriter;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This class implements the <code>Save Configuration</code> function.<br>
 * It means, that the data are written in the selected file.
 */

public class SaveConfigTool extends PrintPreviewTool {
  /**
   * Null until setFileType is called, and passed to TxtFileChooser as it is.
   */
  String fileType=null;

  /**
   * Creates new <code>SaveConfigTool</code>
   */
  public SaveConfigTool(Icon icon, PrintPreviewFrame r) {
    super(icon, r);
  }

  public void enabledTool() {
    super.enabledTool();
        // The content is taken once, before the chooser is shown.
        String content = ppf.getData();
        TxtFileChooser chooser = new TxtFileChooser("Save",fileType);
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
            // The second argument false makes FileWriter replace any previous content instead of
            // appending to it.
            FileWriter fw = new FileWriter(f,false);
            fw.write(content);
            fw.close();
            return;
          }
          // Only Yes overwrites; No or closing the dialog returns without writing.
          int rc = JOptionPane.showConfirmDialog(ppf, FastSMSSetLanguage.getDefault().getString("IDS_FILE_EXISTS"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_CONFIRMATION"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
          if (rc == JOptionPane.YES_OPTION) {
            FileWriter fw = new FileWriter(f,false);
            fw.write(content);
            fw.close();
            return;
          } else if (rc == JOptionPane.NO_OPTION) {
            return;
          }
        }
        catch (Exception ex) {
          ex.printStackTrace();
          JOptionPane.showMessageDialog(ppf, FastSMSSetLanguage.getDefault().getString("IDS_SAVE_FILE_ERROR") + f.getAbsolutePath(), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
          return;
        }
  }

  public void disabledTool() {
    super.disabledTool();
  }

  /**
   * Set the tool tip of this button.
   */
  public void updateLabel() {
    setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_SAVE"));
  }

  public void setFileType(String type) {
    fileType = type;
  }
}
