package com.dalveren.app.util

import android.app.Application
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtefen.android.appkit.logging.Logger2

/**
 * Reports caught (non-fatal) exceptions with a message and the signed-in user through the app's
 * logger, which keeps and uploads the app's logs, and holds the analytics client once [init] ran.
 */
object CrashReporter {
    @JvmField
    val instance: CrashReporter = this

    @Volatile
    private var application: Application? = null

    @Volatile
    private var userInfo: UserInfo? = null

    /** The analytics client; null until [init]. */
    @Volatile
    var firebaseAnalytics: FirebaseAnalytics? = null
        private set

    fun init(application: Application) {
        this.application = application
        firebaseAnalytics = FirebaseAnalytics.getInstance(application)
    }

    fun setUserInfo(userInfo: UserInfo?) {
        this.userInfo = userInfo
        firebaseAnalytics?.a?.zzM(userInfo?.userId?.toString())
    }

    /** Leaves a trail of the screens shown, read with the next report. */
    fun logScreen(screenName: String) {
        Logger2.i("screen %s", screenName)
    }

    @JvmOverloads
    fun report(e: Throwable, message: String? = null) {
        val user = userInfo
        val prefix = if (user != null) "[user ${user.userId}] " else ""
        Logger2.exception(prefix + (message ?: e.javaClass.name), e)
    }
}
