/*
 * Receives the fetched control config, logs it, saves it as JSON under key_version_control, and
 * then moves the splash flow on to the agreement check. It is a one-argument Kotlin function, so
 * it can be passed where a (ControlBean) -> Unit callback is expected.
 */
package app.common;

import com.google.gson.Gson;
import com.meltavik.dividsa.bean.ControlBean;
import com.meltavik.dividsa.m.SplashActivity;

import app.ad.VideoPrefs;
import lib.log.core.debug.util.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ControlConfigCallback extends Lambda<Unit> implements Function1<ControlBean, Unit> {
  public final SplashActivity.Starter starter;

  @Override
  public final Unit invoke(@NotNull ControlBean out) {
    if (out != null) {
      Logger.INSTANCE.d("json = " + out);
      out.isInShopShenHe();
      String json = new Gson().toJson((Object)out);
      Logger.INSTANCE.d("json = " + json);
      Intrinsics.checkExpressionValueIsNotNull(json, "json");
      VideoPrefs.put("key_version_control", json);
      // This runs only after the JSON is saved.
      SplashActivity.checkAgreement(this.starter.activity);
      return Unit.INSTANCE;
    } else {
      // A null config ends in an exception, and the splash flow does not advance.
      Intrinsics.checkNotNullParameter(out, "out");
      throw null;
    }
  }

  public ControlConfigCallback(SplashActivity.Starter starter) {
    // super(1) gives the lambda an arity of one argument.
    super(1);
    this.starter = starter;
  }
}
