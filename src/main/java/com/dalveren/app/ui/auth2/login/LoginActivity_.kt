/*
 * Extends LoginActivity with launch-extra parsing, view-change notification and result routing,
 * plus a builder for the launching intent. readIntentExtras copies extras into inherited fields
 * before super.onCreate, so the base class sees them during creation, and runs again on setIntent.
 * onActivityResult forwards request codes 30, 31 and 32 to loginView. These results are dropped
 * while loginView is null, and other codes are left to the superclass alone.
 */
package com.dalveren.app.ui.auth2.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dalveren.ar.R
import com.dalveren.app.ui.auth2.apple.parseResult
import com.dalveren.app.util.NoticeHelper
import com.dalveren.user.externalaccount.line.LineAuthData
import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter

class LoginActivity_() : LoginActivity(), org.androidannotations.api.view.HasViews {

    val viewHelper: org.androidannotations.api.view.OnViewChangedNotifier =
        org.androidannotations.api.view.OnViewChangedNotifier()

    public override fun onCreate(bundle: Bundle?) {
        // viewHelper is the current notifier only during super.onCreate; the previous notifier is
        // put back afterward.
        val previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper)
        readIntentExtras()
        super.onCreate(bundle)
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper)
    }

    /**
     * Every setContentView overload notifies viewHelper after the superclass has set the content.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        viewHelper.notifyViewChanged(this)
    }

    /**
     * The cast to T is unchecked, so a mismatched view type fails only at the caller's use site.
     */
    override fun <T : View?> internalFindViewById(hasViews: Int): T? = findViewById<View>(hasViews) as T?

    override fun setIntent(newIntent: Intent?) {
        // Only keys present in the new intent overwrite fields; the others keep their earlier
        // values.
        super.setIntent(newIntent)
        readIntentExtras()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        viewHelper.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        viewHelper.notifyViewChanged(this)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            30 -> {
                loginView?.let { view ->
                    if (resultCode == RESULT_OK && data != null && data.hasExtra("data")) {
                        val lineAuthData = data.getSerializableExtra("data") as LineAuthData
                        view.startLoginFlow(lineAuthData)
                    } else {
                        NoticeHelper.showStringResource(R.string.sp_label_line_login_error)
                    }
                }
            }
            31 -> {
                // Code 31 passes the raw data, possibly null, to the view without checking
                // resultCode.
                loginView?.onExternalResult(data)
            }
            32 -> {
                // Code 32 starts the login flow only when parseResult returns non-null for this
                // result code and data.
                loginView?.let { view ->
                    parseResult(resultCode, data)?.let { view.startLoginFlow(it) }
                }
            }
        }
    }

    /**
     * Each key is read only when present, so absent keys leave the inherited values untouched.
     * Boolean and Long values are read with getSerializable and cast to nullable types, so a
     * stored null stays null.
     */
    private fun readIntentExtras() {
        val extras_ = intent.extras
        if (extras_ != null) {
            // Keys and fields differ in name. skipCloseOnLogin is stored in showPasswordLogin,
            // existedAccount in username and acquisitionSource in phoneNumber. hideSignUp goes to
            // showForgotPassword, hideThirdParty to showSocialLogin, showMainSubAccount to
            // showSellerLogin and switchAccountUserId to userId.
            if (extras_.containsKey("skipCloseOnLogin")) {
                showPasswordLogin = extras_.getSerializable("skipCloseOnLogin") as Boolean?
            }
            if (extras_.containsKey("existedAccount")) {
                username = extras_.getString("existedAccount")
            }
            if (extras_.containsKey("acquisitionSource")) {
                phoneNumber = extras_.getString("acquisitionSource")
            }
            if (extras_.containsKey("hideHelp")) {
                hideHelpButton = extras_.getSerializable("hideHelp") as Boolean?
            }
            if (extras_.containsKey("hideSignUp")) {
                showForgotPassword = extras_.getSerializable("hideSignUp") as Boolean?
            }
            if (extras_.containsKey("hideThirdParty")) {
                showSocialLogin = extras_.getSerializable("hideThirdParty") as Boolean?
            }
            if (extras_.containsKey("showMainSubAccount")) {
                showSellerLogin = extras_.getSerializable("showMainSubAccount") as Boolean?
            }
            if (extras_.containsKey("switchAccountUserId")) {
                userId = extras_.getSerializable("switchAccountUserId") as Long?
            }
            if (extras_.containsKey("fromSource")) {
                fromSource = extras_.getString("fromSource")
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun intent(context: Context): IntentBuilder_ = IntentBuilder_(context)
    }

    /** Builds the intent that opens this screen, with the extras readIntentExtras reads. */
    class IntentBuilder_(context: Context) : ActivityIntentBuilder<IntentBuilder_>(context, LoginActivity_::class.java) {

        /**
         * With a non-Activity context there is no caller to receive a result, so startActivity is
         * used and requestCode is ignored.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (context is android.app.Activity) {
                (context as android.app.Activity).startActivityForResult(intent, requestCode, lastOptions)
            } else {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }

        /**
         * Boolean and Long values are stored as Serializable, matching the getSerializable reads
         * in readIntentExtras.
         */
        fun skipCloseOnLogin(skipCloseOnLogin: Boolean?): IntentBuilder_ =
            super.extra("skipCloseOnLogin", skipCloseOnLogin as java.io.Serializable?)

        fun existedAccount(existedAccount: String?): IntentBuilder_ = super.extra("existedAccount", existedAccount)

        fun switchAccountUserId(switchAccountUserId: Long?): IntentBuilder_ =
            super.extra("switchAccountUserId", switchAccountUserId as java.io.Serializable?)

        fun fromSource(fromSource: String?): IntentBuilder_ = super.extra("fromSource", fromSource)
    }
}
