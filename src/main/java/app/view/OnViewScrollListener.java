/*
 * Callback run during scrolling with the view, current position and offset.
 */
package app.view;

import android.view.View;

public interface OnViewScrollListener {
  /**
   * 滚动时，执行回调
   */
  void onViewScroll(View viewHolder, int currentPosition, float offset);
}
