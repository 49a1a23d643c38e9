/*
 * Handles the outcome of the first splash ad on AActivity. When the ad closes or fails, it either
 * finishes the activity or requests another splash ad, as chosen by finishOnClose.
 */
package app.common;

import android.util.Log;

import com.meltavik.dividsa.m.AActivity;

import app.analytics.Analytics;
import app.ad.listener.AdEventListener;

import org.jetbrains.annotations.NotNull;

public final class SplashAdListener implements AdEventListener {
  public final AActivity activity;
  public final boolean finishOnClose;

  public SplashAdListener(AActivity activity, boolean finishOnClose) {
    this.activity = activity;
    this.finishOnClose = finishOnClose;
  }

  @Override
  public void onAdLoaded() {
  }

  @Override
  public void onAdClose() {
    Log.e("requestAd", "首个开屏关闭结束");
    // The job is only cancelled when it exists.
    if (activity.job != null) {
      activity.job.cancel(null);
    }
    if (finishOnClose) {
      activity.finish();
    } else {
      // This passes true, the same flag the error path passes to requestSplashAdOf.
      activity.requestSplashAd(true);
    }
  }

  @Override
  public void onError(int code, @NotNull String message) {
    Log.e("requestAd", "首个开屏错误结束");
    if (finishOnClose) {
      AActivity.finishActivity(activity);
    } else {
      // Unlike onAdClose, this error path does not cancel activity.job.
      AActivity.requestSplashAdOf(activity, true);
    }
  }

  @Override
  public void onAdShow() {

  }
}
