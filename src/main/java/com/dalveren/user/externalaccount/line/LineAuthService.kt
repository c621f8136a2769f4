package com.dalveren.user.externalaccount.line

import android.content.Context
import android.content.Intent

/**
 * The LINE sign-in service, as the LINE account module registers it on the ServiceRouter: the
 * intent of its login screen and the result that screen hands back. The module is not part of
 * this app, so nothing here implements it; callers find no service and take their no-result path.
 */
interface LineAuthService {
    fun getLoginIntent(context: Context, channelId: String): Intent?

    fun getLoginResult(data: Intent?): LineAuthData?
}
