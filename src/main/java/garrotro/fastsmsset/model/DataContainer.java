/*
 * One shared container for the whole configuration: settings, phonebook, and the lists of input
 * and output ports. Its fields stay null until clearDataContainer or the setters fill them, so the
 * check methods need that first. The receiver checks show an error dialog on the main Gui window
 * for each missing receiver, using localized texts, and return false if any is missing.
 */
package garrotro.fastsmsset.model;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class DataContainer implements Serializable {
	private Settings settings;
	private Phonebook phonebook;
	private ArrayList<InputPort> inputport ;
	private ArrayList<OutputPort> outputport ;
	/**
	 * Being static, this instance is not part of the serialized state of a DataContainer.
	 */
	private static DataContainer defaultInstance;

	public static DataContainer getDefaultInstance() {
		if (defaultInstance == null) {
			defaultInstance = new DataContainer();

		}
		return defaultInstance;
	}

	public Settings getSettings() {
		return this.settings;
	}

	public void setSettings(Settings s) {
		this.settings = s;
	}

	public Phonebook getPhonebook() {
		return this.phonebook;
	}

	public void setPhonebook(Phonebook pb) {
		this.phonebook = pb;
	}

	public ArrayList<InputPort> getInputPorts() {
		return this.inputport;
	}

	public void setInputPort(ArrayList<InputPort> ip) {
		this.inputport = ip;
	}

	public ArrayList<OutputPort> getOutputPorts() {
		return this.outputport;
	}

	public void setOutputPort(ArrayList<OutputPort> op) {
		this.outputport = op;
	}

	/*
	 * Resets all data to default values.
	 */
	public void clearDataContainer() {
		phonebook = new Phonebook();
		settings = new Settings();
		// List position i holds port number i+1, giving six inputs numbered 1 to 6 and four
		// outputs numbered 1 to 4. The input dialogs rely on this mapping when they print i + 1.
		inputport = new ArrayList<InputPort>(6);
		for(int i=0;i<6;i++){
			InputPort ip = new InputPort(i+1);
			inputport.add(ip);
		}
		outputport = new ArrayList<OutputPort>(4);
		for(int j=0;j<4;j++){
			OutputPort op = new OutputPort(j+1);
			outputport.add(op);
		}
	}

	/*
	 * Checks the settings and/or the inputs for missing receivers and shows an
	 * error dialog for each one missing.
	 */
	public boolean checkReceivers(boolean needCheckSettings, boolean needCheckInputs) {
		boolean anyReceiver = true;
		
		// CHECK IF RECEIVER ARE IN SETTINGS
		if (needCheckSettings && settings.isReceiverEmpty()) {
			anyReceiver = false;
			JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_NO_RECEIVER"),FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
		}
		
		// CHECK IF SOME RECEIVERS ARE ADDED
		if (needCheckInputs) {
			// There is no early exit, so every input without a receiver gets its own dialog before
			// the method returns.
			for (int i = 0; i < inputport.size(); i++)
				if (inputport.get(i).isReceiverEmpty()) {
					anyReceiver = false;
					JOptionPane.showMessageDialog(Gui.getDefaultInstance(), String.format(FastSMSSetLanguage.getDefault().getString("IDS_NO_RECEIVER_INPUT"), i + 1), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
				}
		}
		
		return anyReceiver;
	}

	/*
	 * Checks whether the given input port has any receiver.
	 */
	public boolean checkInputReceiver(int index) {
		boolean anyReceiver = true;

		// index is the zero-based list position and the message shows index + 1. An index outside
		// 0 to size-1 makes ArrayList.get throw IndexOutOfBoundsException.
		if (inputport.get(index).isReceiverEmpty()) {
			anyReceiver = false;
			JOptionPane.showMessageDialog(Gui.getDefaultInstance(), String.format(FastSMSSetLanguage.getDefault().getString("IDS_NO_RECEIVER_INPUT"), index + 1), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
		}

		return anyReceiver;
	}

	/*
	 * Checks whether the phonebook is empty.
	 */
	public boolean isPhonebookEmpty() {
		return phonebook.isEmpty();
	}
}
