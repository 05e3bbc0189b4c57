/*
 * Runs the remote-access setup as a communication task. start hands the task to the GUI's
 * remote-access object to connect. If that fails and the task was not cancelled, start sets the
 * exception status and shows a localized error dialog with the exception message.
 */
package garrotro.fastsmsset.controller;

import garrotro.fastsmsset.comm.RemoteAccess;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import javax.swing.JOptionPane;

public class SetupRemoteAccess extends CommunicationThread
{

    /**
     * Left empty, so this task sets no buffer length of its own.
     */
    @Override
    public void computeLengthOfBuffer() {
      
    }

    @Override
    public String getTaskName() {
        return FastSMSSetLanguage.getDefault().getString("IDS_MENU_REMOTE_ACCESS");
    }

    @Override
    public void start() {
        try{
            Gui.getDefaultInstance().rat.getRemoteAccess().connect(this);
        }catch(Exception ex){
            if(!isCancelled()){
                setExceptionOcurredStatus(true);
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                    FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_ACCESS_SETUP_FAIL")+String.copyValueOf(RemoteAccess.newline)+ex.getMessage(),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
                    JOptionPane.ERROR_MESSAGE);
            }
        }
            
    }

   }
