/*
 * Error callback for the splash startup request. Whatever the ErrorState, it moves the splash flow
 * on to the agreement check, so a failed request does not block startup.
 */
package app.common;

import com.meltavik.dividsa.m.SplashActivity;

import net.http.result.error.ErrorState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class SplashNavigateCallback extends Lambda<Unit> implements Function1<ErrorState, Unit> {
  public final SplashActivity.Starter starter;

  @Override
  public final Unit invoke(@NotNull ErrorState it) {
    if (it == null) {
      // Only a null error stops the flow, by throwing.
      Intrinsics.checkNotNullParameter(it, "it");
      throw null;
    } else {
      SplashActivity.checkAgreement(this.starter.activity);
      return Unit.INSTANCE;
    }
  }

  public SplashNavigateCallback(SplashActivity.Starter starter) {
    super(1);
    this.starter = starter;
  }
}
