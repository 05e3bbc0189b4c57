/*
 * Tool that downloads data from the device after a chain of checks. The focused field must pass
 * SaveTool's focus check, then the PIN and password checks must pass, and a modified open document
 * may first be saved. After local authentication over the serial module, it checks the device
 * type, optionally writes the PC's date and time to the device, starts the Download task and opens
 * a DownloadDialog on it. The wait cursor set at the start is reset at the end, and the early
 * return on No resets it itself.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.controller.Download;
import garrotro.fastsmsset.gui.DownloadDialog;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.SetDateTimeDialog;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DateTime;

import java.awt.Cursor;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class DownloadTool extends AbstractTool {
    
    /**
     * When true, the device clock is set from the PC just before the download starts;
     * setAdjustTime changes it.
     */
    private boolean adjustTime = true; // <- default
    private boolean isSaveDayLightTime = false; // <- default
    
    public DownloadTool(Icon icon, Icon icon16) {
        updateLabel();
        setIcon(icon);
        setIcon16(icon16);
    }
    
    public void enabledTool() {
        super.enabledTool();
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        boolean focusOk = SaveTool.checkFocusOwner();
        // The three checks short-circuit from left to right, so a failed focus check skips
        // checkPIN and checkPassword, and a failed PIN check skips checkPassword.
        if (focusOk && Gui.getDefaultInstance().checkPIN() && Gui.getDefaultInstance().checkPassword()) {
            
            if (Gui.getDefaultInstance().toolmodel.getFileOpenedStatus()) {
                if (Gui.getDefaultInstance().toolmodel.getDataChangeStatus()) {
                    int rc = JOptionPane.showConfirmDialog(
                            Gui.getDefaultInstance(),
                            FastSMSSetLanguage.getDefault().getString("IDS_SAVE_DOCUMENT"),
                            FastSMSSetLanguage.getDefault().getString("IDS_MSG_CONFIRMATION"),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                    // Yes saves through the save-as tool when the document has no file path yet
                    // and through the plain save tool otherwise; No ends the whole download here.
                    if (rc == JOptionPane.YES_OPTION) {
                        String filePath = Gui.getDefaultInstance().toolmodel.getCurrentSavedFilePath();
                        if (filePath == null) {
                            Gui.getDefaultInstance().sat.enabledTool();
                        } else {
                            Gui.getDefaultInstance().st.enabledTool();
                        }
                    } else if (rc == JOptionPane.NO_OPTION) {
                        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                }
            }

            
            if(SerialComModule.getDefaultInstance().doLocalAuthentication()) {
                Download task = new Download();
                
                try {
                    // The clock is written and the task started only when the device check passes.
                    if(task.checkDeviceType()) { // correct device selected                              
                        if(adjustTime) { // sets current time stamp
                            DateTime dt = SetDateTimeDialog.getDateFromPC();
                            // setDateTime is called before task.execute, so a failure while
                            // setting the time skips the download and shows the communication
                            // error.
                            SerialComModule.getDefaultInstance().setDateTime(dt);  
                        }
                        task.execute();
                        DownloadDialog dd = new DownloadDialog(Gui.getDefaultInstance(),task);
                        
                    } else { // incorrect device type down load cancelled
                        // When the real device type is null, the download is dropped without any
                        // message.
                        if(task.getRealDeviceType()!=null) // device type is known
                        {
                        // The message template takes two arguments: first the device name selected
                        // for download, then the name of the connected device.
                        JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                                String.format(FastSMSSetLanguage.getDefault().getString("IDS_WRONG_DEVICE_SELECTED"),task.getDeviceNametoDownload(),task.getRealDeviceName()),
                                FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                                JOptionPane.ERROR_MESSAGE);
                        }
                    }                    
                } catch (Exception ex) {
                    // Any exception from the check, the clock write, the task start or the dialog
                    // gives the same generic communication-failure message, and the exception text
                    // itself is not shown.
                    JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                            FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"),
                            FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void disabledTool() {
        super.disabledTool();
    }

    public void updateLabel() {
        setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_DOWNLOAD"));
        setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_DOWNLOAD"));
    }
    
    /**
     * Indicates if PC time stamp should be set to device
     * @param adjust - if set to true, device time will be set to pc time stamp
     */
    public void setAdjustTime(boolean adjust)
    {
        adjustTime = adjust;    
    }
    
    /**
     * Indicates if daylight saving time is active
     * @param save - true if daylight saving time is active
     */
    public void setDayLightTimeSave(boolean save)
    {
        isSaveDayLightTime = save;   
    }
    
    /**
     * Indicates true if pcTime is adjusted to device
     * @return if a time adjustment will be applied
     */
    public boolean getAdjustTime()
    {
        return adjustTime;
    }
    /**
     * Indicates true if daylight saving time is active
     * @return the daylight saving time flag
     */
    public boolean getDayLightTimeSave()
    {
        return isSaveDayLightTime;
    }
    
    
}
