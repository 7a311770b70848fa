/*
 * Extends SeekBar so that its range can start at a value other than zero. The setters keep both
 * ends in fields and give the base bar a maximum of max - min, so raw progress 0 stands for the
 * minimum. setProgress takes raw progress, while a listener set through setListener receives
 * minimum + progress. For example, min 5 and max 50 give raw 0 to 45, and raw 5 is reported as 10.
 */
package com.jalvivex.vera.birthdayreminder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MinimumSeekBar extends SeekBar {
    // No initializers: the super constructor sets both through setMin and setMax, and an
    // initializer would run afterwards and reset them to 0.
    protected int minimum;
    protected int maximum;
    protected SeekBar.OnSeekBarChangeListener listener;

    public MinimumSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public MinimumSeekBar(Context context) {
        super(context);
        initListener();
    }

    public MinimumSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    /**
     * Each setter recomputes the raw maximum from both fields, so setMin and setMax can be called
     * in either order and end with the same range.
     */
    @Override
    public void setMin(int minimum) {
        this.minimum = minimum;
        super.setMax(maximum - this.minimum);
    }

    @Override
    public void setMax(int maximum) {
        this.maximum = maximum;
        super.setMax(this.maximum - minimum);
    }

    @Override
    public int getMin() {
        return minimum;
    }

    /**
     * Use this instead of setOnSeekBarChangeListener, which would replace the forwarding listener
     * installed by initListener.
     */
    public void setListener(SeekBar.OnSeekBarChangeListener l) {
        listener = l;
    }

    /**
     * Takes raw progress; callers subtract getMin first, as the settings screen does.
     */
    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
    }

    // Forwards events to the listener, reporting progress offset by the minimum.
    private void initListener() {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Shifts by the minimum, for example minimum 5 and raw 3 reports 8.
                    listener.onProgressChanged(seekBar, minimum + progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }
}
