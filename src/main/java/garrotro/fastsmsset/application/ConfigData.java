/*
 * Keeps the application's settings in an INI file under the user path, and falls back to a file in
 * the system temp directory while that file does not exist. Each call to getStatus, setStatus or
 * getHelpFileName builds a new IniEditor into the shared static field and reloads it from disk, so
 * the files are the only state kept between calls. copyFile copies an INI from the working
 * directory into the user path only when none is there yet. toBoolean and toStatus convert between
 * booleans and the stored "enable"/"disable" strings.
 */
package garrotro.fastsmsset.application;

import com.nikhaldimann.inieditor.IniEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class ConfigData {


	/**
	 * Source file for copyFile, read only when the user-path file is missing.
	 */
	private static File old_config_file = new File(System.getProperty("user.dir") + FastSMSSetApp.APP_CONFIG_FILENAME);
	private static File config_file = new File(FastSMSSetApp.SYSTEM_PROP_USER_PATH + FastSMSSetApp.APP_CONFIG_FILENAME);
	private static File temp_config_file = new File(System.getProperty("java.io.tmpdir") + FastSMSSetApp.APP_CONFIG_FILENAME);
	/**
	 * Replaced on every read or write, so it only holds whatever file the last call loaded.
	 */
	private static IniEditor config;
	private static final String ENABLE_STATUS = "enable";
	private static final String DISABLE_STATUS = "disable";


	//Sections
	public static final String SECTION_OPTION	= "Option";
	public static final String SECTION_MANUAL	= "Manual";

	//Options
	public static final String OPTION_LANGUAGE  		= "Language";
	public static final String OPTION_DAYLIGHTSAVING  	= "DaylightSaving";
	public static final String OPTION_PORTNUMBER		= "PortNumber";
	public static final String OPTION_PORTNUMBER_MODEM		= "PortNumberModem";
	public static final String OPTION_PHONENUMBER		= "PhoneNumber";
	public static final String OPTION_SHUTDOWN			= "Shutdown";
	public static final String OPTION_WIZARD			= "Wizard";
	public static final String OPTION_LOGFILE			= "Logfile";
	public static final String OPTION_LASTUSEDFILEPATH	= "FilePath";
	public static final String OPTION_SELECTPORT		= "SelectPort";
	public static final String OPTION_MARGIN			= "Margins";
	public static final String DEFUALT					= "Default";
	public static final String OPTION_ORIENTATION		= "Orientation";
	public static final String OPTION_LOCAL_CONNECTION 	= "LocalConnection";
	
	
	
	/**
	 * Copies in 1024-byte chunks until read returns -1; if the source file does not exist,
	 * FileInputStream throws before anything is written.
	 */
	public static void copyFile() throws IOException{
		
		if(!config_file.exists()) {
		    InputStream in = new FileInputStream(old_config_file);
		    OutputStream out = null;
		    try {
		    	out = new FileOutputStream(config_file);
		    	byte[] buf = new byte[1024];
		    	int len;
		    	while ((len = in.read(buf)) > 0){
		    		out.write(buf, 0, len);
		    	}
		    } finally {
		    	in.close();
		    	if (out != null) {
		    		out.close();
		    	}
		    }
		}
	}
	
	public static String getHelpFileName(Locale l) throws Exception{
		String fileName = null;
		
		config = new IniEditor(true);
		// Unlike getStatus, this always reads the user-path file, with no temp-file fallback.
		config.load(config_file);
		String s = l.toString();
		// For en, de, fr and it the two-letter language is the key, so en_US looks up "en"; any
		// other locale uses its full string, such as pt_BR. A locale string shorter than two
		// characters makes substring throw.
		if(s.substring(0,2).equals("en") 
		|| s.substring(0,2).equals("de")
		|| s.substring(0,2).equals("fr")
		|| s.substring(0,2).equals("it")){
			fileName = config.get(SECTION_MANUAL, s.substring(0,2));
		}else{
			fileName = config.get(SECTION_MANUAL, l.toString());
		}
		return fileName;
		
	}
	
	public static String getStatus(String section, String option)throws Exception{
		String s = null;
		config = new IniEditor(true);
		// Reads the temp file whenever the user-path file is absent, matching where setStatus
		// writes in that case.
		if(config_file.exists()){
			config.load(config_file);
		}else{
			config.load(temp_config_file);
		}
		s = config.get(section, option);
		return s;
	}
	
	public static boolean toBoolean(String s){
		boolean b;
		// Only the exact string "enable" gives true; anything else, including "Enable", gives
		// false, and a null argument throws NullPointerException.
		if (s.equals(ENABLE_STATUS)){
			b = true;
		}else{
			b = false;
		}
		return b;
	}
	
	public static String toStatus(boolean b){
		if(b){
			return ENABLE_STATUS;
		}else{
			return DISABLE_STATUS;
		}
		
	}
	
	/**
	 * Loads, changes and saves the whole file, adding the section first when it is missing.
	 */
	public static void setStatus(String section, String option, String value)throws Exception{
		
			config = new IniEditor(true);
			if(!config_file.exists()){
				// createNewFile leaves an existing temp file untouched, so settings saved there
				// earlier are loaded and kept.
				temp_config_file.createNewFile();
				config.load(temp_config_file);
				if(!config.hasSection(section)){
					config.addSection(section);
				}
				config.set(section, option, value);
				config.save(temp_config_file);
			}else{
				config.load(config_file);
				if(!config.hasSection(section)){
					config.addSection(section);
				}
				config.set(section, option, value);
				config.save(config_file);
			}
		

	}
}
