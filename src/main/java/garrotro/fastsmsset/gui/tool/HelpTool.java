package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.application.ConfigData;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Cursor;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * This tool is used to open Manual doc from computer and show it to user.<br>
 * Manual file is saved in Manuals path,from configuration info about <br>
 * manual file name,program will find manual file and open it. <br>
 * If manual file name for the current locale is absent in configuration file, it will open the default manual instead.
 *
 */
public class HelpTool extends AbstractTool {

    /**
     * create help tool
     * @param icon
     * @param icon16
     */
    public HelpTool(Icon icon, Icon icon16) {
        updateLabel();
        this.setIcon(icon);
        this.setIcon16(icon16);
    }

    /**
     * update tool status when tool is enabled.<br>
     * Open the help manual.
     */
    @Override
    public void enabledTool() {
        super.enabledTool();
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Locale l = Gui.getDefaultInstance().getLanguageModel().getLocale();
        String fileName = null;
        String defaultFileName = null;
        try
        {	try
	        {//try to get manual file name from config file,
	        	// If reading the default name throws, the locale name is never read and the
	        	// default path below is used.
	        	defaultFileName = ConfigData.getStatus("Manual", "Default");   
	        	fileName = ConfigData.getHelpFileName(l);
	        }
	        catch(Exception ex)
	        {
	        	
	        }
	        
	        // A missing or empty manual name for the current locale falls back to the default
	        // manual.
	        if(fileName!=null)
	        {
		        if(!fileName.isEmpty())
		        {
		        	fileName = "./Manuals/" + fileName;
		        }
		        else
		        {
		        	fileName = "./Manuals/" + defaultFileName;
		        }
	        }
	        else
	        {
	        	fileName = "./Manuals/" + defaultFileName;
	        }	        
	        // an argument list keeps a name with spaces whole; start takes a quoted first argument as the window title
	        Runtime.getRuntime().exec(new String[] {"cmd", "/c", "start", "\"\"", fileName});     
        }
        catch(Exception  ex)
        {
            // exec returns once cmd is launched and its exit status is not checked, so only launch
            // failures reach this dialog.
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(),FastSMSSetLanguage.getDefault().getString("IDS_OPEN_FILE_ERROR"),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),JOptionPane.ERROR_MESSAGE);      
        }
        // This is reached after the error dialog too, since the catch does not rethrow, so the
        // wait cursor is always cleared.
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void disabledTool() {
        super.disabledTool();
    }

    /**
     * update tool label
     */
    public void updateLabel() {
        this.setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_HELP"));
        this.setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_HELP"));
    }
}
