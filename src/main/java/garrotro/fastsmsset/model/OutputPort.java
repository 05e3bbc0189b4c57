package garrotro.fastsmsset.model;

import java.util.Observable;

/**
 * Model class for output port
 */
public class OutputPort extends Observable implements ModelInterface{

	/**
	 * instance of digital output model
	 */
	private DigitalOutputPort dop;

	/**
	 * instance of analog output model
	 */
	private AnalogOutputPort aop;

	/**
	 * index which used to identify between each other
	 */
	int index;

	/**
	 * status of used output port
	 */
	private boolean isUsed = false;

	/**
	 * construct digital and analog model object with index as unique identifier
	 * 
	 * @param index of the output port
	 */
	public OutputPort(int index){
		this.index = index;
		dop = new DigitalOutputPort(index);
		aop = new AnalogOutputPort(index);
		getDefaultData();
	}

	/**
	 * set all data with default
	 */
	public void getDefaultData() {

	}

	/**
	 * does nothing
	 */
	public void update(Observable o, Object arg) {

	}

	/**
	 * get instance of DigitalOutputPort model 
	 * 
	 * @return dop is instance of DigitalOutputPort model
	 */
	public DigitalOutputPort getDigitalOutputPort() {
		return dop;
	}

	/**
	 * get instance of AnalogOutputPort model
	 * 
	 * @return aop is instance of AnalogOutputPort model
	 */
	public AnalogOutputPort getAnalogOutputPort() {
		return aop;
	}

	/**
	 * set instance of AnalogOutputPort model
	 * 
	 * @param aop is instance of AnalogOutputPort model
	 */
	public void setAnalogOutputPort(AnalogOutputPort aop) {
		this.aop = aop;
	}

	/**
	 * get status of used output port
	 * 
	 * @return isUsed indicate if the output port is used or not
	 */
	public boolean getUsedStatus() {
		return isUsed;
	}

	/**
	 * set status of used output port
	 * 
	 * @param isUsed indicate if the output port is used or not
	 */
	public void setUsedStatus(boolean isUsed) {
		this.isUsed = isUsed;
		dop.setUsedStatus(isUsed);
		aop.setUsedStatus(isUsed);
	}
}
