/*
 * Timer task that, when it runs, marks the serial module's CSD connection as down and disconnects
 * the GUI's remote access, ignoring any exception raised along the way.
 */
package garrotro.fastsmsset.comm;

import garrotro.fastsmsset.gui.Gui;

import java.util.TimerTask;

public class CSDTimeoutTask extends TimerTask
{

    @Override
    public void run()
    {
        SerialComModule scm;
        try
        {
            scm = SerialComModule.getDefaultInstance();
            scm.setCSDConnectedStatus(false);
            Gui.getDefaultInstance().rat.getRemoteAccess().disconnect(true);
        }
        catch (Exception ex)
        {
            // ignored
        }

    }
}
