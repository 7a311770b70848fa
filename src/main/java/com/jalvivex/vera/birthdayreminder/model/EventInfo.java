package com.jalvivex.vera.birthdayreminder.model;

import com.jalvivex.vera.adapter.SectionItem;

/**
 * Plain bean for a list row. Defaults: checkable true, badgeCount -1, hint null, and selected,
 * enabled and visible false.
 */
public class EventInfo implements SectionItem {

	private CharSequence label;

	private boolean selected;

	private int icon;

	private String subtitle;

	private boolean enabled;

	private boolean checkable = true;

	private boolean visible;

	/**
	 * Public field with no accessor; callers read and write it directly.
	 */
	public int color;

	private int badgeCount = -1;

	private CharSequence hint = null;

	/**
	 * @return the label
	 */
	public CharSequence getLabel() {
		return label;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(CharSequence label) {
		this.label = label;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the icon
	 */
	public int getIcon() {
		return icon;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(int icon) {
		this.icon = icon;
	}

	/**
	 * @return the subtitle
	 */
	public String getSubtitle() {
		return this.subtitle;
	}

	/**
	 * @param subtitle
	 *            the subtitle to set
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled
	 *            the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return the checkable
	 */
	public boolean isCheckable() {
		return checkable;
	}

	/**
	 * @param checkable
	 *            the checkable to set
	 */
	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	/**
	 * @return the visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * @param visible
	 *            the visible to set
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @param hint
	 *            the hint to set
	 */
	public void setHint(CharSequence hint) {
		this.hint = hint;
	}

	/**
	 * @return the hint
	 */
	public CharSequence getHint() {
		return hint;
	}

}
