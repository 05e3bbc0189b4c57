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
	private byte day_placeholder_unused_never;

}
