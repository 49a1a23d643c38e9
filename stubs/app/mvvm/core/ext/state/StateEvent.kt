// Stand-in for JetpackMvvm's NetState (JitPack only): a network state change.
package app.mvvm.core.ext.state

class StateEvent
