/*
 * Asks the signed-in user to re-enter the current password before a sensitive operation. inject
 * builds the dependency component and fills the lateinit fields, and initPage then uses them, so
 * inject must have run first. initPage hands the activity to CheckPasswordPresenter, subscribes
 * its event listeners and wires the submit and forgot-password buttons. From then on the presenter
 * drives loading, navigation and error display through this activity's public fields.
 */
package com.dalveren.pluginaccount.ui.changepassword.checkpassword

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.design.actionbar.ActionBarView
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.interfaces.ResultListener2
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.pluginaccount.databinding.PaCheckPasswordLayoutBinding
import com.dalveren.pluginaccount.di.AccountFacadeComponent
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.ui.changepassword.ChangePasswordComponent
import com.dalveren.pluginaccount.ui.changepassword.ChangePasswordComponent2
import com.dalveren.pluginaccount.ui.changepassword.PasswordLengthValidator
import com.dalveren.plugins.accountfacade.AccountFacadeHandler
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.accountfacade.data.param.UserIdParam
import com.dalveren.sdk.ui.LoadingDialog

/**
 * Validation of password for doing sensitive user operation
 */
class CheckPasswordActivity : BaseActivity2(), ResultListener2<UserIdParam> {

    /**
     * Inflated on first access. The presenter and both click listeners read the password field and
     * root view through it.
     */
    val binding: PaCheckPasswordLayoutBinding by lazy { PaCheckPasswordLayoutBinding.inflate(layoutInflater) }
    private lateinit var changePasswordComponent: ChangePasswordComponent
    lateinit var navigator: ActivityNavigatorHandler
    /**
     * The presenter shows it when a check starts, and hideLoading hides it on either result.
     */
    lateinit var loadingProgress: LoadingDialog
    lateinit var presenter: CheckPasswordPresenter
    /**
     * ForgotPasswordClickListener reads it to choose between the reset flow and the no-contact
     * dialog.
     */
    lateinit var userInfo: UserInfo
    lateinit var accountPluginMainApp: AccountFacadeHandler

    override fun onActionBarReady(actionBar: ActionBarView?) {
        actionBar?.let {
            it.withHomeButtonVisible(true)
            it.withTitle(it.resources.getString(R.string.pluginaccount_verify_password))
        }
    }

    fun hideLoading() {
        loadingProgress.hide()
    }

    override fun getTag(): String =
        "n/PLUGIN_CHECK_PASSWORD_PAGE"

    override fun getScreenName(): String = "change_password"

    override fun isSecureScreen(): Boolean = true

    /**
     * The component is built and then cast to ChangePasswordComponent2 to reach its
     * dialogProvider. The other fields come straight from mainComponent.
     */
    override fun inject(mainComponent: AccountFacadeComponent) {
        changePasswordComponent = ChangePasswordComponent2.builder()
            .accountFacadeComponent(mainComponent)
            .activityModule(ActivityModule(this))
            .build()
        (changePasswordComponent as ChangePasswordComponent2).apply {
            presenter = CheckPasswordPresenter(mainComponent.eventManager, mainComponent.requestManager)
            loadingProgress = dialogProvider.get()
            userInfo = mainComponent.userInfo
            navigator = mainComponent.navigator
            accountPluginMainApp = mainComponent.accountPlugin
        }
    }

    override fun initPage(bundle: Bundle?) {

        setContentView(binding.root)
        // The presenter's listeners reach this activity through invoke(), so this assignment must
        // come before any check is submitted.
        presenter.value = this
        // Despite its name, this subscribes the success and failure listeners.
        // CheckPasswordPresenter.onClear removes them.
        presenter.unregisterEvents()

        val buttonText = getString(R.string.pluginaccount_label_continue)
        binding.actionBtn.text = buttonText
        binding.newSettingValue.typeface = Typeface.DEFAULT
        binding.newSettingValue.hint = getString(R.string.pluginaccount_current_passsword)
        // Here the field rejects only lengths outside 6 to 16. The uppercase and lowercase rule is
        // not applied.
        binding.newSettingValue.addValidator(PasswordLengthValidator(AppKitTools.string(R.string.pluginaccount_error_password_format)))
        // The forgot-password button shows only when resetPasswordSelect reads true. A missing
        // value falls back to false and hides the button.
        binding.forgotPassBtn.visibility = if (AccountFeatureProvider.getInstance().mainComponent.getReactData().readJson("resetPasswordSelect")?.asBoolean ?: false) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.actionBtn.setOnClickListener(PasswordSubmitListener(this))
        binding.forgotPassBtn.setOnClickListener(ForgotPasswordClickListener(this))
    }

    override fun onResult(requestCode: Int, handler: String, requestId: JsonObject) {

    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
