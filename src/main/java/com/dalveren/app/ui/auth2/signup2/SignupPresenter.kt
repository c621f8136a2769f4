/*
 * Presenter for the signup screen. bindView stores the view, registers SignupEventHandler and
 * loads the phone-number helper. Results of submitPhoneNumber and of the onPause WhatsApp
 * entry-point check come back through that handler's bus listeners. startSignUpFlow hands this
 * presenter, pdpaManager and deviceStore to SignUpFlow, so both lateinit fields must be assigned
 * before it is called.
 */
package com.dalveren.app.ui.auth2.signup2

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.ui.auth2.PdpaPopupHelper
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappHelper
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.ixtefen.android.appkit.eventbus.EventHandler

open class SignupPresenter<V : AbstractSignUpView>(
    eventBus: EventBus,
    private val featureToggleManager: FeatureToggleManager,
) : ScreenPresenter<V>() {

    var pendingPhoneCheck = false
    /**
     * Read once, when the presenter is constructed.
     */
    val userInfo: UserInfo = ShopeeApplication.get().appSession.userInfo()
    private val eventHandler: EventHandler = SignupEventHandler(this)

    /**
     * Reading this before bindView throws IllegalAccessException. The lazy value keeps the first
     * view it resolves, so a later bindView with a different view does not change it.
     */
    private val viewLazy: V by lazy { data ?: throw IllegalAccessException() }

    lateinit var pdpaManager: PdpaPopupHelper

    lateinit var deviceStore: DeviceStore

    val view: V get() = viewLazy

    /**
     * Both getters read through view, so they also require bindView first.
     */
    val acquisitionSource: String?
        get() = view.acquisitionSource

    val fromSource: String?
        get() = view.getFromSource()

    /**
     * ============================================================================================
     * Presenter's Lifecycle
     * ============================================================================================
     */
    fun bindView(view: V) {
        // data is set before the handler registers, so listeners that fire afterwards can resolve
        // view.
        data = view
        eventHandler.register()
        PhoneNumberHelper.load(PhoneNumberHelper.skipValidationFlags, null)
    }

    override fun onStart() {
        eventHandler.unregister()
    }

    override fun onStop() {
        eventHandler.register()
    }

    override fun onPause() {
        WhatsappHelper.checkEntryPoint()
    }

    /**
     * ============================================================================================
     * Functional Methods
     * ============================================================================================
     */

    fun submitPhoneNumber(phoneNumber: String) {
        // The flag is set before the async check starts, so the CHECK_NUMBER_VALID listener sees
        // it even if the result arrives quickly.
        pendingPhoneCheck = true
        PhoneNumberHelper.checkPhoneNumberAsync(phoneNumber)
    }

    fun startSignUpFlow() {
        SignUpFlow(this, pdpaManager, deviceStore).run {
            fromSource = this@SignupPresenter.fromSource
            getExtras().apply {
                // A null or empty acquisition source leaves no "acquisition_source" entry in the
                // extras.
                acquisitionSource?.let {
                    if (it.isNotEmpty()) put("acquisition_source", it)
                }
            }
            // The toggle result is read before start(), so the flow begins with
            // emphasizeWhatsAppOtp already set.
            this.emphasizeWhatsAppOtp = featureToggleManager.isEnabled("a823b1c2e621a30f6da08bd881a6e52c90cad8310f489fa0e9e25f7bd4031cf6", null)
            start()
        }
    }
}

class SignUpPresenter(eventBus: EventBus, featureToggleManager: FeatureToggleManager) : SignupPresenter<SignupWhatsappView>(eventBus, featureToggleManager)
