/*
 * Runs a phone-number entry screen. inject wires the dependencies by hand, and then initPage reads
 * the launch OtpSeedParam into fields, prefills and validates the number field, and hooks up the
 * text watcher and the continue button. Helpers such as ContinueClickListener, ResendOtpListener
 * and ResultCallback read those fields and the presenter back through this activity. Results from
 * launched pages arrive in onActivityResult, which either pushes a new page through the navigator
 * or asks the presenter for a voice OTP. The loading and error display methods are public so that
 * those helpers can call them.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneask

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.design.actionbar.ActionBarView
import com.dalveren.materialdialogs.NavigationUtil
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.interfaces.ResultListener
import com.dalveren.plugins.accountfacade.AccountFacadeHandler
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.accountfacade.data.param.OtpSeedParam
import com.dalveren.plugins.accountfacade.data.popdata.PhoneAskPopData
import com.dalveren.plugins.accountfacade.data.popdata.PhoneVerifyPopData
import com.dalveren.plugins.accountfacade.data.popdata.PopData2
import com.dalveren.navigator.GsonUtil
import com.dalveren.pluginaccount.databinding.PaPhoneAskLayoutBinding
import com.dalveren.pluginaccount.di.AccountFacadeComponent
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.react.protocol.PopData
import com.dalveren.pluginaccount.react.protocol.VCodeSelectedData
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.ui.changepassword.ChangePasswordComponent
import com.dalveren.pluginaccount.ui.changepassword.ChangePasswordComponent2
import com.dalveren.pluginaccount.ui.changepassword.PhoneNumberValidator
import com.dalveren.pluginaccount.util.DeviceConfigPreferences
import com.dalveren.pluginaccount.util.PhoneNumberConfig
import com.dalveren.sdk.ui.LoadingDialog
import javax.inject.Inject

class PhoneAskActivity : BaseActivity2(), ResultListener<OtpSeedParam> {

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var loadingProgress: LoadingDialog

    @Inject
    lateinit var navigator: ActivityNavigatorHandler

    @Inject
    lateinit var iAccountPluginMainApp: AccountFacadeHandler

    @Inject
    lateinit var presenter: PhoneAskPresenter
    /**
     * Lazy, so the binding is inflated on first use. initPage sets its root as the content view,
     * and the listeners reach the views through it.
     */
    val binding by lazy { PaPhoneAskLayoutBinding.inflate(layoutInflater) }

    override fun onActionBarReady(actionBarView: ActionBarView?) {
        actionBarView?.apply {
            withHomeButtonVisible(true)
            val title = resources.getString(R.string.pluginaccount_label_phone)
            withTitle(title)
            // The close action goes through onBackPressed, so it hides the keyboard just as the
            // back key does.
            addAction(ActionBarView.Action.DrawableAction(
                "CLOSE",
                R.drawable.pa_com_ixtefen_shopee_ic_close,
                onClickListener = { onBackPressed() }))
        }
    }

    /**
     * initPage calls this once for each field and onActivityResult calls it again, instead of
     * keeping a stored copy.
     */
    fun getParam(): OtpSeedParam = NavigationUtil.paramFromIntent(intent, OtpSeedParam::class.java)
    fun showLoading() {
        loadingProgress.show()
    }
    fun showError(errorMessage: String) {
        val v = binding.root
        // The snackbar appears only while the root view is on screen; otherwise the message is
        // dropped. Its text is white and can wrap to five lines.
        if (v.isShown) {
            val snackbar = Snackbar.make(v, errorMessage, Snackbar.LENGTH_SHORT)
            val snackbarView = snackbar.view
            val txt = snackbarView.findViewById<TextView>(R.id.snackbar_text)
            txt.setTextColor(BBAppResource.color(R.color.pa_white))
            txt.maxLines = 5
            snackbar.show()
        }
    }
    fun hideLoading() {
        loadingProgress.hide()
    }

    override fun onResult(requestCode: Int, data: String?, obj: JsonObject?) {

    }

    /**
     * Set from the params in initPage. Reading otpSeed before that throws
     * UninitializedPropertyAccessException; pageSource stays null when the param has no number.
     */
    var type = 0
    /**
     * Passed together with otpSeed in the voice OTP and resend requests.
     */
    var otpType = 0
    lateinit var otpSeed: String
    var pageSource: String? = null
    /**
     * initPage uses a non-null, non-zero value as the string resource for tipView.
     */
    var tipResId: Int? = null
    /**
     * ResultCallback passes this to onPermissionsResult.
     */
    var extraData: String? = null
    @JvmField var enabled: Boolean = true

    override fun getTag(): String = "n/PLUGIN_PHONE_ASK_PAGE"

    override fun getScreenName() = "login_sms"

    override fun isSecureScreen(): Boolean = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK results are handled. Other result codes, and request codes other than
        // 1021 and 9281, are ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1021) {
                try {
                    val param = NavigationUtil.paramFromIntent(data, PopData2::class.java)

                    // Only an inner requestCode of 6 does anything; other values fall through
                    // silently.
                    when (param.requestCode) {
                        6 -> {
                            // Any exception in this branch, whether from parsing or from the first
                            // push, falls back to a push with no phone or country code. If that
                            // push also fails, the outer catch only logs it.
                            try {
                                val pvp = NavigationUtil.paramFromIntent(data, PhoneVerifyPopData::class.java)
                                navigator.push(this, PhoneAskPopData(getParam().expiryTime, pvp.phone, pvp.countryCode).toJsonObject())
                            } catch (e: Exception) {
                                navigator.push(this, PhoneAskPopData(getParam().expiryTime, null, null).toJsonObject())
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger2.w(e)
                }
            } else if (requestCode == 9281) {
                try {
                    // The popData extra is JSON whose data field is itself JSON for
                    // VCodeSelectedData. A missing extra or malformed JSON ends in an exception
                    // that is only logged, so no voice OTP is requested.
                    val popData = GsonUtil.GSON.fromJson(GsonUtil.GSON.fromJson(data?.extras?.getString("popData"), PopData::class.java).data, VCodeSelectedData::class.java)
                    presenter.requestVoiceOtp(otpSeed, otpType, popData.channel)
                } catch (e: Exception) {
                    Logger2.w(e)
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Hiding the keyboard needs a focused view for its window token; with no focused view, the
        // keyboard is left alone.
        currentFocus?.let { view ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            try {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            } catch(e: Exception) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    lateinit var changePasswordComponent: ChangePasswordComponent

    /**
     * This must run before initPage, which reads presenter and userInfo; until then those lateinit
     * fields throw on access. The fields are assigned by hand from mainComponent, and each call
     * creates a new PhoneAskPresenter.
     */
    override fun inject(mainComponent: AccountFacadeComponent) {
        changePasswordComponent = ChangePasswordComponent2.builder()
            .accountFacadeComponent(mainComponent)
            .activityModule(ActivityModule(this))
            .build()
        (changePasswordComponent as ChangePasswordComponent2).apply {
            userInfo = mainComponent.userInfo
            loadingProgress = dialogProvider.get()
            navigator = mainComponent.navigator
            iAccountPluginMainApp = mainComponent.accountPlugin
            presenter = PhoneAskPresenter(mainComponent.eventManager, mainComponent.requestManager)
        }
    }

    override fun initPage(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        // The field names differ from the param's: type holds countryCode, otpType holds
        // otpLength, pageSource holds phoneNumber, tipResId holds retryCount and extraData holds
        // resentToken.
        type = getParam().countryCode
        otpType = getParam().otpLength
        otpSeed = getParam().otpSeed
        pageSource = getParam().phoneNumber
        tipResId = getParam().retryCount
        getParam()
        extraData = getParam().resentToken

        // The presenter receives this activity before any listener is attached, so it is already
        // set when a tap or a text change reaches it.
        presenter.value = this
        presenter.unregisterEvents()
        val lastLogoutId = DeviceConfigPreferences.deviceConfigPrefs.getString("lastLogoutId", "") ?: ""
        // The prefill is chosen as follows. Signed out (userId 0) with a stored lastLogoutId that
        // passes isValid gives that stored value. Signed in gives userInfo.phone. Signed out with
        // an empty or invalid stored value gives "".
        val oldPhone = if (userInfo.userId == 0L &&
            PhoneNumberConfig.isValid(lastLogoutId, 0)) {
            lastLogoutId
        } else if (userInfo.userId != 0L) { userInfo.phone }
        else { "" }

        // The prefill is applied only when type, the country code, is non-zero.
        if (type != 0) { binding.phoneNumber.setText(oldPhone) }
        binding.phoneNumber.addValidator(PhoneNumberValidator(BBAppResource.string(R.string.pluginaccount_invalid_phone_format)))
        // A null or zero value leaves tipView as the layout defines it.
        if (tipResId != null && tipResId != 0) {
            binding.tipView.visibility = View.VISIBLE
            binding.tipView.setText(tipResId!!)
        }
        // The watcher is added after the prefill, so the setText above does not reach
        // PhoneAskTextWatcher.
        binding.phoneNumber.addTextChangedListener(PhoneAskTextWatcher(this))
        binding.continueBtn.setOnClickListener(ContinueClickListener(this))
    }
}
