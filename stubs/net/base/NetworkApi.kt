// Stand-in for JetpackMvvm's BaseNetworkApi (JitPack only): the base of the app's API holder; the holder
// builds its service itself (app.api.ServiceFactory), so nothing is inherited.
package net.base

open class NetworkApi
