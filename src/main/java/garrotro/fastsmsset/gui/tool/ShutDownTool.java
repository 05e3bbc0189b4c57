/*
 * Toolbar or menu tool that, when activated, asks the shared SerialComModule to shut down and
 * reports the outcome in a modal dialog. The constructor fills the tooltip and label from the
 * current language and sets a single icon. enabledTool runs the base activation first, then the
 * shutdown.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Cursor;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class ShutDownTool extends AbstractTool{
	public ShutDownTool(Icon icon){
			updateLabel();
			setIcon(icon);
	}

	public void enabledTool(){
			super.enabledTool();	
			
			Gui gui = Gui.getDefaultInstance();
			// The wait cursor stays up while the dialog is open, because the reset at the end runs
			// only after the user dismisses the modal dialog.
			gui.setCursor( new Cursor( Cursor.WAIT_CURSOR));
			try{
				SerialComModule module = SerialComModule.getDefaultInstance();
				module.shutDown();
				JOptionPane.showMessageDialog( Gui.getDefaultInstance(),
					FastSMSSetLanguage.getDefault().getString("IDS_COMM_OK"),
					FastSMSSetLanguage.getDefault().getString("IDS_MSG_INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
			}catch(Exception ex){
			    // Any exception from the module lookup or the shutdown lands here, and the cursor
			    // is still reset below.
			    JOptionPane.showMessageDialog( Gui.getDefaultInstance(),
			    	FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"),
			        FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
			}
			gui.setCursor( new Cursor( Cursor.DEFAULT_CURSOR));
	}
	
	public void disabledTool(){
			super.disabledTool();
	}
	
	public void updateLabel() {
			setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_SHUT_DOWN"));
			setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_SHUT_DOWN"));
	}
}
