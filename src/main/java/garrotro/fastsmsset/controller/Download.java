/*
 * Writes a saved configuration file from disk to the device through the serial module, reporting
 * progress through this worker. The buffer length is the file size in bytes. checkDeviceType reads
 * DeviceType from the file's General_Settings section and compares it with the type reported by
 * DiagnoseTool. The name lookups map a type to a display name by its index in the parallel arrays
 * BrandContainer.DEVICE_TYPES and Settings.deviceNames.
 */
package garrotro.fastsmsset.controller;

import com.nikhaldimann.inieditor.IniEditor;

import garrotro.fastsmsset.brand.BrandContainer;
import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.tool.DiagnoseTool;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.Settings;

import java.io.File;

import javax.swing.JOptionPane;

public class Download extends CommunicationThread

{

    /**
     * The path is read once, when the object is constructed, so a path saved later is not picked
     * up.
     */
    private File sourceFile=new File(Gui.getDefaultInstance().toolmodel.getCurrentSavedFilePath());
    private String deviceTypetoDownload;
    private String realDeviceType;

    @Override
    public void computeLengthOfBuffer() {
      lengthOfBuffer=(int)sourceFile.length();
    }

    @Override
    public String getTaskName() {
        return FastSMSSetLanguage.getDefault().getString("IDS_WRITE_DATA");
    }

    @Override
    public void start() {
        try {
            SerialComModule.getDefaultInstance().downloadConfig(sourceFile, this);
        } catch (Exception ex) {
            // The flag is set even when the task was cancelled. Only the dialog depends on
            // cancellation.
            setExceptionOcurredStatus(true);
            if(!isCancelled())
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                    FastSMSSetLanguage.getDefault().getString("IDS_DOWNLOAD_ERROR"),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    public boolean checkDeviceType() throws Exception{
        boolean matches=false;
        try{
            setDeviceType();
            realDeviceType=DiagnoseTool.getDeviceType();
            if(realDeviceType!=null){
                if(deviceTypetoDownload.equals(realDeviceType)){
                    matches=true;
                }else{
                    matches=false;
                }
            }else{
                // When the device reports no type, the check passes only if the file names
                // "CMS-10".
                if(deviceTypetoDownload.equals("CMS-10"))
                    matches=true;
                else
                    matches=false;
            }
        }catch(Exception ex){
            throw ex;
        }
        return matches;
    }

    private void setDeviceType() throws Exception{
        // The field is cleared first, so a failed load never leaves the type from an earlier call
        // in place.
        deviceTypetoDownload="";
        IniEditor ed=new IniEditor(true);
        try{
            ed.load(sourceFile);
            deviceTypetoDownload=ed.get("General_Settings", "DeviceType");
        }catch(Exception ex){
            throw ex;
        }
    }

    /**
     * Reads the type stored by setDeviceType, so checkDeviceType must run first. If the type
     * equals DEVICE_TYPES[2], this returns deviceNames[2]. An unmatched type falls back to
     * deviceNames[0].
     */
    public String getDeviceNametoDownload(){
        String deviceName=Settings.deviceNames[0];
        for(int i=0;i<BrandContainer.DEVICE_TYPES.length;i++){
            if(deviceTypetoDownload.equals(BrandContainer.DEVICE_TYPES[i])){
                deviceName=Settings.deviceNames[i];
                break;
            }
        }
        return deviceName;
    }

    public String getRealDeviceType(){
        return realDeviceType;
    }

    /**
     * This calls equals on realDeviceType, so it needs a checkDeviceType call in which the device
     * reported a non-null type.
     */
    public String getRealDeviceName(){
        String deviceName=Settings.deviceNames[0];
        for(int i=0;i<BrandContainer.DEVICE_TYPES.length;i++){
            if(realDeviceType.equals(BrandContainer.DEVICE_TYPES[i])){
                deviceName=Settings.deviceNames[i];
                break;
            }
        }
        return deviceName;
    }

}
