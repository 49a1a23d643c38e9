/*
 * When the user accepts the agreement, it records a window_click event, stores show_agreement as
 * true, and then moves SplashActivity on through onAgreeStart.
 */
package app.common;

import android.util.Pair;

import com.meltavik.dividsa.m.SplashActivity;

import app.ad.VideoPrefs;
import app.analytics.Analytics;
import ui.dialog.OnAgreeListener;

public final class AgreementAgreeHandler implements OnAgreeListener {
  public final SplashActivity activity;

  public AgreementAgreeHandler(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAgree() {
    Analytics.trackEvent("window_click", new Pair("start_window", "用户协议同意"));
    // The flag is saved before the splash flow continues.
    VideoPrefs.put("show_agreement", Boolean.TRUE);
    SplashActivity.onAgreeStart(this.activity);
  }
}
