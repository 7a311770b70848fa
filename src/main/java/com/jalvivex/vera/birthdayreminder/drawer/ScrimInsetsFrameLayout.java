/*
 * FrameLayout that keeps the latest system-window insets, passes them to an optional
 * InsetsCallback, and paints a styled drawable over the inset strips along its edges.
 * fitSystemWindows stores the insets and turns drawing on only when a drawable exists. draw then
 * paints four strips on top of the children. The drawable's callback is bound only while the view
 * is attached to a window.
 */
package com.jalvivex.vera.birthdayreminder.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvivex.vera.birthdayreminder.R;

public class ScrimInsetsFrameLayout extends FrameLayout {
    private Drawable insetForeground;

    /**
     * Reused for each strip in draw, so no Rect is allocated per frame.
     */
    private Rect insetBounds;
    /**
     * Null until the first fitSystemWindows call, and draw paints no strips until then.
     */
    private Rect lastInsets;

    private InsetsCallback insetsCallback;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);

        insetBounds = new Rect();
        initAttributes(context, null, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        insetBounds = new Rect();
        initAttributes(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        insetBounds = new Rect();
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsView, defStyle,
                0);
        if (array != null) {
            insetForeground = array.getDrawable(R.styleable.ScrimInsetsView_insetForeground);

            array.recycle();

            // Keeps this view's own drawing off until fitSystemWindows has insets and a drawable
            // to paint.
            setWillNotDraw(true);
        }

    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Copied so the stored bounds do not follow later changes to the passed Rect.
        lastInsets = new Rect(insets);

        setWillNotDraw(insetForeground == null);
        ViewCompat.postInvalidateOnAnimation(this);

        if (insetsCallback != null) {
            insetsCallback.onInsetsChanged(insets);
        }

        // Returning true marks the insets as consumed, so child views are not given them.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();

        if (lastInsets != null && insetForeground != null) {

            int saveCount = canvas.save();
            // Offsets by the scroll position so the strips stay pinned to the view's visible edges
            // while its content scrolls.
            canvas.translate(getScrollX(), getScrollY());

            // Top
            insetBounds.set(0, 0, width, lastInsets.top);
            insetForeground.setBounds(insetBounds);
            insetForeground.draw(canvas);

            // Bottom
            insetBounds.set(0, height - lastInsets.bottom, width, height);
            insetForeground.setBounds(insetBounds);
            insetForeground.draw(canvas);

            // Left
            insetBounds.set(0, lastInsets.top, lastInsets.left, height - lastInsets.bottom);
            insetForeground.setBounds(insetBounds);
            insetForeground.draw(canvas);

            // Right
            insetBounds.set(width - lastInsets.right, lastInsets.top, width, height
                    - lastInsets.bottom);
            insetForeground.setBounds(insetBounds);
            insetForeground.draw(canvas);

            // Undoes the save and translate above.
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (insetForeground != null) {
            // Lets the drawable ask this view to redraw. It is cleared on detach so the drawable
            // stops pointing at this view.
            insetForeground.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (insetForeground != null) {
            insetForeground.setCallback(null);
        }
    }

    /**
     * A null value makes fitSystemWindows skip the notification.
     */
    public void setOnInsetsCallback(InsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }

}
