/*
 * Shows text that can be folded to a fixed number of lines and unfolded by tapping either the
 * button or the text. setText marks a check as pending. The next onMeasure, while the view is not
 * GONE, first measures with no line limit. Only when the text wraps past the limit does it apply
 * the limit (if collapsed), show the button and measure again. onClick flips the state only while
 * the button is visible. The child views are found lazily on the first setText, so they must be
 * children of this layout by then.
 */
package com.jalvivex.vera.birthdayreminder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Collapsible text block with a toggle button. The button is shown only when the text wraps to
 * more than collapsedLineCount lines. The flag `collapsed` is true while the text is limited to
 * collapsedLineCount lines.
 */
public class ExpandableTextView extends LinearLayout implements
        View.OnClickListener {
    /**
     * Shown while collapsed; collapseDrawable is shown while expanded.
     */
    private Drawable expandDrawable;
    private Drawable collapseDrawable;
    
    TextView textView;
    ImageButton expandCollapseButton;
    /**
     * Set by setText and cleared by the first onMeasure that runs while the view is not GONE, so
     * the line check runs once per text.
     */
    private boolean measurePending = false;
    private boolean collapsed = true;
    private int collapsedLineCount = 8;
    
    public ExpandableTextView(Context context) {
      super(context);
      initResources();
  }

  public ExpandableTextView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      initResources();
  }

  public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initResources();
  }
  
  void initResources() {
		Resources r = getResources();
		// Replaces the field default of 8 with the resource value.
		collapsedLineCount = r.getInteger(R.integer.event_info_desc_line_num);
		expandDrawable = r.getDrawable(
				BirthdayReminderDrawables.ic_expand_small_holo_light);
		collapseDrawable = r.getDrawable(
				BirthdayReminderDrawables.ic_collapse_small_holo_light);
	}
  
  
	@Override
	public void onClick(View v) {
		if (expandCollapseButton.getVisibility() == VISIBLE) {
			collapsed = !collapsed;
			expandCollapseButton
					.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);

			if (collapsed) {
				textView.setMaxLines(collapsedLineCount);
			} else {
				textView.setMaxLines(Integer.MAX_VALUE);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (measurePending && getVisibility() != GONE) {
			measurePending = false;
			// need to know if we have more than collapsed_lines,
			// so measure without a line limit first
			expandCollapseButton.setVisibility(GONE);
			textView.setMaxLines(Integer.MAX_VALUE);

			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// are we > collapsedLineCount?
			if (textView.getLineCount() > collapsedLineCount) {
				if (collapsed) {
					textView.setMaxLines(collapsedLineCount);
				}
				expandCollapseButton.setVisibility(VISIBLE);
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void bindViews() {
		textView = (TextView) findViewById(ViewIds.expandable_text);
		textView.setOnClickListener(this);

		expandCollapseButton = (ImageButton) findViewById(ViewIds.expand_collapse);
		expandCollapseButton.setOnClickListener(this);
	}
	
	public void setText(String text) {
		measurePending = true;
		if (textView == null)
			bindViews();
		// text must not be null. Whitespace-only text hides the whole view, and the line check
		// then waits until the view is visible again.
		String trimmed = text.trim();
		textView.setText(trimmed);
		setVisibility(trimmed.length() == 0 ? GONE : VISIBLE);
	}
	
	public CharSequence getText() {
		return (textView == null) ? "" : textView.getText();
	}
}
