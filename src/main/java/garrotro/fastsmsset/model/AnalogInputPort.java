/*
 * Holds the configuration of one analogue input: its measurement range and unit, high and low
 * alarm limits with their texts and enable flags, change detection, message delay and lock timing,
 * periodic sending, and value-request texts. Setters for the unit, decimal format, limits and
 * range mark the object changed and notify observers with itself as the argument. The other
 * setters only store their value. Setting the max or min value recomputes the suggested default
 * high and low limits and the default change step from the range.
 */
package garrotro.fastsmsset.model;

import garrotro.fastsmsset.gui.AnalogueInputPortPanel;

import java.util.Observable;

public class AnalogInputPort extends Observable implements ModelInterface {
	/**
	 * Format keys passed to setDecimalFormat, which resolves each one through
	 * AnalogueInputPortPanel.getDecimalFormat before rounding the stored values.
	 */
	public static final String DECIMAL_FORMAT_0 = "d";
	public static final String DECIMAL_FORMAT_1 = "d.d";
	public static final String DECIMAL_FORMAT_2 = "d.dd";
	public static final String DECIMAL_FORMAT_3 = "d.ddd";

	private String levelTooHighText;
	private String levelOkText;
	private String levelTooLowText;

	// check level values
	private float highLevelLimit;
	private float lowLevelLimit;

	private boolean isExceedHighLevelEnabled;
	private boolean isFallBelowHighLevelEnabled;

	private boolean isFallBelowLowLevelEnabled;
	private boolean isExceedLowLevelEnabled;

	// check value changed
	private boolean isChangeEnabled;
	private float minChangeValue;
	private String valueChangedText;

	// Message management
	private boolean isMessageDelayEnabled;
	private float messageDelayTime;
	private char delayTimeUnit;

	private boolean isMessageLockTimeEnabled;
	private float messageLockTime;
	private char lockTimeUnit;

	// send value periodically
	private boolean isSendValuePeriodicallyEnabled;
	private PeriodicalTime sendValueTime;
	private String periodicText;

	// value request
	private boolean isValueRequestEnabled;
	private String requestText;
	private String answerText;

	private String unit;
	private int index;
	private String decimalFormat;
	private float maxValue;
	private float minValue;
	private float defaultHighValue;
	private float defaultLowValue;

	private float defaultChangeValue;

	/**
	 * Range ends in ascending order. Both calculate methods swap them when maxValue < minValue, so
	 * a range entered backwards still gives realMaxValue >= realMinValue.
	 */
	private float realMaxValue;
	private float realMinValue;

	/**
	 * The index is stored before getDefaultData runs because the default request and answer texts
	 * embed it, e.g. index 3 gives "Level on I3?".
	 */
	public AnalogInputPort(int index) {
		super();
		this.index = index;
		this.getDefaultData();
	}

	@Override
	public void getDefaultData() {
		this.unit = "m";
		this.highLevelLimit = 2f;
		this.lowLevelLimit = 0f;
		this.decimalFormat = DECIMAL_FORMAT_1;
		this.maxValue = 2f;
		this.minValue = 0f;

		// These assignments replace the 2 and 0 set just above, so the starting limits are 1.7 and
		// 0.3 inside the 0 to 2 range.
		this.highLevelLimit = 1.7f;
		this.lowLevelLimit = 0.3f;
		this.levelTooHighText = "Level is too high!";
		this.levelOkText = "Level is OK.";
		this.levelTooLowText = "Level is too low!";

		this.isExceedHighLevelEnabled = true;
		this.isFallBelowHighLevelEnabled = true;

		this.isFallBelowLowLevelEnabled = true;
		this.isExceedLowLevelEnabled = true;

		this.isChangeEnabled = false;
		this.minChangeValue = 0.3f;
		this.valueChangedText = "Level has changed and is now:";

		this.isMessageDelayEnabled = false;
		this.messageDelayTime = 1;
		this.delayTimeUnit = 's';
		this.isMessageLockTimeEnabled = false;
		this.messageLockTime = 1;
		this.lockTimeUnit = 's';

		this.isSendValuePeriodicallyEnabled = false;
		this.sendValueTime = new PeriodicalTime();
		this.periodicText = "Level is now:";

		this.isValueRequestEnabled = true;
		this.requestText = String.format("Level on I%d?", this.index);
		this.answerText = String.format("Level I%d is:", this.index);

		// With the default range 0 to 2 this yields a default high of 1.9, a default low of 0.1
		// and a change step of 0.1. These are separate from the 1.7 and 0.3 limits actually set.
		this.calculateDefaultHighLowValue();
		this.calculateDefaultChangeValue();
	}

	public String getUnit() {
		return this.unit;
	}

	public void setUnit(String u) {
		this.unit = u;
		// refresh GUI
		this.setChanged();
		this.notifyObservers(this);
	}

	public String getDecimalFormat() {
		return this.decimalFormat;
	}

	/**
	 * Each value is formatted with the chosen pattern and parsed back, so max, min and both limits
	 * keep only the precision the format shows. The default high, low and change values are not
	 * recomputed here and still reflect the unrounded range.
	 */
	public void setDecimalFormat(String u) {
		this.decimalFormat = u;
		this.maxValue = Float.parseFloat(AnalogueInputPortPanel
				.getDecimalFormat(u).format(this.maxValue));
		this.minValue = Float.parseFloat(AnalogueInputPortPanel
				.getDecimalFormat(u).format(this.minValue));
		this.highLevelLimit = Float.parseFloat(AnalogueInputPortPanel
				.getDecimalFormat(u).format(this.highLevelLimit));
		this.lowLevelLimit = Float.parseFloat(AnalogueInputPortPanel
				.getDecimalFormat(u).format(this.lowLevelLimit));

		// refresh GUI
		this.setChanged();
		this.notifyObservers(this);
	}

	public float getHighLevelLimit() {
		return this.highLevelLimit;
	}

	public float getLowLevelLimit() {
		return this.lowLevelLimit;
	}

	public void setHighLevelLimit(float f) {
		this.highLevelLimit = f;
		// refresh GUI
		this.setChanged();
		this.notifyObservers(this);
	}

	public void setLowLevelLimit(float f) {
		this.lowLevelLimit = f;
		// refresh GUI
		this.setChanged();
		this.notifyObservers(this);
	}

	public float getMaxValue() {
		return this.maxValue;
	}

	public float getMinValue() {
		return this.minValue;
	}

	/**
	 * Only the suggested defaults follow the new range. highLevelLimit and lowLevelLimit keep
	 * their values even if they now fall outside it.
	 */
	public void setMaxValue(float f) {
		this.maxValue = f;

		this.calculateDefaultHighLowValue();
		this.calculateDefaultChangeValue();

		// refresh GUI
		this.setChanged();
		this.notifyObservers(this);
	}

	public void setMinValue(float f) {
		this.minValue = f;

		this.calculateDefaultHighLowValue();
		this.calculateDefaultChangeValue();

		// refresh GUI
		this.setChanged();
		this.notifyObservers(this);
	}

	/**
	 * Places the defaults 5% of the span inside each end. Example: max 10, min 20 swaps to 20 and
	 * 10, span 10, giving a default high of 19.5 and a default low of 10.5.
	 */
	private void calculateDefaultHighLowValue() {
		// calculate default value for High and low limit
		this.realMaxValue = this.maxValue;
		this.realMinValue = this.minValue;
		if (this.maxValue < this.minValue) {
			this.realMaxValue = this.minValue;
			this.realMinValue = this.maxValue;
		}
		this.defaultHighValue = this.realMaxValue
				- (this.realMaxValue - this.realMinValue) * 0.05f;
		this.defaultLowValue = this.realMinValue
				+ (this.realMaxValue - this.realMinValue) * 0.05f;
	}

	public float getDefaultHighValueLimit() {
		return this.defaultHighValue;
	}

	/**
	 * Uses the same swap as calculateDefaultHighLowValue and takes 5% of the span, e.g. a span of
	 * 2 gives 0.1. Equal max and min give 0.
	 */
	public void calculateDefaultChangeValue() {
		this.realMaxValue = this.maxValue;
		this.realMinValue = this.minValue;
		if (this.maxValue < this.minValue) {
			this.realMaxValue = this.minValue;
			this.realMinValue = this.maxValue;
		}

		this.defaultChangeValue = (this.realMaxValue - this.realMinValue) * 0.05f;
	}

	public float getDefaultChangeValue() {
		return this.defaultChangeValue;
	}

	public float getDefaultLowValueLimit() {
		return this.defaultLowValue;
	}

	/**
	 * Reflects the last default calculation only. setKeyValue and setDecimalFormat change maxValue
	 * and minValue without updating it.
	 */
	public float getRealMaxValue() {
		return this.realMaxValue;
	}

	public float getRealMinValue() {
		return this.realMinValue;
	}

	public void setlevelTooHighText(String s) {
		this.levelTooHighText = s;
	}

	public String getlevelTooHighText() {
		return this.levelTooHighText;
	}

	public void setlevelOkText(String s) {
		this.levelOkText = s;
	}

	public String getlevelOkText() {
		return this.levelOkText;
	}

	public void setlevelTooLowText(String s) {
		this.levelTooLowText = s;
	}

	public String getlevelTooLowText() {
		return this.levelTooLowText;
	}

	public boolean getExceedHighLevelEnable() {
		return isExceedHighLevelEnabled;
	}

	public boolean getExceedLowLevelEnable() {
		return isExceedLowLevelEnabled;
	}

	public boolean getFallBelowHighLevelEnable() {
		return isFallBelowHighLevelEnabled;
	}

	public boolean getFallBelowLowLevelEnable() {
		return isFallBelowLowLevelEnabled;
	}

	public void setExceedHighLevelEnable(boolean b) {
		this.isExceedHighLevelEnabled = b;
	}

	public void setExceedLowLevelEnable(boolean b) {
		this.isExceedLowLevelEnabled = b;
	}

	public void setFallBelowHighLevelEnable(boolean b) {
		this.isFallBelowHighLevelEnabled = b;
	}

	public void setFallBelowLowLevelEnable(boolean b) {
		this.isFallBelowLowLevelEnabled = b;
	}

	public void setChangeEnable(boolean b) {
		this.isChangeEnabled = b;
	}

	public boolean getChangeEnable() {
		return isChangeEnabled;
	}

	public void setMinChangeValue(float f) {
		this.minChangeValue = f;
	}

	public float getMinChangeValue() {
		return this.minChangeValue;
	}

	public void setValueChangedText(String s) {
		this.valueChangedText = s;
	}

	public String getValueChangedText() {
		return this.valueChangedText;
	}

	public void setMessageDelayEnalbed(boolean b) {
		this.isMessageDelayEnabled = b;
	}

	public void setMessageLockTimeEnabled(boolean b) {
		this.isMessageLockTimeEnabled = b;
	}

	public boolean getMessageDelayEnalbed() {
		return this.isMessageDelayEnabled;
	}

	public boolean getMessageLockTimeEnabled() {
		return this.isMessageLockTimeEnabled;
	}

	public void setMessageDelayTime(float f) {
		this.messageDelayTime = f;
	}

	public void setMessageLockTime(float f) {
		this.messageLockTime = f;
	}

	public float getMessageDelayTime() {
		return this.messageDelayTime;
	}

	public float getMessageLockTime() {
		return this.messageLockTime;
	}

	public void setMessageDelayTimeUnit(char c) {
		this.delayTimeUnit = c;
	}

	public void setMessageLockTimeUnit(char c) {
		this.lockTimeUnit = c;
	}

	public char getMessageDelayTimeUnit() {
		return this.delayTimeUnit;
	}

	public char getMessageLockTimeUnit() {
		return this.lockTimeUnit;
	}

	public boolean getSendValuePeriodicallyEnabled() {
		return this.isSendValuePeriodicallyEnabled;
	}

	public void setSendValuePeriodicallyEnabled(boolean b) {
		this.isSendValuePeriodicallyEnabled = b;
	}

	public PeriodicalTime getSendValueTime() {
		return this.sendValueTime;
	}

	/**
	 * Stores the given reference, so later changes made through that object show up here too.
	 */
	public void setSendValueTime(PeriodicalTime pt) {
		this.sendValueTime = pt;
	}

	public void setPeriodicalText(String s) {
		this.periodicText = s;
	}

	public String getPeriodicalText() {
		return this.periodicText;
	}

	public boolean getValueRequestEnabled() {
		return this.isValueRequestEnabled;
	}

	public void setValueRequestEnabled(boolean b) {
		this.isValueRequestEnabled = b;
	}

	public void setRequestText(String s) {
		this.requestText = s;
	}

	public void setAnswerText(String s) {
		this.answerText = s;
	}

	public String getRequestText() {
		return this.requestText;
	}

	public String getAnswerText() {
		return this.answerText;
	}

	/**
	 * Sets the range and both limits in one step, without recomputing the defaults and without
	 * notifying observers. A caller that needs the GUI refreshed must trigger it separately.
	 */
	public void setKeyValue(float max, float min, float high, float low) {
		this.maxValue = max;
		this.minValue = min;
		this.highLevelLimit = high;
		this.lowLevelLimit = low;
	}

	/**
	 * Sets all nine enable flags to the same value: the four level crossings, change, message
	 * delay, lock time, periodic sending and value request.
	 */
	public void setUsedStatus(boolean b) {
		this.isExceedHighLevelEnabled = b;
		this.isFallBelowHighLevelEnabled = b;

		this.isFallBelowLowLevelEnabled = b;
		this.isExceedLowLevelEnabled = b;

		this.isChangeEnabled = b;

		this.isMessageDelayEnabled = b;

		this.isMessageLockTimeEnabled = b;

		this.isSendValuePeriodicallyEnabled = b;

		this.isValueRequestEnabled = b;
	}

	public int getIndex() {
		return this.index;
	}
}
