// Stand-in for the LINE account module's sign-in service (the module and LINE's sign-in are not part of this
// build): its login screen is asked for by an intent that names the channel, and the LineAuthData that screen
// hands back as the "data" extra is the result; no LINE sign-in happens here.
package com.dalveren.user.externalaccount.line

import android.content.Context
import android.content.Intent

class LineAuthServiceImpl : LineAuthService {
    override fun getLoginIntent(context: Context, channelId: String): Intent? =
        Intent(LOGIN_ACTION).putExtra("channelId", channelId)

    override fun getLoginResult(data: Intent?): LineAuthData? = data?.getSerializableExtra("data") as? LineAuthData

    companion object {
        const val LOGIN_ACTION = "com.dalveren.user.externalaccount.line.LOGIN"
    }
}
