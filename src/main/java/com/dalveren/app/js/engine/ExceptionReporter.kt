/*
 * Forwards each exception the JS engine reports to the application's crash reporter, with null
 * extra data.
 */
package com.dalveren.app.js.engine

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.leego.js.core.exception.ExceptionCallback

object ExceptionReporter : ExceptionCallback{

    override fun onException(e: Exception) {
        val app = ShopeeApplication.get()!!
        app.appSession.crashReporter().report(e, null)
    }

}
