/*
 * Reads the device's log into the given file through the serial module. If the task was not
 * cancelled and the read did not fail, it then opens a LogFileFrame and fills it through
 * writeData. computeLengthOfBuffer does nothing, so lengthOfBuffer keeps its inherited value of 1.
 * Read errors show a communication-failure dialog, and display errors show the exception's own
 * message.
 */
package garrotro.fastsmsset.controller;

import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.LogFileFrame;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.io.File;

import javax.swing.JOptionPane;

public class ReadLogFile extends CommunicationThread
{
    File f;

    public ReadLogFile(File f){
        this.f=f;
    }

    @Override
    public void computeLengthOfBuffer() {}

    @Override
    public String getTaskName() {
        return FastSMSSetLanguage.getDefault().getString("IDS_LOGFILE");
    }

    @Override
    public void start() {
        try {
            SerialComModule.getDefaultInstance().getLogFile(f,this);
        } catch (Exception ex){
            // Unlike Download, a failure during cancellation leaves the flag unset. The frame is
            // still skipped because the check below also tests isCancelled.
            if(!isCancelled()){
                setExceptionOcurredStatus(true);
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                    FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                    JOptionPane.ERROR_MESSAGE);
            }
        }

        LogFileFrame lff;
        // Both conditions must hold, so a cancelled or failed read never opens a frame.
        if(!isCancelled() && !getExceptionOcurredStatus()){
            lff=new LogFileFrame();
            try{
                lff.writeData();
            }catch(Exception ex){
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                        ex.getMessage(),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                    JOptionPane.ERROR_MESSAGE);
            }
        }
    }

}
