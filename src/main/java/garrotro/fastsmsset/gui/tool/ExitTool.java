package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.application.ConfigData;
import garrotro.fastsmsset.comm.RemoteAccess;
import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Cursor;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * This tool is used to exit program.<br>
 * When exiting program, processes save last used file path,disconnect Remote Access connection,disconnect serial connection and write configuration into
 * configuration file are done.<br>
 * When closing the current table fails,program will not be exited.
 * 
 */
public class ExitTool extends AbstractTool {

    /**
     * create exit tool
     * 
     * @param icon
     * @param icon16
     */
    public ExitTool(Icon icon, Icon icon16) {
        updateLabel();
        this.setIcon(icon);
        this.setIcon16(icon16);
    }

    /**
     * when tool is enabled:<br>
     * 1. if cannot closed current tabelctrl return;<br>
     * 2. write last used file path and local connection status into config file;<br>
     * 3. disconnect remote access if need;<br>
     * 4. disconnect serial connection;<br>
     * 5. exit.<br>
     */
    @Override
    public void enabledTool() {
        super.enabledTool();
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (!Gui.getDefaultInstance().ct.doClose()) {
            Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        try {
            String fp = Gui.getDefaultInstance().toolmodel.getLastUsedFilePath();
            if (fp != null) {
                ConfigData.setStatus("Option","FilePath",fp);
            }
            ConfigData.setStatus("Option", "LocalConnection", Boolean.toString(Gui.getDefaultInstance().toolmodel.getLocalConnectionEnableStatus()));
        } catch (Exception ex) {
        }
        RemoteAccess ra = Gui.getDefaultInstance().rat.getRemoteAccess();
        if (ra != null) {
            try {
                if (ra.getConnectedStatus()) {
                    ra.disconnect(true);
                }
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                        FastSMSSetLanguage.getDefault().getString("IDS_DISCONNECT_REMOTE_ACCESS_ERROR"),
                        FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
            }
        }
        SerialComModule.getDefaultInstance().disconnect();
        System.exit(0);
    }

    /**
     * when tool is disabled,do nothing
     */
    @Override
    public void disabledTool() {
        super.disabledTool();
    }

    /**
     * update tool labek
     */
    public void updateLabel() {
        this.setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_EXIT"));
        this.setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_EXIT"));
    }
}
