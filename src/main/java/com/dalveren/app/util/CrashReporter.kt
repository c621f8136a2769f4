package com.dalveren.app.util

import android.app.Application
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.ixtefen.android.appkit.logging.Logger2

/**
 * Reports caught (non-fatal) exceptions with a message and the signed-in user through the app's
 * logger, which keeps and uploads the app's logs. No crash service is linked into the app.
 */
object CrashReporter {
    @JvmField
    val instance: CrashReporter = this

    @Volatile
    private var application: Application? = null

    @Volatile
    private var userInfo: UserInfo? = null

    fun init(application: Application) {
        this.application = application
    }

    fun setUserInfo(userInfo: UserInfo?) {
        this.userInfo = userInfo
    }

    @JvmOverloads
    fun report(e: Throwable, message: String? = null) {
        val user = userInfo
        val prefix = if (user != null) "[user ${user.userId}] " else ""
        Logger2.exception(prefix + (message ?: e.javaClass.name), e)
    }
}
