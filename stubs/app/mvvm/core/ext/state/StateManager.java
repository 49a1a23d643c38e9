// Stand-in for JetpackMvvm's NetworkStateManager (JitPack only): the shared stream of network state events.
package app.mvvm.core.ext.state;

import app.ui.livedata.SingleEventLiveData;

public final class StateManager {
    public static final StateManager instance = new StateManager();

    public final SingleEventLiveData<StateEvent> eventLive = new SingleEventLiveData<>();

    public static StateManager getInstance() {
        return instance;
    }
}
