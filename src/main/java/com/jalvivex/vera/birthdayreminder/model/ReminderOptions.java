package com.jalvivex.vera.birthdayreminder.model;

import android.text.format.Time;

/**
 * Mutable holder for minutes, method and title, with no validation on any setter.
 */
public class ReminderOptions {

	private int minutes;
	private int method;
	private String title;

	/**
	 * Public and static: one instance is shared by every caller and thread. It starts as null.
	 */
	static public Time sharedTime = null;

	/**
	 * Gets the minutes.
	 * 
	 * @return the minutes
	 */
	public int getMinutes() {
		return this.minutes;
	}

	/**
	 * Sets the minutes.
	 * 
	 * @param minutes
	 *            The minutes to set.
	 */
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	/**
	 * Gets the method.
	 * 
	 * @return Returns the method.
	 */
	public int getMethod() {
		return this.method;
	}

	/**
	 * Sets the method.
	 * 
	 * @param method
	 *            The method to set.
	 */
	public void setMethod(int method) {
		this.method = method;
	}

	public void setTitle(String title) {
		this.title = title;

	}

}
