/*
 * Mutable result of measuring one event's text lines; reset() restores the defaults before each
 * reuse.
 */
package com.jalvivex.vera.birthdayreminder.widget;

class RowLayoutInfo {

	public boolean singleLine = false;
	public int bottomY = 0;
	public int lineCount = 1;
	public boolean wrapped;

	public void reset() {

		singleLine = false;
		bottomY = 0;
		lineCount = 1;
		wrapped = false;
	}
}
