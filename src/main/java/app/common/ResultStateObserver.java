/*
 * Observes the version-check result for SettingsFragment and acts on its state. A success carries
 * a VersionBean whose config goes to UpdateHelper.update with the fragment's activity. An error
 * goes to ErrorToast. A loading state that has a message is ignored. A null owner, a null loading
 * message or a null success bean ends in an exception.
 */
package app.common;

import androidx.lifecycle.Observer;

import app.download.UpdateHelper;
import app.state.ResultState;

import com.meltavik.dividsa.bean.VersionBean;
import com.meltavik.dividsa.bean.VersionConfigBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ResultStateObserver<T> implements Observer {
  /**
   * The callback reads owner when it is invoked, not when it is built. So it sees the value the
   * constructor stores, even though this field initializer runs before the constructor body.
   */
  private final Function1<VersionBean, Unit> updateCheckCallback =
          new Function1<VersionBean, Unit>() {
            @Override
            public final Unit invoke(@NotNull VersionBean it) {
              if (it != null) {
                VersionConfigBean versionConfig = it.getValue();
                UpdateHelper.update(owner.getActivity(), false, versionConfig);
                return Unit.INSTANCE;
              } else {
                Intrinsics.checkNotNullParameter(it, "it");
                throw null;
              }
            }
          };
  public final SettingsFragment owner;

  // 解析检查更新的结果：成功时交给更新回调
  @Override
  public void onChanged(Object o) {
    ResultState resultState = (ResultState) o;
    SettingsFragment owner = this.owner;
    Intrinsics.checkExpressionValueIsNotNull(resultState, "resultState");
    Function1 success = this.updateCheckCallback;
    ErrorToast errorToast = ErrorToast.INSTANCE;
    if (owner == null) {
      Intrinsics.checkNotNullParameter(owner, "$this$parseState");
      throw null;
    } else if (resultState instanceof ResultState.Loading) {
      // For Loading, the code only checks that a message exists; nothing is shown.
      if (((ResultState.Loading) resultState).message == null) {
        Intrinsics.checkNotNullParameter(((ResultState.Loading) resultState).message, "message");
        throw null;
      }
    } else if (resultState instanceof ResultState.Success) {
      success.invoke(((ResultState.Success) resultState).data);
    } else if (resultState instanceof ResultState.Error && errorToast != null) {
      errorToast.invoke(((ResultState.Error) resultState).error);
    }
  }

  public ResultStateObserver(SettingsFragment owner) {
    this.owner = owner;
  }
}
