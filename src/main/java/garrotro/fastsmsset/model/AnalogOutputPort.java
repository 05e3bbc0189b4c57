/*
 * Observable model for one analogue output that only keeps its index. Loading defaults and setting
 * the used status do nothing.
 */
package garrotro.fastsmsset.model;

import java.util.Observable;

public class AnalogOutputPort extends Observable implements ModelInterface {
	@SuppressWarnings("unused")
	private int index;

	public AnalogOutputPort(int index) {
		super();
		this.index = index;
		this.getDefaultData();
	}

	@Override
	public void getDefaultData() {
	}

	public void setUsedStatus(boolean b) {
	}
}
