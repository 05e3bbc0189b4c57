package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.application.FastSMSSetApp;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.swing.FastSMSSetFileChooser;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * This tool is used to open file from computer and show it in the frame.<br>
 * 
 */
public class OpenTool extends AbstractTool {

    /**
     * create open tool
     * 
     * @param icon
     * @param icon16
     */
    public OpenTool(Icon icon, Icon icon16) {
        updateLabel();
        this.setIcon(icon);
        this.setIcon16(icon16);
        this.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));

    }

    /**
     * update tool status when tool is enabled.<br>
     * 1. open file chooser and get file;<br>
     * 2. if cannot close current ctrl ,return;<br>
     * 3. read configuration from file and load it into gui;<br>
     */
    @Override
    public void enabledTool() {
        super.enabledTool();
            FastSMSSetFileChooser chooser = new FastSMSSetFileChooser(FastSMSSetLanguage.getDefault().getString("IDS_MENU_OPEN"));
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            chooser.setMultiSelectionEnabled(false);
            if (chooser.showOpenDialog(Gui.getDefaultInstance()) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File f = chooser.getSelectedFile();
            try {
                //the current configuration must be closed first,otherwise nothing is opened
                if (Gui.getDefaultInstance().ct.doClose()) {
                    FastSMSSetApp.readConfigurationFromFile(f);
                    Gui.getDefaultInstance().loadGui();
                    Gui.getDefaultInstance().toolmodel.setFileOpenedStatus(f.getAbsolutePath(),f.getName());
                    Gui.getDefaultInstance().toolmodel.setLastUsedFilePath(f.getAbsolutePath());
                }
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                        FastSMSSetLanguage.getDefault().getString("IDS_OPEN_FILE_ERROR"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                        JOptionPane.ERROR_MESSAGE);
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
     * update tool label
     */
    public void updateLabel() {
        this.setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_OPEN"));
        this.setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_OPEN"));
    }
}
