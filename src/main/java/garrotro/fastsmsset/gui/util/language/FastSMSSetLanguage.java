/*
 * Supplies localized strings from the resource bundle family
 * garrotro/fastsmsset/gui/util/language/language through one lazily created shared instance.
 * getString reloads the bundle whenever the JVM default locale changes, so callers such as the
 * tools' updateLabel get the new language on their next call. The main method is a separate build
 * step. It turns the source files under resource/ into the per-locale property files that the
 * bundle lookup reads.
 */
package garrotro.fastsmsset.gui.util.language;

import garrotro.lib.lang.LangProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

//Provides the localized UI strings for the current default locale
public class FastSMSSetLanguage{

	/**
	 * Current bundle and the default locale it was loaded for. Both are null until the first
	 * getString call.
	 */
	ResourceBundle rb;
	Locale l;
	/**
	 * Resolved against the working directory. main writes its output here, and the error message
	 * in getString points here.
	 */
	private static final String LANG_FILE_PATH="src/garrotro/fastsmsset/gui/util/language/";	
	private static FastSMSSetLanguage defaultInstance;
	private FastSMSSetLanguage(){}
	
	public static FastSMSSetLanguage getDefault(){
		if(defaultInstance==null){
			defaultInstance = new FastSMSSetLanguage();
		}
		return defaultInstance;
	}

	public String getString(String key){
		// The locale check uses reference identity. After Locale.setDefault(Locale.GERMAN), the
		// cached Locale object differs, so the next call loads the German bundle. A different
		// Locale object with equal content also causes a reload.
		if(rb==null||l!=Locale.getDefault()){
		try{
			// Loaded through the system class loader. By the standard lookup, a German default
			// locale tries language_de and falls back to the base language bundle.
			rb = ResourceBundle.getBundle("garrotro/fastsmsset/gui/util/language/language",
											Locale.getDefault(),ClassLoader.getSystemClassLoader());
		}catch(Exception ex){
			// Any loading failure becomes a NullPointerException whose message names the expected
			// file. For a German default locale, that is language_de.properties under
			// LANG_FILE_PATH, shown as an absolute path.
			throw new NullPointerException("ERROR:CAN NOT FOUND RESOURCE FILE!  "+
				new File(LANG_FILE_PATH+"language_"+Locale.getDefault().toString()+".properties").getAbsolutePath());				
		}
		l = Locale.getDefault();
		}
		// A key missing from the bundle makes ResourceBundle throw MissingResourceException.
		return rb.getString(key);
	}
	
	//Converts the source language files into the resource bundle property files
	public static void main(String argv[]){
		// One try block covers every conversion, so the first failure stops all later files from
		// being written.
		try{
		// LangProperties is given a character set name for reading; some sources use UTF-8 and
		// others use unicode.
		Properties p = new LangProperties("UTF-8");
		p.load(new FileInputStream("resource/English.properties"));
		// English is written twice: as the base file the bundle falls back to, and as the en
		// variant.
		p.store(new FileOutputStream(LANG_FILE_PATH+"language.properties"),null);
		p.store(new FileOutputStream(LANG_FILE_PATH+"language_en.properties"),null);
		
		p= new LangProperties("UTF-8");
		p.load(new FileInputStream("resource/ChineseSimplified.properties"));
		p.store(new FileOutputStream(LANG_FILE_PATH+"language_zh_CN.properties"),null);
		
		p= new LangProperties("UTF-8");
		p.load(new FileInputStream("resource/ChineseTraditional.properties"));
		p.store(new FileOutputStream(LANG_FILE_PATH+"language_zh_TW.properties"),null);
	
		p= new LangProperties("UTF-8");
		p.load(new FileInputStream("resource/German.properties"));
		p.store(new FileOutputStream(LANG_FILE_PATH+"language_de.properties"),null);
		
		p= new LangProperties("UTF-8");
		p.load(new FileInputStream("resource/French.properties"));
		p.store(new FileOutputStream(LANG_FILE_PATH+"language_fr.properties"),null);
		
		p= new LangProperties("UTF-8");
		p.load(new FileInputStream("resource/Italian.properties"));
		p.store(new FileOutputStream(LANG_FILE_PATH+"language_it.properties"),null);
		
		p= new LangProperties("UTF-8");
		p.load(new FileInputStream("resource/Czech.properties"));
		p.store(new FileOutputStream(LANG_FILE_PATH+"language_cs_CZ.properties"),null);
        
		p= new LangProperties("unicode");
        p.load(new FileInputStream("resource/Danish.properties"));
        p.store(new FileOutputStream(LANG_FILE_PATH+"language_da_DK.properties"),null);
        
		p= new LangProperties("unicode");
        p.load(new FileInputStream("resource/Spanish.properties"));
        p.store(new FileOutputStream(LANG_FILE_PATH+"language_es_ES.properties"),null);
        
		p= new LangProperties("unicode");
        p.load(new FileInputStream("resource/Russian.properties"));
        p.store(new FileOutputStream(LANG_FILE_PATH+"language_ru_RU.properties"),null);
        
		p= new LangProperties("UTF-8");
        p.load(new FileInputStream("resource/Dutch.properties"));
        p.store(new FileOutputStream(LANG_FILE_PATH+"language_nl_NL.properties"),null);
        
		p= new LangProperties("UTF-8");
        p.load(new FileInputStream("resource/Flemish.properties"));
        p.store(new FileOutputStream(LANG_FILE_PATH+"language_nl_BE.properties"),null);
        
        p= new LangProperties("unicode");
        p.load(new FileInputStream("resource/Polish.properties"));
        p.store(new FileOutputStream(LANG_FILE_PATH+"language_pl_PL.properties"),null);
        
        p= new LangProperties("unicode");
        p.load(new FileInputStream("resource/Swedish.properties"));
        p.store(new FileOutputStream(LANG_FILE_PATH+"language_sv_SE.properties"),null);
        
		p= new LangProperties("UTF-8");
        p.load(new FileInputStream("resource/Finnish.properties"));
        p.store(new FileOutputStream(LANG_FILE_PATH+"language_fi_FI.properties"),null);
        
		p= new LangProperties("UTF-8");
        p.load(new FileInputStream("resource/Portuguese.properties"));
        p.store(new FileOutputStream(LANG_FILE_PATH+"language_pt.properties"),null);

		p= new LangProperties("unicode");
        p.load(new FileInputStream("resource/Norwegian.properties"));
        p.store(new FileOutputStream(LANG_FILE_PATH+"language_nn.properties"),null);
		}catch(Exception ex){
			ex.printStackTrace();
		}

	}
}
