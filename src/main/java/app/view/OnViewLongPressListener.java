/*
 * Callback for a long press on a view at a given item position.
 */
package app.view;

import android.view.View;

public interface OnViewLongPressListener {
  boolean onViewLongPress(View view, int itemPosition);
}
