package com.melnykov.fab;

import android.widget.ScrollView;

/**
 * Has a single abstract method, so it can be implemented with a lambda or method reference.
 */
public interface a_2 {
  /**
   * Receives the ScrollView together with the new (x, y) and previous (oldX, oldY) positions, as
   * the parameter names give them.
   */
  void a(ScrollView scrollView, int x, int y, int oldX, int oldY);
}
