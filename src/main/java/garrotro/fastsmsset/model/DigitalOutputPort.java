package garrotro.fastsmsset.model;

import java.util.Observable;

/**
 * Model class for digital output port
 */
public class DigitalOutputPort extends Observable implements ModelInterface {

	/**
	 * indicates whether Number Id is selected or not
	 */
	private boolean isNumberIdSelected;
	
	/**
	 * digital output port on instruction
	 */
	private String onInstruction;
	
	/**
	 * digital output port off instruction
	 */
	private String offInstruction;

	/**
	 * the default on instruction after formating as "index#1"
	 */
	private String defaultOnInstruction;
	
	/**
	 * the default off instruction after formating as "index#0"
	 */
	private String defaultOffInstruction;	
	
	/**
	 * indicates whether digital output port on confirmation is selected or not
	 */
	private boolean isOnConfirmationSelected;
	
	/**
	 * text of on confirmation
	 */
	private String onConfirmationText;
	
	/**
	 * indicates whether digital output port off confirmation is selected or not
	 */
	private boolean isOffConfirmationSelected;

	/**
	 * text of off confirmation
	 */
	private String offConfirmationText;

	/**
	 * indicates whether reply message is selected or not
	 */
	private boolean isReplyMessageSelected;
	
	/**
	 * text of reply message
	 */
	private String replyMessageText;

	/**
	 * indicates whether digital output port output timer is selected or not
	 */
	private boolean isOutputTimerSelected;

	/**
	 * time of output
	 */
	private float time;

	/**
	 * time unit of output
	 */
	private char timeUnit;

	/**
	 * index number 
	 */
	private int index;
	
	/**
	 * whether a call-in is permitted for this output
	 */
	private boolean permitCallIn;


	/**
	 * construct digital output port model into default states and data
	 * 
	 * @param index number index of digital output port model
	 */
	public DigitalOutputPort(int index) {
		this.index = index;
		defaultOnInstruction = String.format("%d#1", index);
		defaultOffInstruction = String.format("%d#0", index);
		getDefaultData();
	}

	/**
	 * get default data of digital output port model except index
	 */
	public void getDefaultData() {
		isNumberIdSelected = true;
		onInstruction = defaultOnInstruction;
		offInstruction = defaultOffInstruction;
		isOnConfirmationSelected = true;
		onConfirmationText = String.format("Output %d is On", index) + '\n';
		isOffConfirmationSelected = true;
		offConfirmationText = String.format("Output %d is Off", index) + '\n';
		isReplyMessageSelected = true;
		replyMessageText = String.format("Output %d is already in desired state", index) + '\n';
		isOutputTimerSelected = false;
		time = 1;
		timeUnit = 's'; //default second
		permitCallIn = false;
	}

	/**
	 * get default on instruction in the form of index#1
	 * 
	 * @return defaultOnInstruction which is the default on instruction
	 */
	public String getDefaultOnInstruction() {
		return defaultOnInstruction;
	}

	/**
	 * get default off instruction in the form of index#0
	 * 
	 * @return defaultOffIntruction which is the default off instruction
	 */
	public String getDefaultOffInstruction() {
		return defaultOffInstruction;
	}

	/**
	 * set status of NumberIdSelected
	 * 
	 * @param isSelected value of NumberIdSelected
	 */
	public void setNumberIdSelected(boolean isSelected) {
		isNumberIdSelected = isSelected;
	}

	/**
	 * set on instruction of digital output port
	 * 
	 * @param instruction is instruction
	 */
	public void setOnInstruction(String instruction) {
		onInstruction = instruction;
	}

	/**
	 * set off instruction of digital output port
	 * 
	 * @param instruction is instruction
	 */
	public void setOffInstruction(String instruction) {
		offInstruction = instruction;
	}

	/**
	 * set status of OnConfirmationSelected
	 * 
	 * @param isSelected value of OnConfirmationSelected
	 */
	public void setOnConfirmationSelected(boolean isSelected) {
		isOnConfirmationSelected = isSelected;
	}

	/**
	 * set on confirmation text of digital output port
	 * 
	 * @param text String value of on confirmation text
	 */
	public void setOnConfirmationText(String text) {
		onConfirmationText = text;
	}

	/**
	 * set status of OffConfirmationSelected
	 * 
	 * @param isSelected value of getOffConfirmationSelected
	 */
	public void setOffConfirmationSelected(boolean isSelected) {
		isOffConfirmationSelected = isSelected;
	}

	/**
	 * set off confirmation text of digital output port
	 * 
	 * @param text String value of getOffConfirmationText
	 */
	public void setOffConfirmationText(String text) {
		offConfirmationText = text;
	}

	/**
	 * set status of ReplyMessageSelected
	 * 
	 * @param isSelected value of ReplyMessageSelected
	 */
	public void setReplyMessageSelected(boolean isSelected) {
		isReplyMessageSelected = isSelected;
	}

	/**
	 * set reply message text of digital output port
	 * 
	 * @param text String value of reply message text
	 */
	public void setReplyMessageText(String text) {
		replyMessageText = text;
	}

	/**
	 * set status of Output Timer Selected
	 * 
	 * @param isSelected value of OutputTimerSelected
	 */
	public void setOutputTimerSelected(boolean isSelected) {
		isOutputTimerSelected = isSelected;
	}

	/**
	 * set a value of the output time in float
	 * 
	 * @param outputTime time in float
	 */
	public void setOutputTime(float outputTime) {
		time = outputTime;
	}

	/**
	 * set time unit which can be either S, M, H
	 * 
	 * @param unit unit of time of the output
	 */
	public void setTimeUnit(char unit) {
		timeUnit = unit;
	}

	/**
	 * get NumberIdSelected status
	 * 
	 * @return boolean NumberIdSelected
	 */
	public boolean getNumberIdSelected() {
		return isNumberIdSelected;
	}

	/**
	 * get On instruction
	 * 
	 * @return String value of on instruction
	 */
	public String getOnInstruction() {
		return onInstruction;
	}

	/**
	 * get Off instruction
	 * 
	 * @return String value of off instruction
	 */
	public String getOffInstruction() {
		return offInstruction;
	}

	/**
	 * get OnConfirmationSelected status
	 * 
	 * @return boolean OnConfirmationSelected
	 */
	public boolean getOnConfirmationSelected() {
		return isOnConfirmationSelected;
	}

	/**
	 * get On Confirmation Text
	 * 
	 * @return String value of On Confirmation Text
	 */
	public String getOnConfirmationText() {
		return onConfirmationText;
	}

	/**
	 * get OffConfirmationSelected status
	 * 
	 * @return boolean OffConfirmationSelected
	 */
	public boolean getOffConfirmationSelected() {
		return isOffConfirmationSelected;
	}

	/**
	 * get Off Confirmation Text
	 * 
	 * @return String value of Off Confirmation Text
	 */
	public String getOffConfirmationText() {
		return offConfirmationText;
	}

	/**
	 * get ReplyMessageSelected status
	 * 
	 * @return boolean ReplyMessageSelected
	 */
	public boolean getReplyMessageSelected() {
		return isReplyMessageSelected;
	}

	/**
	 * Get Reply Message Text
	 * 
	 * @return String value of Reply Message Text
	 */
	public String getReplyMessageText() {
		return replyMessageText;
	}

	/**
	 * get Output Timer Selected
	 * 
	 * @return boolean OutputTimerSelected
	 */
	public boolean getOutputTimerSelected() {
		return isOutputTimerSelected;
	}

	/**
	 * get Output time to Timer Selected
	 * 
	 * @return float time
	 */
	public float getOutputTime() {
		return time;
	}

	/**
	 * get unit of time to Timer Selected
	 * 
	 * @return char timeUnit
	 */
	public char getTimeUnit() {
		return timeUnit;
	}

	/**
	 * set usedstatus for digital output port
	 * 
	 * @param isUsed boolean value of usedstatus
	 */
	public void setUsedStatus(boolean isUsed) {
		isNumberIdSelected = isUsed;
		isOnConfirmationSelected = isUsed;
		isOffConfirmationSelected = isUsed;
		isReplyMessageSelected = isUsed;
		isOutputTimerSelected = isUsed;
	}

	/**
	 * set call in status
	 * 
	 * @param status boolean value of callin status
	 */
	public void setCallInStatus(boolean status) {
		permitCallIn = status;
	}

	/**
	 * get callin status
	 * 
	 * @return boolean value of call in status
	 */
	public boolean getCallInStatus() {
		return permitCallIn;
	}
}
