/*
 * Tool that starts an upload. On activation it shows a wait cursor and runs two checks. Only if
 * both pass does it create an Upload task, execute it, and open a DownloadDialog bound to that
 * task.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.controller.Upload;
import garrotro.fastsmsset.gui.DownloadDialog;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Cursor;

import javax.swing.Icon;

public class UploadTool extends AbstractTool{
	
	/**
	 * Replaced by a new Upload on each activation that passes both checks. It is null until the
	 * first one, and it keeps the previous task when the checks fail.
	 */
	public Upload task;

	public UploadTool(Icon icon, Icon icon16){
			updateLabel();
			setIcon(icon);
			setIcon16(icon16);
	}
	
	public void enabledTool(){
			super.enabledTool();
		  	
			Gui gui = Gui.getDefaultInstance();
			gui.setCursor( new Cursor( Cursor.WAIT_CURSOR));
			// Order matters here: doLocalAuthentication on the serial module runs only after
			// gui.ct.doClose() returns true.
			if(gui.ct.doClose()&&SerialComModule.getDefaultInstance().doLocalAuthentication()){
				task = new Upload();
				task.execute();
	  			new DownloadDialog(Gui.getDefaultInstance(),task);
			}
			gui.setCursor( new Cursor( Cursor.DEFAULT_CURSOR));
	}
	
	public void disabledTool(){
			super.disabledTool();
	}
	
	
	public void updateLabel() {
			setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_UPLOAD"));
			setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_UPLOAD"));
	}
		
}
