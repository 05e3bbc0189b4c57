/*
 * Diagnostic tool that, after local authentication with the serial device, downloads the device's
 * status file into the user path, reads the device date and time, and shows both in a diagnostic
 * dialog. The two static helpers repeat the download to the same file path, one returning the
 * loaded INI data and one returning just the device type, so each call overwrites the file written
 * by the last.
 */
package garrotro.fastsmsset.gui.tool;

import com.nikhaldimann.inieditor.IniEditor;

import garrotro.fastsmsset.application.FastSMSSetApp;
import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.DiagnosticDialog;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DateTime;
import garrotro.fastsmsset.model.DiagnoseInfo;

import java.awt.Cursor;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class DiagnoseTool extends AbstractTool {

    public DiagnoseTool(Icon icon, Icon icon16) {
        updateLabel();
        setIcon(icon);
        setIcon16(icon16);
    }

    public void enabledTool() {
        super.enabledTool();
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // If authentication fails, nothing is downloaded or shown, but the cursor is still reset
        // below.
        if(SerialComModule.getDefaultInstance().doLocalAuthentication()) {
            IniEditor diagnoseInfoFile = new IniEditor(true);
            File f = new File(FastSMSSetApp.SYSTEM_PROP_USER_PATH+ FastSMSSetApp.STATUS_FILENAME);
            try {
                // The file has to be written before it is loaded two steps later; the device time
                // is read in between and passed along with the parsed data.
                SerialComModule.getDefaultInstance().getStatusFile(f);
                DateTime dt = SerialComModule.getDefaultInstance().getDateTime();
                diagnoseInfoFile.load(f);
                DiagnoseInfo data = new DiagnoseInfo(diagnoseInfoFile,dt);
                DiagnosticDialog ad = new DiagnosticDialog(Gui.getDefaultInstance(),data);
            } catch (Exception ex) {
                // A failure in the download, the time read, the load or the dialog is shown with
                // the exception's own message under the localized error title.
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                        ex.getMessage(),
                        FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        // Reached after both the success and the error path of the block above, so the normal
        // cursor comes back.
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void disabledTool() {
        super.disabledTool();
    }

    public void updateLabel() {
        setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_DIAGNOSE"));
        setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_DIAGNOSE"));
    }
    
    
    /**
     * Downloads the status file
     * @return IniEditor - status data
     * @throws Exception - if communication to device or loading the file failed
     */
    public static IniEditor getStatusFile() throws Exception {
        
        IniEditor diagnoseInfoFile = new IniEditor(true);
        File f = new File(FastSMSSetApp.SYSTEM_PROP_USER_PATH+ FastSMSSetApp.STATUS_FILENAME);
        try {
            try {
                // Exceptions from the download or the load reach the caller unchanged.
                SerialComModule.getDefaultInstance().getStatusFile(f);
            } catch (Exception ex) {
                throw ex;
            }
            diagnoseInfoFile.load(f);
            
            return diagnoseInfoFile;
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    
    // Reads the device type from the status file, e.g. CMS-10
    public static String getDeviceType() throws Exception {
        String s = null;
        IniEditor inf = new IniEditor(true); 
        try {
            File f = new File(FastSMSSetApp.SYSTEM_PROP_USER_PATH+ FastSMSSetApp.STATUS_FILENAME);
            SerialComModule.getDefaultInstance().getStatusFile(f);
            inf.load(f);
            // Looks up key DeviceType in section Status; a missing key gives null, which falls
            // back to CMS-10.
            s = inf.get("Status","DeviceType");
            if(s==null)
                s = "CMS-10"; // default when no device type is given
            return s;
        } catch(Exception ex) {
                   // Any failure in the download, the load or the lookup becomes one localized
                   // communication-failure exception, and the original message is dropped.
                   throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
        }                             
    }
}
