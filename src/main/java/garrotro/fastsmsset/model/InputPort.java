package garrotro.fastsmsset.model;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Model class for digital input port as well as analog input port
 */
public class InputPort extends Observable implements ModelInterface {

	/**
	 * model that hold data of every receivers 
	 */
	private ArrayList<Receiver> receivers;
	
	/**
	 * whether confirmation is selected
	 */
	private boolean isConfirmationSelected;

	/**
	 *    integer time value of confirmation
	 */
	private int confirmationTime;

	/**
	 * integer value of send repetition
	 */
	private int sendRepetition;

	/**
	 * key word of the instruction
	 */
	private String keyword;

	/**
	 *  whether key word is selected
	 */
	private boolean isKeywordSelected;

	/**
	 * unique number for identification
	 */
	private int index;

	/**
	 * an DigitalInputPort instance
	 */
	private DigitalInputPort dip;

	/**
	 * an AnalogInputPort instance
	 */
	private AnalogInputPort aip;

	/**
	 * boolean value whether digital input port is used or analog input port used
	 * false if digital input port is used
	 * true if analog input port is used
	 */
	private boolean isAnalog = false;
	
	/**
	 * boolean value whether an input port is used
	 */
	private boolean isUsed = false;

	/**
	 * constructor of InputPort model
	 * Because every input port model has both digital ont analog input port regardless whether they are used or not 
	 * Select which port type, either digital or analog input port format selecting arguments
	 * 
	 * @param index unique number  
	 */
	public InputPort(int index) {
		// Both port models are created here regardless of type, so both getters return non-null
		// objects right after construction. Only isAnalog says which one applies.
		this.index = index;
		dip = new DigitalInputPort(index);
		aip = new AnalogInputPort(index);
		getDefaultData();
	}

	/**
	 * get default data of an input port
	 */
	public void getDefaultData() {

		// A fresh list replaces the old one, so a list handed out earlier by getReceivers no
		// longer belongs to this port. The receiver at position 0 of the shared phonebook becomes
		// the default receiver. isUsed and the two port models are not reset here.
		receivers = new ArrayList<Receiver>();
		//set the default person
		receivers.add(DataContainer.getDefaultInstance().getPhonebook().getReceiverAt(0));
		isConfirmationSelected = true;
		isKeywordSelected = true;
		// The defaults are a confirmation time of 10, two send repetitions, the keyword "OK" and
		// the digital port type.
		confirmationTime = 10;
		sendRepetition = 2;
		keyword = "OK";
		isAnalog = false;

	}

	/**
	 * set a boolean value whether input port type is analog or digital 
	 * 
	 * @param analog indicate whether input port type is analog or not
	 */
	public void setAnalog(boolean analog) {
		isAnalog = analog;
	}

	/**
	 * get a boolean value whether input port type is analog or digital
	 * 
	 * @return boolean analog indicate whether input port type is analog or not
	 */
	public boolean getAnalog() {
		return isAnalog;
	}


	/**
	 * get consisting receivers of this input port
	 * 
	 * @return list of receivers of insntruction
	 */
	public ArrayList<Receiver> getReceivers() {
		// This returns the live list, not a copy, so changes made through it change this port's
		// receivers.
		return receivers;
	}

	/**
	 * set a specific receiver in this input port instruction 
	 * 
	 * @param position integer value of position in receiver list this input port instruction 
	 * @param receiver a receiver instance to append into receiver list specified by same receiver
	 */
	public void setReceiverAt(int position, Receiver receiver) { //while using this method, the person should exist
		// ArrayList.set only replaces an existing entry. The position must be between 0 and size
		// minus 1, otherwise IndexOutOfBoundsException is thrown.
		receivers.set(position, receiver);
	}

	/**
	 * add a receiver instance in receiver list of this input port instruction
	 * 
	 * @param receiver a Receiver instance
	 */
	public void addReceiver(Receiver receiver) { 
		// Duplicates are not checked, so the same receiver can be added more than once.
		receivers.add(receiver);
	}
	
	/**
	 * get boolean status of confirmation message is selected in this input port instruction
	 * 
	 * @return boolean value whether confirmation massage is selected in this input port instruction
	 */
	public boolean getConfirmationSelected() {
		return isConfirmationSelected;
	}
	
	/**
	 * set boolean status of confirmation message is selected in this input port instruction
	 * 
	 * @param isConfirmationSelected boolean value whether confiramtion massage is selected in this input port instruction
	 */
	public void setConfirmationSelected(boolean isConfirmationSelected) {
		this.isConfirmationSelected = isConfirmationSelected;
	}
	
	/**
	 * set keyword is used in this input port instruction
	 * 
	 * @param isKeywordSelected key word is used in this input port instruction
	 */
	public void setKeywordSelected(boolean isKeywordSelected) {
		this.isKeywordSelected = isKeywordSelected;
	}
	/**
     * get boolean status of key word is selected in this input port instruction
     * 
     * @return boolean value of key word is selected in this input port instruction
     */
	public boolean getKeywordSelected() {
		return isKeywordSelected;
	}
	
	/**
	 * set time of confiramtion message being sent to whom sent inital instruction in this input port instruciton
	 * 
	 * @param time is time value of confirmation message being sent to whom sent inital instruction in this input port instruciton
	 */
	public void setConfirmationTime(int time) {
		confirmationTime = time;
	}
	
	/**
	 * get time of confiramtion message being sent to whom sent inital instruction in this input port instruciton
	 * 
	 * @return value of time for confiramtion message being sent to whom sent inital instruction in this input port instruciton
	 */
	public int getConfirmationTime() {
		return confirmationTime;
	}

	/**
	 * set number of repetition which instruction will be send
	 * 
	 * @param repetition number of repetition which instruction will be send
	 */
	public void setSendRepetition(int repetition) {
		sendRepetition = repetition;
	}
	
	/**
	 * number of repetition which instruction will be send
	 * 
	 * @return number of repetition which instruction will be send
	 */
	public int getSendRepetition() {
		return sendRepetition;
	}

	/**
	 * set key word
	 * 
	 * @param key key word
	 */
	public void setKeyWord(String key) {
		keyword = key;
	}

	/**
	 * get key word of this digital input port
	 * 
	 * @return key word of this digital input port
	 */
	public String getKeyWord() {
		return keyword;
	}

	/**
	 * get the DigitalInputPort instance
	 * 
	 * @return dip DigitalInputPort instance
	 */
	public DigitalInputPort getDigitalInputPort() {
		return dip;
	}

	/**
	 * get the AnalogInputPort instance
	 * 
	 * @return aip AnalogInputPort instance
	 */
	public AnalogInputPort getAnalogInputPort() {
		return aip;
	}

	/**
	 * set DigitalInputPort instance 
	 * 
	 * @param dip DigitalInputPort instance
	 */
	public void setDigitalInputPort(DigitalInputPort dip) {
		this.dip = dip;
	}

	/**
	 * set AnalogInputPort instance
	 * 
	 * @param aip AnalogInputPort instance 
	 */
	public void setAnalogInputPort(AnalogInputPort aip) {
		this.aip = aip;
	}

	/**
	 * clear the default receiver
	 */
	public void removeDefaultReceivers() {
		receivers.clear();
	}

	/**
	 * get usedstatus whether this input port is used or not
	 * 
	 * @return boolean value of usedstatus
	 */
	public boolean getUsedStatus() {		
		return isUsed;
	}

	/**
	 * set boolean value of usedstatus of this input port
	 * 
	 * @param isUsed boolean value of usedstatus of this input port
	 */
	public void setUsedStatus(boolean isUsed) {
		// The used status cascades to the confirmation and keyword flags and to both port models,
		// whichever type is active.
		this.isUsed = isUsed;
		isConfirmationSelected = isUsed;
		isKeywordSelected = isUsed;
		dip.setUsedStatus(isUsed);
		aip.setUsedStatus(isUsed);
		// Disabling drops all receivers. Enabling adds the first phonebook receiver only when the
		// list is empty, so receivers already present are kept.
		if(!isUsed){
			receivers.clear();
		}else{
			if (receivers.isEmpty()){
				receivers.add(DataContainer.getDefaultInstance().getPhonebook().getReceiverAt(0));
			}
		}

	}


	/**
	 * check receiver in this digital input port is empty or not
	 * 
	 * @return boolean value of emptycheck of this receiver
	 */
	public boolean isReceiverEmpty() {
		return receivers.isEmpty();
	}
}
