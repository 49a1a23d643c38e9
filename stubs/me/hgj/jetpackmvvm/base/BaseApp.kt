// Stand-in for JetpackMvvm's BaseApp (me.hgj.jetpackmvvm.base.BaseApp; JitPack only): the Application base class.
package me.hgj.jetpackmvvm.base

import android.app.Application

/**
 * Unlike JetpackMvvm's BaseApp, this stub is no ViewModelStoreOwner and keeps no app-wide
 * ViewModels.
 */
open class BaseApp : Application()
