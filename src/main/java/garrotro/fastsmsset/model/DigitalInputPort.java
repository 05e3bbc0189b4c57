package garrotro.fastsmsset.model;

import java.util.Observable;

/**
 * Model class for digital input port
 */
public class DigitalInputPort extends Observable implements ModelInterface {

	/**
	 * Unit codes kept in onDelayTimeUnit and offDelayTimeUnit. The setters accept any char, so
	 * callers must pass one of these three.
	 */
	public static final char SECOND = 's';
	public static final char MINUTE = 'm';
	public static final char HOUR = 'h';

	/**
	 * indicates whether digital input port high event message is selected or not
	 */
	private boolean isHighEventMessageSelected;

	/**
	 * text of digital input port high event message
	 */
	private String highEventMessageText;

	/**
	 * indicates whether digital input port low event message is selected or not
	 */
	private boolean isLowEventMessageSelected;

	/**
	 * text of digital input port low event message
	 */
	private String lowEventMessageText;

	/**
	 * indicates whether digital input port on delay message is selected or not
	 */
	private boolean isOnDelayMessageSelected;

	/**
	 * on digital input port delay time of high event
	 */
	private float onDelayTime;

	/**
	 * indicates whether digital input port off delay message is selected or not
	 */
	private boolean isOffDelayMessageSelected;

	/**
	 * on digital input port delay time of low event
	 */
	private float offDelayTime;

	/**
	 * unique number for identification
	 */
	private int index;


	/**
	 * the time unit of high delay time
	 */
	private char onDelayTimeUnit;
	/**
	 * the time unit of low delay time
	 */
	private char offDelayTimeUnit;

	/**
	 * construct model of digital input port object 
	 * into default states and data
	 */
	public DigitalInputPort(int index) {
		// The index has to be set before getDefaultData runs, because the default message texts
		// contain it.
		this.index = index;
		getDefaultData();
	}

	/**
	 * get default data of digital input port object 
	 * except index
	 */
	public void getDefaultData() {
		isHighEventMessageSelected = true;
		// Each default text ends with a newline. For index 3 this gives "Input 3 On\n" and "Input
		// 3 Off\n".
		highEventMessageText = String.format("Input %d On", index) + '\n';
		isLowEventMessageSelected = true;
		lowEventMessageText = String.format("Input %d Off", index) + '\n';
		isOnDelayMessageSelected = false;
		// Both delays default to 1 second but stay unselected, so they have no effect until the
		// delay messages are switched on.
		onDelayTime = 1;
		isOffDelayMessageSelected = false;
		offDelayTime = 1;
		onDelayTimeUnit = SECOND;
		offDelayTimeUnit = SECOND;
	}

	/**
	 * get unique index of digital input port
	 * 
	 * @return index which is the unique int to identify this port
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * set status of high event message being selected
	 * 
	 * @param isSelected boolean value 
	 */
	public void setHighEventMessageSelected(boolean isSelected) {
		// None of the setters call setChanged or notifyObservers, so observers are not told about
		// changes made through them.
		isHighEventMessageSelected = isSelected;
	}

	/**
	 * get status of high event message being selected
	 * 
	 * @return boolean value of isSelected 
	 */
	public boolean getHighEventMessageSelected() {
		return isHighEventMessageSelected;
	}

	/**
	 * set status of low event message being selected
	 * 
	 * @param isSelected boolean value
	 */
	public void setLowEventMessageSelected(boolean isSelected) {
		isLowEventMessageSelected = isSelected;
	}

	/**
	 * get status of low event message being selected
	 * 
	 * @return boolean value of isSelected 
	 */
	public boolean getLowEventMessageSelected() {
		return isLowEventMessageSelected;
	}

	/**
	 * set high event message text
	 * 
	 * @param text the string which is the high event message 
	 */
	public void setHighEventMessageText(String text) {
		highEventMessageText = text;
	}

	/**
	 * set low event message text
	 * 
	 * @param text the string which is the low event message 
	 */
	public void setLowEventMessageText(String text) {
		lowEventMessageText = text;
	}

	/**
	 * get high event message text
	 * 
	 * @return string value of high event message text 
	 */
	public String getHighEventMessageText() {
		return highEventMessageText;
	}

	/**
	 * get low event message text
	 * 
	 * @return string value of low event message text 
	 */
	public String getLowEventMessageText() {
		return lowEventMessageText;
	}

	/**
	 * set status of on delay message being selected
	 * 
	 * @param isSelected boolean value
	 */
	public void setOnDelayMessageSelected(boolean isSelected) {
		isOnDelayMessageSelected = isSelected;
	}

	/**
	 * set status of off delay message being selected
	 * 
	 * @param isSelected boolean value 
	 */
	public void setOffDelayMessageSelected(boolean isSelected) {
		isOffDelayMessageSelected = isSelected;
	}

	/**
	 * get status of on delay message being selected
	 * 
	 * @return boolean value of isSelected 
	 */
	public boolean getOnDelayMessageSelected() {
		return isOnDelayMessageSelected;
	}

	/**
	 * get status of off delay message being selected
	 * 
	 * @return boolean value of isSelected
	 */
	public boolean getOffDelayMessageSelected() {
		return isOffDelayMessageSelected;
	}

	/**
	 * set value of on delay time in float
	 * 
	 * @param time float value of on delay time in float
	 */
	public void setOnDelayTime(float time) {
		// The time is stored as given, with no range or sign check. It only means something
		// together with onDelayTimeUnit.
		onDelayTime = time;
	}

	/**
	 * get value of on delay time in float
	 * 
	 * @return float value of on delay time in float
	 */
	public float getOnDelayTime() {
		return onDelayTime;
	}

	/**
	 * set value of off delay time in float
	 * 
	 * @param time delay time in float
	 */
	public void setOffDelayTime(float time) {
		offDelayTime = time;
	}

	/**
	 * get value of off delay time in float
	 * 
	 * @return float value of off delay time
	 */
	public float getOffDelayTime() {
		return offDelayTime;
	}

	/**
	 * set time unit which can be either S, M, H
	 * 
	 * @param timeUnit unit of the time
	 */
	public void setOnDelayTimeUnit(char timeUnit) {
		// The unit is not checked against SECOND, MINUTE or HOUR, so an unexpected char is stored
		// unchanged.
		onDelayTimeUnit = timeUnit;
	}

	/**
	 * get time unit which can be either S, M, H as char
	 * 
	 * @return char value of timeUnit
	 */
	public char getOnDelayTimeUnit() {
		return onDelayTimeUnit;
	}

	/**
	 * set time unit which can be either S, M, H
	 * 
	 * @param timeUnit unit of the time
	 */
	public void setOffDelayTimeUnit(char timeUnit) {
		offDelayTimeUnit = timeUnit;
	}

	/**
	 * get time unit which can be either S, M, H as char
	 * 
	 * @return char value of timeUnit
	 */
	public char getOffDelayTimeUnit() {
		return offDelayTimeUnit;
	}

	/**
	 * set status to whether digital input port is used or not
	 * 
	 * @param isUsed boolean value 
	 */
	public void setUsedStatus(boolean isUsed) {
		// Switching the port on selects both delay messages too, unlike getDefaultData, where they
		// start off. In both cases the texts, delay times and units are left as they are.
		isHighEventMessageSelected = isUsed;
		isLowEventMessageSelected = isUsed;
		isOnDelayMessageSelected = isUsed;
		isOffDelayMessageSelected = isUsed;
	}

}
