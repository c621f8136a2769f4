/*
 * Runs a multi-page account flow for changing a phone, email or password. The activity shows no
 * content of its own and only routes between plugin pages through the navigator. initPage reads
 * BindParam into shared fields (flowType, callbackId, phoneBindRequired, email) and, on a fresh
 * start, chooses the first page from whether the user has a password and a phone. Results returned
 * with request code is2AuthResultPageCode go to PageResultDispatcher, which hands them to
 * CheckPasswordResultAction or PhoneAskResultAction; those actions read and update this activity's
 * fields and open the next page. The flow ends either through finishWithResult, which returns
 * callbackId, or through a plain finish().
 */
package com.dalveren.pluginaccount.ui.changepassword

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import com.dalveren.ar.R
import com.dalveren.materialdialogs.getExtra
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.Destination
import com.dalveren.pluginaccount.di.AccountFacadeComponent
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.accountfacade.data.param.BindParam
import com.dalveren.plugins.accountfacade.data.param.OtpSeedParam
import com.dalveren.plugins.accountfacade.data.param.RegisterParam
import com.dalveren.plugins.accountfacade.data.param.UserIdParam
import com.dalveren.protocol.shop.VcodeOperationType

/**
 * Destination keys for the plugin pages; PageResultDispatcher matches PopData2.page against these
 * same strings to pick a handler.
 */
internal const val PLUGIN_CHECK_PASSWORD_PAGE = "n/PLUGIN_CHECK_PASSWORD_PAGE"
internal const val PLUGIN_PHONE_ASK_PAGE = "n/PLUGIN_PHONE_ASK_PAGE"
internal const val PLUGIN_PHONE_VERIFY_PAGE = "n/PLUGIN_PHONE_VERIFY_PAGE"
internal const val PLUGIN_MAIL_SETTING_PAGE = "n/PLUGIN_MAIL_SETTING_PAGE"
internal const val PLUGIN_SET_NEW_PASSWORD_PAGE = "n/PLUGIN_SET_NEW_PASSWORD_PAGE"

// Flow types carried in BindParam.type
internal const val CHANGE_PHONE = 0
internal const val CHANGE_EMAIL = 1
internal const val CHANGE_PASSWORD = 2

// Request codes handed to the plugin pages and read back from their results
internal const val SETTING_PAGE = 1772
internal const val DASHBOARD_PAGE = 1773
/**
 * Passed to the phone ask page as OtpSeedParam.expiryTime and switched on by PhoneAskResultAction:
 * BIND_PHONE_PAGE ends the flow at once, while BIND_EMAIL_PAGE continues according to flowType.
 */
internal const val BIND_PHONE_PAGE = 1723
internal const val BIND_EMAIL_PAGE = 1725
internal const val VERIFY_PHONE_PAGE = 1821
/**
 * SET_PASSWORD_PAGE has the same value, 2, as CHANGE_PASSWORD. They never clash because one is
 * compared with a page's requestCode and the other with flowType.
 */
internal const val SET_PASSWORD_PAGE = 2
internal const val MAIL_SETTING_PAGE = 5

/**
 * Passed as RegisterParam.countryCode on every phone verify page opened in this package's shown
 * code.
 */
internal const val VERIFY_PHONE_TYPE = 6

class IsAuthProxyActivity : BaseActivity2() {
    companion object {
        /**
         * Initial flowType; it has the same value as CHANGE_PHONE, so the when branches cannot
         * tell an unset flow from a phone change.
         */
        const val UNSET_CODE = 0
        /**
         * onActivityResult acts only on this request code; results with any other code are ignored
         * and leave the activity open.
         */
        private const val is2AuthResultPageCode = 1021

        /**
         * Returns the callbackId read from BindParam.phone under the "callbackId" extra. setResult
         * must run before finish for the caller to receive the result.
         */
        fun finishWithResult(activity: IsAuthProxyActivity, resultCode: Int) {
            val resultIntent = Intent().apply {
                putExtra("callbackId", activity.callbackId)
            }
            activity.setResult(resultCode, resultIntent)
            activity.finish()
        }
    }

    private lateinit var changePasswordComponent: ChangePasswordComponent
    /**
     * Assigned in inject; reading this or navigator before inject runs throws
     * UninitializedPropertyAccessException, as they are lateinit.
     */
    lateinit var userInfo: UserInfo
    lateinit var navigator: ActivityNavigatorHandler
    /**
     * Set in initPage and read by every result action to choose the next page.
     */
    var flowType = UNSET_CODE
    var callbackId: String? = null
    var phoneBindRequired = false
    var email: String? = null

    /**
     * Written by CheckPasswordResultAction from the check page's token, and read by
     * PhoneAskResultAction as oldPassword.
     */
    var newPassword: String? = null // Only applies to changePassword process

    /**
     * Any Exception thrown by the action ends the activity with finish() and no result set here.
     * Throwables that are not Exceptions still propagate.
     */
    fun runSafely(action: () -> Unit) {
        try {
            action()
        } catch (e: Exception) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            is2AuthResultPageCode -> {
                // A null result Intent ends the flow, since every action reads its pop data from
                // that Intent.
                data?.let {
                    runSafely(PageResultDispatcher(this, it, resultCode))
                } ?: finish()
            }
            else -> {
            }
        }
    }

    /**
     * Builds the activity-scoped component around this activity and copies userInfo and navigator
     * from the main component for the result actions.
     */
    override fun inject(mainComponent: AccountFacadeComponent) {
        changePasswordComponent = ChangePasswordComponent2.builder()
                .accountFacadeComponent(mainComponent)
                .activityModule(ActivityModule(this@IsAuthProxyActivity))
                .build()
        userInfo = mainComponent.userInfo
        navigator = mainComponent.navigator
    }

    /**
     * The fields are refreshed on every call, but a first page is opened only when bundle is null,
     * so a restored activity does not start the flow again.
     */
    override fun initPage(bundle: Bundle?) {
        val bindParam = intent.getExtra(BindParam::class.java)
        flowType = bindParam.type // 0 for changing phone, 1 for changing email and 2 for changing password
        callbackId = bindParam.phone // The phone field carries the callbackId through the flow
        val phoneBindRequired = bindParam.isPrimary // Only read in the change phone flow
        this.phoneBindRequired = phoneBindRequired ?: false
        email = bindParam.token

        if (bundle == null) {
            // Users with a password start at the check page, except a phone change for a user
            // without a phone when phoneBindRequired is true, which goes straight to binding.
            if (userInfo.hasPassword()) {
                if (userInfo.hasPhone()) {
                    when (flowType) {
                        // Example: with a password and a phone, flowType 1 sends SETTING_PAGE and
                        // later opens mail settings, while flowType 0 sends DASHBOARD_PAGE and
                        // later verifies the current phone.
                        CHANGE_EMAIL, CHANGE_PASSWORD -> navigator.replace(this, Destination.of(PLUGIN_CHECK_PASSWORD_PAGE), UserIdParam(SETTING_PAGE).toJsonObject())
                        else -> navigator.replace(this, Destination.of(PLUGIN_CHECK_PASSWORD_PAGE), UserIdParam(DASHBOARD_PAGE).toJsonObject())
                    }
                } else {
                    if (flowType != CHANGE_PHONE) {
                        navigator.replace(this, Destination.of(PLUGIN_CHECK_PASSWORD_PAGE), UserIdParam(SETTING_PAGE).toJsonObject())
                    } else if (this.phoneBindRequired) {
                        navigator.replace(this, Destination.of(PLUGIN_PHONE_ASK_PAGE), OtpSeedParam(countryCode = 0,
                                otpLength = VcodeOperationType.ACCOUNT_SET_PHONE.value,
                                otpSeed = "seed_bind_phone",
                                expiryTime = BIND_PHONE_PAGE).toJsonObject())
                    } else {
                        navigator.replace(this, Destination.of(PLUGIN_CHECK_PASSWORD_PAGE), UserIdParam(SETTING_PAGE).toJsonObject())
                    }
                }
            } else {
                // Users without a password skip the check page; with a phone they verify it, using
                // the seed and operation chosen per flowType below.
                if (userInfo.hasPhone()) {
                    // An unknown flowType gives a null seed here and operation 0 below.
                    val otpSeedType = when (flowType) {
                        CHANGE_PHONE -> "seed_bind_phone"
                        CHANGE_EMAIL -> "seed_bind_email"
                        CHANGE_PASSWORD -> "seed_change_password"
                        else -> null
                    }
                    val operationType = when (flowType) {
                        CHANGE_PHONE -> VcodeOperationType.ACCOUNT_CHANGE_PHONE.value
                        CHANGE_EMAIL -> VcodeOperationType.ACCOUNT_VERIFY_PHONE_TO_UPDATE_EMAIL.value
                        CHANGE_PASSWORD -> VcodeOperationType.ACCOUNT_SET_PASSWORD.value
                        else -> 0
                    }
                    navigator.replace(this, Destination.of(PLUGIN_PHONE_VERIFY_PAGE), RegisterParam(phoneNumber = userInfo.phone
                            ?: "",
                            countryCode = VERIFY_PHONE_TYPE,
                            retryCount = R.string.pluginaccount_verify_phone_identity,
                            username = otpSeedType,
                            attemptCount = operationType,
                            sessionToken = email,
                            timeout = VERIFY_PHONE_PAGE).toJsonObject())
                } else {
                    // No password and no phone: every flow binds a phone first.
                    when (flowType) {
                        CHANGE_PHONE -> navigator.replace(this, Destination.of(PLUGIN_PHONE_ASK_PAGE), OtpSeedParam(countryCode = 0,
                                otpLength = VcodeOperationType.ACCOUNT_SET_PHONE.value,
                                otpSeed = "seed_bind_phone",
                                expiryTime = BIND_PHONE_PAGE).toJsonObject())
                        // Email and password flows use BIND_EMAIL_PAGE so that
                        // PhoneAskResultAction continues to mail settings or to the set-password
                        // page after binding; email is passed as resentToken.
                        CHANGE_EMAIL -> navigator.replace(this, Destination.of(PLUGIN_PHONE_ASK_PAGE), OtpSeedParam(countryCode = 0,
                                otpLength = VcodeOperationType.ACCOUNT_ADD_PHONE_TO_UPDATE_EMAIL.value,
                                otpSeed = "seed_bind_email",
                                expiryTime = BIND_EMAIL_PAGE,
                                resentToken = email).toJsonObject())
                        CHANGE_PASSWORD -> navigator.replace(this, Destination.of(PLUGIN_PHONE_ASK_PAGE), OtpSeedParam(countryCode = 0,
                                otpLength = VcodeOperationType.ACCOUNT_ADD_PHONE_TO_SET_PASSWORD.value,
                                otpSeed = "seed_change_password",
                                expiryTime = BIND_EMAIL_PAGE,
                                resentToken = email).toJsonObject())
                        else -> {
                            navigator.replace(this, Destination.of(PLUGIN_PHONE_ASK_PAGE), OtpSeedParam(countryCode = 0,
                                    retryCount = R.string.pluginaccount_verify_phone_tip,
                                    otpLength = VcodeOperationType.ACCOUNT_SET_PHONE.value,
                                    otpSeed = "seed_bind_email",
                                    expiryTime = BIND_EMAIL_PAGE).toJsonObject())
                        }
                    }
                }
            }
        }
        // The content view is an empty RelativeLayout, set whether or not a first page was opened.
        setContentView(RelativeLayout(this))
    }
}
