/*
 * Keeps the application's current Locale and, on change, makes it the JVM and dialog default,
 * saves it to the config, then notifies observers with this model as the argument.
 */
package garrotro.fastsmsset.model;

import garrotro.fastsmsset.application.ConfigData;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.io.Serializable;
import java.util.Locale;
import java.util.Observable;

import javax.swing.JOptionPane;

public class LanguageModel extends Observable implements Serializable {
	private Locale locale;


	public LanguageModel(Locale locale) {
		this.locale = locale;
	}
	
	public Locale getLocale(){
		return this.locale;
	}

	public void changeLanguage(Locale locale){
			this.locale = locale;

			//make the langauge changable for messagedialog
			Locale.setDefault(locale);
			// Runs after Locale.setDefault so that later option dialogs use the new locale.
			JOptionPane.setDefaultLocale(Locale.getDefault());	
			//update the config to set the properties of language 
			try {
				// Saved as locale.toString(), e.g. "en_US"; a failure only shows an error dialog,
				// and observers are still notified.
				ConfigData.setStatus("Option","Language",locale.toString());
			} catch (Exception ex){
				JOptionPane.showMessageDialog(Gui.getDefaultInstance(), ex.getMessage(),	FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),JOptionPane.ERROR_MESSAGE);
			}
			
		// Without setChanged, notifyObservers would not notify anyone.
		setChanged();
		notifyObservers(this);
		
		
	}
}
