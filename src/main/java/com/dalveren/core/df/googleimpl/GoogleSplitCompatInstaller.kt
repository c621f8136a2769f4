/*
 * Passes the given Context to static calls in Play Core's splitcompat package, one call per
 * method, and returns nothing.
 */
package com.dalveren.core.df.googleimpl

import android.content.Context
import com.dalveren.core.dynamicdelivery.SplitCompatInstaller

class GoogleSplitCompatInstaller : SplitCompatInstaller {
    override fun startDownload(context: Context) {
        com.google.android.play.core.splitcompat.a.b(context)
    }

    override fun uninstall(context: Context) {
        com.google.android.play.core.splitcompat.a.a(context)
    }
}
