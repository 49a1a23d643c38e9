/*
 * When the user declines the agreement, it records a window_click event marking the refusal and
 * finishes the splash activity, which ends startup.
 */
package app.common;

import android.util.Pair;

import com.meltavik.dividsa.m.SplashActivity;

import app.analytics.Analytics;
import ui.dialog.OnConfirmListener;

public final class AgreementDisagreeHandler implements OnConfirmListener {
  public final SplashActivity activity;

  public AgreementDisagreeHandler(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    Analytics.trackEvent("window_click", new Pair("start_window", "用户协议不同意"));
    this.activity.finish();
  }
}
