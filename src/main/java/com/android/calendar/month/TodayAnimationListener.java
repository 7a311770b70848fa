/*
 * Finishes a week row's today-border flash. When the animator passed to setAnimator ends while
 * active, the listener chains a fade of the row's animateTodayAlpha from 255 to 0 and listens to
 * that fade too. When the fade ends, it resets the row's animation fields and redraws the row.
 */
package com.android.calendar.month;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/**
 * Ends the today border animation of a week row: once the border has faded in, it fades out
 * again, and then the row stops drawing it.
 */
public class TodayAnimationListener implements Animator.AnimatorListener {
  private final MonthWeekEventsView view;
  private ObjectAnimator animator;
  private boolean fadingIn = false;

  public TodayAnimationListener(MonthWeekEventsView view) {
    this.view = view;
  }

  public void setAnimator(ObjectAnimator animator) {
    this.animator = animator;
  }

  public void setActive(boolean active) {
    fadingIn = active;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    synchronized (this) {
      // An end from any animator other than the one currently tracked, such as an older flash, is
      // ignored.
      if (animation != animator) {
        return;
      }
      if (fadingIn) {
        fadingIn = false;
        // The new animator replaces the tracked one and reports to this same listener, so its end
        // reaches the else branch.
        animator = ObjectAnimator.ofInt(view, "animateTodayAlpha", 255, 0);
        // The border stays fully shown for 600 ms and then fades out over 300 ms.
        animator.setStartDelay(600);
        animator.setDuration(300);
        animator.addListener(this);
        view.todayAnimator = animator;
        animator.start();
      } else {
        // Clearing the row's flags and reference stops it drawing the border, and invalidate
        // redraws it without the border.
        view.todayAnimating = false;
        view.todayAlpha = 0;
        view.todayAnimator = null;
        animator = null;
        view.invalidate();
      }
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
