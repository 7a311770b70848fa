/*
 * Immutable pair of a reminder offset in minutes and a method code, created only through the of
 * factories. It has value equality and an ordering by minutes, then by method.
 */
package com.jalvivex.vera.birthdayreminder.model;

import java.io.Serializable;

public class ReminderEntry implements Serializable, Comparable{

	private final int minutes;

	private final int method;

	public static ReminderEntry of(int minutes, int method) {
		return new ReminderEntry(minutes, method);
	}

	/**
	 * Uses method 0.
	 */
	public static ReminderEntry of(int minutes) {
		return of(minutes, 0);
	}

	private ReminderEntry(int minutes, int method) {
		super();
		this.minutes = minutes;
		this.method = method;
	}

	@Override
	public int hashCode() {
		// Example: 15 minutes with method 1 gives 151. Equal entries always produce the same
		// value.
		return this.minutes * 10 + this.method;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = true;

		if (this == o) {
		} else if ((o instanceof ReminderEntry) == false) {
			result = false;
		} else {
			ReminderEntry other = (ReminderEntry) o;

			if (other.minutes != this.minutes) {
				result = false;
			} else if (other.method != this.method) {
				// method 0 counts back from the day's start and 1 on from it: not the same alarm
				result = false;
			}
		}

		return result;
	}

	@Override
	public String toString() {
		return  "ReminderEntry min=" + this.minutes + " meth=" + this.method;
	}

	/**
	 * Larger minutes sort first, and ties go to the smaller method. Comparing a 10-minute entry
	 * with a 30-minute one returns 30 - 10 = 20, which places 30 before 10.
	 */
	public int compareEntry(ReminderEntry other) {
		if (other.minutes != this.minutes) {
			return (other.minutes - this.minutes);
		}
		if (other.method != this.method) {
			return (this.method - other.method);
		}
		return 0;
	}

	@Override
	public int compareTo(Object o) {
		// A non-ReminderEntry argument throws ClassCastException, and null throws
		// NullPointerException.
		return compareEntry((ReminderEntry) o);
	}

	public int getMinutes() {
		return this.minutes;
	}

	public int getMethod() {
		return this.method;
	}
}
