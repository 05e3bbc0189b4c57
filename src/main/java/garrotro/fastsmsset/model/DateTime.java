package garrotro.fastsmsset.model;

import java.io.Serializable;

public class DateTime implements Serializable {
	private char[] Date;
	private char[] Time;
	private boolean enableSummerTime; // summer time
	private boolean activeSummerTime;
	
	private String dateString;
	private String timeString;
	
	/**
	 * Constructor
	 * */
	public DateTime() {
		Date = new char[8];
		Time = new char[6];
		
		for (int i = 0; i < 6; i++) {
			Date[i] = 0;
			Time[i] = 0;
		}
		Date[6] = 0;
		Date[7] = 0;
		
		enableSummerTime = false;
		activeSummerTime = false;
		
	}

	public DateTime(String ds, String ts, boolean est) {
		dateString = ds;
		timeString = ts;
		
		this.enableSummerTime = est;	
	}
	
	/**
	 * Sets the date from year (4 chars), month and day (2 chars each)
	 * */
	public void setDate(String year, String month, String day) {
		for (int i = 0; i < 4; i++) {
			Date[i] = year.charAt(i);
		}
		for (int i = 4; i < 6; i++) {
			Date[i] = month.charAt(i - 4);
		}
		for (int i = 6; i < 8; i++) {
			Date[i] = day.charAt(i - 6);
		}
	}
	
	/**
	 * Sets the time from hour, minute and second (2 chars each)
	 * */
	public void setTime(String hour, String minute, String second) {
		for (int i = 0; i < 2; i++) {
			Time[i] = hour.charAt(i);
		}
		for (int i = 2; i < 4; i++) {
			Time[i] = minute.charAt(i - 2);
		}
		for (int i = 4; i < 6; i++) {
			Time[i] = second.charAt(i - 4);
		}
	}
	
	/**
	 * method to enable Summer time
	 * */
	public void setEnableSummerTime(boolean b) {
		this.enableSummerTime = b;
	}
	
	/**
	 * method to set whether Summer time is active
	 * */
	public void setActiveSummerTime(boolean b) {
		this.activeSummerTime = b;
	}
	
	/**
	 * Returns the date
	 * */
	public char[] getDate() {
		return this.Date;
	}

	/**
	 * Returns the time
	 * */
	public char[] getTime() {
		return this.Time;
	}
	
	/**
	 * Returns whether Summer Time is enabled
	 * */
	public boolean getEnableSummerTime() {
		return this.enableSummerTime;
	}
	
	public boolean getActiveSummerTime() {
		return this.activeSummerTime;
	}
	
	/**
	 * Formats the date and time as "dd.MM.yyyy HH:mm:ss"
	 * */
	public String toDisplayString() {
		char[] temp = new char[19];
		temp[0] = Date[6];
		temp[1] = Date[7];
		temp[2] = '.';
		temp[3] = Date[4];
		temp[4] = Date[5];
		temp[5] = '.';
		temp[6] = Date[0];
		temp[7] = Date[1];
		temp[8] = Date[2];
		temp[9] = Date[3];
		temp[10] = ' ';
		temp[11] = Time[0];
		temp[12] = Time[1];
		temp[13] = ':';
		temp[14] = Time[2];
		temp[15] = Time[3];
		temp[16] = ':';
		temp[17] = Time[4];
		temp[18] = Time[5];
		String Date_Time = String.copyValueOf(temp);
		return Date_Time;
	}
	
	public String getDateString() {
		return this.dateString;
	}

	public String getTimeString() {
		return this.timeString;
	}
	
	public void setDateString(String s) {
		this.dateString = s;
	}
	
	public void setTimeString(String s) {
		this.timeString = s;
	}
}
