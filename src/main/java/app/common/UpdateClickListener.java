/*
 * Shared click listener that records the click and shows a short toast saying the app is already
 * the latest version, posted to the UI thread.
 */
package app.common;

import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;

import com.blankj.utilcode.util.ToastUtils;
import lib.track.core.click.ClickTracker;

public final class UpdateClickListener implements View.OnClickListener {
  public static final UpdateClickListener INSTANCE = new UpdateClickListener();

  @Override
  public final void onClick(View it) {
    ClickTracker.trackClick(it);
    String message = String.format("已是最新版本");
    ThreadUtils.runOnUiThread(() -> ToastUtils.showShort(message == null ? "null" : message));
  }
}
