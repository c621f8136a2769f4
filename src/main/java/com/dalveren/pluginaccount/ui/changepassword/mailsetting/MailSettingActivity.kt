package com.dalveren.pluginaccount.ui.changepassword.mailsetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalveren.materialdialogs.getExtra
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.Destination
import com.dalveren.pluginaccount.di.AccountFacadeComponent
import com.dalveren.pluginaccount.react.protocol.EmailSetData
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.ui.changepassword.PLUGIN_MAIL_SETTING_PAGE
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.accountfacade.data.param.CodeParam
import com.dalveren.plugins.accountfacade.data.popdata.PopData2

/**
 * The mail setting page of the change-email flow ("n/PLUGIN_MAIL_SETTING_PAGE"), a screen with no
 * view of its own: it opens the app's email page ("n/EMAIL_SET") with the account's email, and when
 * that page is done it goes back to the flow with the page name and the request code it was
 * opened with (CodeParam), which IsAuthProxyActivity's PageResultDispatcher matches. Leaving the
 * email page without setting an email closes this page with no result.
 */
class MailSettingActivity : BaseActivity2() {
    lateinit var navigator: ActivityNavigatorHandler
    lateinit var userInfo: UserInfo

    override fun hasActionBar() = false

    override fun inject(component: AccountFacadeComponent) {
        navigator = component.navigator
        userInfo = component.userInfo
    }

    override fun initPage(savedInstanceState: Bundle?) {
        // After recreation the email page is already open above this one.
        if (savedInstanceState == null) {
            navigator.navigateWithData(this, Destination.of(EMAIL_SET_PAGE), EmailSetData(userInfo.email))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val code = intent.getExtra(CodeParam::class.java).code
            navigator.push(this, PopData2(PLUGIN_MAIL_SETTING_PAGE, code).toJsonObject())
        } else {
            finish()
        }
    }

    companion object {
        private const val EMAIL_SET_PAGE = "n/EMAIL_SET"
    }
}
