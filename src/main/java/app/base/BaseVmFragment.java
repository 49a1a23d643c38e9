/*
 * View-model fragment base that clears view state once its view is destroyed; the default clearing
 * does nothing.
 */
package app.base;

import app.base.viewmodel.BaseViewModel;

public abstract class BaseVmFragment<T extends BaseViewModel> extends app.observer.fragment.BaseVmFragment<T> {

   @Override public void onDestroyView() {
      super.onDestroyView();
      clearViewState();
   }
   @Override public void clearViewState() {}
}
