/*
 * Screen where the user sets or resets a password. The component is built in inject, which also
 * fills the lateinit presenter, loading dialog, userInfo, account handler and navigator. initPage
 * then reads the navigation parameter, links the presenter to this activity, and sets up the
 * validators and the submit button. The click is handled by PasswordSubmitListener and the server
 * result by SetNewPasswordPresenter. Both reach back into this activity's public fields, so those
 * fields must be set before the page is used.
 */
package com.dalveren.pluginaccount.ui.changepassword.setnewpassword

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.gson.JsonObject
import com.rengwuxian.materialedittext.validation.METValidator
import com.dalveren.ar.R
import com.dalveren.design.actionbar.ActionBarView
import com.dalveren.materialdialogs.NavigationUtil
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.interfaces.ResultListener2
import com.dalveren.pluginaccount.databinding.PaSetNewPasswordLayoutBinding
import com.dalveren.pluginaccount.di.AccountFacadeComponent
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.ui.changepassword.ChangePasswordComponent
import com.dalveren.pluginaccount.ui.changepassword.ChangePasswordComponent2
import com.dalveren.pluginaccount.ui.changepassword.PasswordComplexityValidator
import com.dalveren.pluginaccount.util.PhoneNumberConfig
import com.dalveren.plugins.accountfacade.AccountFacadeHandler
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.accountfacade.data.param.ChangePasswordParam
import com.dalveren.sdk.ui.LoadingDialog

class SetNewPasswordActivity: BaseActivity2(), ResultListener2<ChangePasswordParam> {
    /**
     * Inflated on first access, which is setContentView in initPage. Later reads return the same
     * binding.
     */
    val binding: PaSetNewPasswordLayoutBinding by lazy {
        PaSetNewPasswordLayoutBinding.inflate(this.layoutInflater)
    }

    override fun getTag(): String {
        return "n/PLUGIN_SET_NEW_PASSWORD_PAGE"
    }

    /**
     * Filled from the navigation parameter in initPage and sent as-is in the change request. A
     * null or empty value hides the phone field.
     */
    var phoneNumber: String? = null
    var countryCode: String? = null
    lateinit var oldPassword: String
    /**
     * No value is cached, so each read parses the parameter from the intent again.
     */
    val navigationParam: ChangePasswordParam
        get() = NavigationUtil.paramFrom(intent, ChangePasswordParam::class.java)

    override fun onActionBarReady(actionBar: ActionBarView?) {
        if (actionBar != null) {
            actionBar.withHomeButtonVisible(true)
            // A user for whom either loginHasPassword or hasPassword is true sees the reset title.
            // Any other user sees the set-new-password title.
            actionBar.withTitle(
                    when {
                        userInfo.loginHasPassword() -> resources.getString(R.string.pluginaccount_label_reset_password)
                        userInfo.hasPassword() -> resources.getString(R.string.pluginaccount_label_reset_password)
                        else -> resources.getString(R.string.pluginaccount_set_new_password)
                    }
            )
        }
    }

    override fun getScreenName(): String {
        return "my_profile_add_password"
    }

    override fun isSecureScreen(): Boolean {
        return true
    }

    override fun onResult(resultCode: Int, message: String?, data: JsonObject?) {

    }

    /**
     * Read by the title logic, the button label, the submit listener and the presenter. Reading it
     * before inject has run throws UninitializedPropertyAccessException.
     */
    lateinit var userInfo: UserInfo

    override fun inject(mainComponent: AccountFacadeComponent) {
        changePasswordComponent = ChangePasswordComponent2
            .builder()
            .accountFacadeComponent(mainComponent)
            .activityModule(ActivityModule(this))
            .build()
        (changePasswordComponent as ChangePasswordComponent2).let {
            // The presenter holds the event bus for results and the request object for sending.
            // PasswordSubmitListener reaches the request object through this field.
            presenter = SetNewPasswordPresenter(it.viewModule.eventManager, it.viewModule.requestManager)
            loadingProgress = it.dialogProvider.get()
            userInfo = it.viewModule.userInfo
            iAccountPluginMainApp = it.viewModule.accountPlugin
            navigator = it.viewModule.navigator
        }
    }

    lateinit var changePasswordComponent: ChangePasswordComponent

    lateinit var presenter: SetNewPasswordPresenter

    lateinit var loadingProgress: LoadingDialog

    lateinit var iAccountPluginMainApp: AccountFacadeHandler

    lateinit var navigator: ActivityNavigatorHandler

    /**
     * Relies on inject having already filled presenter and userInfo, because both are read here.
     */
    override fun initPage(bundle: Bundle?) {
        setContentView(binding.root)

        phoneNumber = navigationParam.userId
        countryCode = navigationParam.email
        oldPassword = navigationParam.oldPassword
        // Assigning value lets the presenter's listeners reach this activity. unregisterEvents
        // then subscribes both result listeners, so events only arrive after this step.
        presenter.let {
            it.value = this
            it.unregisterEvents()
        }

        binding.let {
            it.newPasswordConfirm.typeface = Typeface.DEFAULT
            it.newPassword.typeface = Typeface.DEFAULT
            // The confirm field checks against the newPassword field, and newPassword checks
            // complexity. The submit listener calls validate on both fields.
            it.newPasswordConfirm.addValidator(PasswordMatchValidator(resources.getString(R.string.pluginaccount_password_not_match)))

            it.newPassword.addValidator(PasswordComplexityValidator(BBAppResource.string(R.string.pluginaccount_error_password_format_v2)))
            // A number such as a non-empty userId is formatted before display. A null or empty
            // value hides the field instead.
            if (!TextUtils.isEmpty(phoneNumber)) {
                it.phoneNumber.setText(PhoneNumberConfig.format(phoneNumber!!, 0))
            } else {
                it.phoneNumber.visibility = View.GONE
            }

            // Users who already have a password see the reset label, and everyone else sees the
            // set label.
            it.resetBtn.text = if (userInfo.hasPassword())
                    resources.getString(R.string.pluginaccount_reset) else
                    resources.getString(R.string.pluginaccount_label_set)
            it.resetBtn.setOnClickListener(PasswordSubmitListener(this))
        }


    }


    inner class PasswordMatchValidator(errorMessage: String) : METValidator(errorMessage) {
        /**
         * Compares the text with the newPassword field at validation time. For example, "abc"
         * against "abc" is valid, but "" against "" is invalid because of the non-empty check.
         */
        override fun isValid(charSequence: CharSequence, isEmpty: Boolean): Boolean = charSequence.toString() == binding.newPassword.text.toString() && !TextUtils.isEmpty(charSequence)
    }

    companion object {
        private const val INITIAL_STATE = 0
    }
}
