package garrotro.fastsmsset.model;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.io.Serializable;

/**
 * Holds the period settings of the periodical mode:
 * hourly, daily, weekly or monthly
 */
public class PeriodicalTime implements Serializable {

	/**
	 * the selection of hourly period mode
	 */
	private boolean isHourlySelected;

	/**
	 * the selection of daily period mode
	 */
	private boolean isDailySelected;


	/**
	 * the selection of weekly selection mode
	 */
	private boolean isWeeklySelected;


	/**
	 * the selection of monthly selection mode
	 */
	private boolean isMonthlySelected;

	/**
	 * the hours for hour period mode
	 */
	private byte hours;

	/**
	 * the time with format hh:mm
	 */
	private byte time[];

	/**
	 * the weekday for weekly mode, 1 means Monday...7 means Sunday
	 */
	private byte weekday;

	/**
	 * the day of month for monthly mode
	 */
	private byte day;

	/**
	 * the names of the weekdays, 1 means Monday...7 means Sunday
	 */
	private static final String[] WEEKDAY_KEYS = {"IDS_MONDAY", "IDS_TUESDAY", "IDS_WEDNESDAY",
		"IDS_THURSDAY", "IDS_FRIDAY", "IDS_SATURDAY", "IDS_SUNDAY"};

	/**
	 * constructor, daily at 15:30 by default
	 */
	public PeriodicalTime() {
		// Only daily is flagged here. Hours, time, weekday and day are filled as well, so every
		// mode already has a value once it is selected.
		isDailySelected = true;
		setHours("1");
		setTime("15:30");
		setWeekday("1");
		setDay("25");
	}

	public boolean getHourly() {
		return isHourlySelected;
	}

	public boolean getDaily() {
		return isDailySelected;
	}

	public boolean getWeekly() {
		return isWeeklySelected;
	}

	public boolean getMonthly() {
		return isMonthlySelected;
	}

	/**
	 * select the hourly mode, the other modes are cleared
	 */
	public void setHourly(boolean b) {
		selectMode(b, false, false, false);
	}

	public void setDaily(boolean b) {
		selectMode(false, b, false, false);
	}

	public void setWeekly(boolean b) {
		selectMode(false, false, b, false);
	}

	public void setMonthly(boolean b) {
		selectMode(false, false, false, b);
	}

	/**
	 * At most one mode is ever set. A call with all flags false changes nothing, so
	 * setDaily(false) leaves daily selected, and a mode is left only by selecting another.
	 */
	private void selectMode(boolean hourly, boolean daily, boolean weekly, boolean monthly) {
		if (hourly || daily || weekly || monthly) {
			isHourlySelected = hourly;
			isDailySelected = daily;
			isWeeklySelected = weekly;
			isMonthlySelected = monthly;
		}
	}

	public String getHours() {
		return Byte.toString(hours);
	}

	public void setHours(String s) {
		// Byte.parseByte throws NumberFormatException for text that is not a whole number in
		// -128..127. The value is not checked against 1..24 here.
		hours = Byte.parseByte(s.trim());
	}

	/**
	 * @return the time with format hh:mm
	 */
	public String getTime() {
		// The bytes are decoded with the platform default charset, the same one setTime uses to
		// encode them.
		return new String(time);
	}

	public void setTime(String s) {
		time = s.trim().getBytes();
	}

	/**
	 * @return the localized name of the weekday, as shown in the weekday model
	 */
	public String getWeekday() {
		// weekday must be 1..7, and "1" maps to index 0. Any other value throws
		// ArrayIndexOutOfBoundsException.
		return getWeekdayModel()[weekday - 1];
	}

	/**
	 * @return the number of the weekday, 1 means Monday...7 means Sunday
	 */
	public byte getWeekdayInByte() {
		return weekday;
	}

	/**
	 * @param s the number of the weekday, "1" means Monday..."7" means Sunday
	 */
	public void setWeekday(String s) {
		weekday = Byte.parseByte(s.trim());
	}

	public String getDay() {
		return Byte.toString(day);
	}

	public void setDay(String s) {
		day = Byte.parseByte(s.trim());
	}

	public static String[] getWeekdayModel() {
		String[] s = new String[WEEKDAY_KEYS.length];
		for (int i = 0; i < s.length; i++) {
			s[i] = FastSMSSetLanguage.getDefault().getString(WEEKDAY_KEYS[i]);
		}
		return s;
	}

	public static String[] getDayModel() {
		return getNumberModel(31);
	}

	public static String[] getHourModel() {
		return getNumberModel(24);
	}

	/**
	 * Values start at 1, so getNumberModel(31) yields "1" to "31".
	 */
	private static String[] getNumberModel(int max) {
		String[] s = new String[max];
		for (int i = 0; i < max; i++) {
			s[i] = Integer.toString(i + 1);
		}
		return s;
	}
}
