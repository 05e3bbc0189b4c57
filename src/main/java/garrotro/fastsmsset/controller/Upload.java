/*
 * Copies the device configuration into the default config file in the user path, as a
 * communication task. start has the serial module write the data into that file. Unless the task
 * was cancelled, the file is then loaded into the application and the GUI and its upload status
 * are refreshed. Any error sets the exception status and, if the task was not cancelled, shows the
 * message in an error dialog.
 */
package garrotro.fastsmsset.controller;

import garrotro.fastsmsset.application.FastSMSSetApp;
import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.io.File;

import javax.swing.JOptionPane;

public class Upload extends CommunicationThread{

    
    @Override
    public void computeLengthOfBuffer() {
        lengthOfBuffer=4300;
    }

    @Override
    public String getTaskName() {
        return FastSMSSetLanguage.getDefault().getString("IDS_READ_DATA");
    }

    @Override
    public void start(){
        try {
            File destFile=new File(FastSMSSetApp.SYSTEM_PROP_USER_PATH+FastSMSSetApp.DEFAULT_CONFIG_FILENAME);
            SerialComModule.getDefaultInstance().uploadConfig(destFile, this);
            // After a cancel the upload loop stops early, so skipping this avoids loading a partly
            // written file.
            if(!isCancelled()){
                FastSMSSetApp.readConfigurationFromFile(destFile);
                Gui.getDefaultInstance().loadGui();
                Gui.getDefaultInstance().toolmodel.setUploadStatus();
            }
        } catch (Exception ex) {
            setExceptionOcurredStatus(true);
            if(!isCancelled())
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                    ex.getMessage(),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

}
