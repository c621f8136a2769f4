/*
 * A screen with no action bar that decides how username editing starts and relays its outcome
 * back. initPage reads the navigation parameter and binds the presenter, then either asks for a
 * username check at once when both the feature toggle and the parameter allow the new flow, or
 * first shows a reminder dialog that cannot be dismissed by tapping outside. onActivityResult
 * finishes the screen in every case, first pushing the new username back through the navigator
 * when the returned page reports USERNAME_CHANGED. initPage and onResume attach this screen to the
 * presenter and register its listeners; onPause and onDestroy clear them. initPage relies on the
 * fields that inject sets.
 */
package com.dalveren.pluginaccount.ui.editprofile

import android.content.Intent
import android.os.Bundle
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.materialdialogs.NavigationUtil
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.interfaces.ResultListener2
import com.dalveren.pluginaccount.di.AccountFacadeComponent
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.ui.editprofile.tracking.EditProfileTracking
import com.dalveren.pluginaccount.util.DialogUtil
import com.dalveren.plugins.accountfacade.data.param.EditUsernameProxyParam
import com.dalveren.plugins.accountfacade.data.popdata.EditUsernamePopData
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule
import com.dalveren.sdk.ui.LoadingDialog
import java.util.Objects

class EditUsernameProxyActivity : BaseActivity2(), ResultListener2<EditUsernameProxyParam> {
    var entryPoint = ""
    var trackingFlag = false
    var usernameEditAllowed = false
    lateinit var dialogHelper: LoadingDialog
    lateinit var navigator: ActivityNavigatorHandler
    lateinit var featureToggleManager: FeatureToggleModule
    lateinit var trackingSession: EditProfileTracking
    /**
     * The parameter is parsed from the intent again on every access.
     */
    val navigationParam: EditUsernameProxyParam
        get() = NavigationUtil.paramFrom(intent, EditUsernameProxyParam::class.java)

    lateinit var editUsernameProxyPresenter: EditUsernamePresenter
    lateinit var editProfileComponent: EditProfileComponent

    override fun getTag(): String = PATH

    override fun hasActionBar() = false

    /**
     * Both the remote feature toggle and the per-navigation flag must be true.
     */
    fun isUsernameEditEnabled() =
        featureToggleManager.isFeatureOn(FT_NEW_CHANGE_USERNAME_FLOW) && usernameEditAllowed

    override fun getScreenOrientation(): Int? = null

    override fun finish() {
        super.finish()
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            finish()
            return
        }
        // When the extra is absent JsonConfig.emptyJson is parsed instead; asJsonObject throws if
        // the string is not a JSON object.
        val result = if (data.hasExtra("PUSH_DATA_KEY")) data.getStringExtra("PUSH_DATA_KEY") else
            JsonConfig.emptyJson
        val json =
            JsonParser.parseString(result).asJsonObject

        if (json.size() == 0 || json.isJsonNull) {
            finish()
            return
        } else if (json.has("page").not()) {
            finish()
            return
        } else {
            val page = json.get("page").asString ?: ""
            when (page) {
                PATH_POP_EDIT_USERNAME_PAGE -> {
                    val popData = NavigationUtil.paramFrom(data, EditUsernamePopData::class.java)
                    // Any other status closes the screen without reporting a change.
                    if (popData.status == "USERNAME_CHANGED") {
                        val bundle = JsonObject().apply {
                            this.addProperty("username", popData.username)
                            // The page is set to this screen's own PATH so the receiver can tell
                            // where the new username came from.
                            this.addProperty("page", PATH)
                        }
                        navigator.push(this, bundle)
                    }
                    finish()
                    return
                }
                else -> {
                    finish()
                    return
                }
            }
        }
    }

    override fun inject(mainComponent: AccountFacadeComponent) {
        val builder = DaggerEditProfileComponent.builder()
        builder.component = mainComponent
        builder.module = ActivityModule(this)
        editProfileComponent = builder.build()

        // Field injection from the generated component
        (editProfileComponent as DaggerEditProfileComponent).let {
            dialogHelper = it.sdkUiProvider.get()
            // requireNonNull throws a NullPointerException with this message if the component
            // returns null.
            navigator = Objects.requireNonNull(it.component.getNavigator(),
                    "Cannot return null from a non-@Nullable component method")
            featureToggleManager = Objects.requireNonNull(it.component.getFeatureToggle(),
                    "Cannot return null from a non-@Nullable component method")
            trackingSession = it.createTracking()
            val eventBusSender = Objects.requireNonNull(it.component.getEventManager(),
                    "Cannot return null from a non-@Nullable component method")
            val checkUsernameInteractor = it.createInteractor()
            // The presenter is built by hand from the event sender and the interactor made by the
            // component.
            editUsernameProxyPresenter = EditUsernamePresenter(eventBusSender, checkUsernameInteractor)
        }
    }

    override fun initPage(savedInstanceState: Bundle?) {
        entryPoint = navigationParam.username
        trackingFlag = navigationParam.isUsernameAutoGenerated
        usernameEditAllowed = navigationParam.isNewFlowOfChangingUsername
        // The presenter's value must be set before its listeners are registered.
        editUsernameProxyPresenter.value = this
        editUsernameProxyPresenter.registerListeners()
        trackingSession.trackUsernameAutoName(trackingFlag)

        if (isUsernameEditEnabled()) {
            editUsernameProxyPresenter.requestUsernameCheck()
        } else {
            val content = AppKitTools.string(R.string.pluginaccount_edit_username_reminder)
            val cancelText: CharSequence? = AppKitTools.string(R.string.pluginaccount_label_cancel)
            val continueText: CharSequence? = AppKitTools.string(R.string.pluginaccount_label_continue)
            val callback = object : DialogUtil.DialogCallback {
                // Closes the screen without running a username check.
                override fun onConfirm() {
                    finish()
                }

                override fun onCancel() {
                    // Proceeds to the same username check that the toggle-on path runs directly.
                    editUsernameProxyPresenter.requestUsernameCheck()
                }
            }
            val builder = MaterialDialog.Builder(this)
            builder.content(content)
            // The dialog cannot be cancelled, so one of its two buttons decides the outcome.
            builder.cancelable = false
            builder.contentColor(AppKitTools.color(R.color.pa_black87))
            builder.positiveColor(AppKitTools.color(R.color.pa_primary))
            // Each button is added only when its label resolves to non-empty text.
            if (!continueText.isNullOrEmpty()) {
                builder.positiveText = continueText
            }
            if (!cancelText.isNullOrEmpty()) {
                builder.negativeText = cancelText
            }
            builder.callback = DialogUtil.MaterialDialogAdapter(callback)
            builder.show()
        }


    }

    override fun onResult(requestCode: Int, resultCode: String?, result: JsonObject?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        editUsernameProxyPresenter.clear()
    }

    override fun onPause() {
        super.onPause()
        // Listeners are dropped while the screen is paused; onResume attaches them again.
        editUsernameProxyPresenter.clear()
    }

    override fun onResume() {
        super.onResume()
        editUsernameProxyPresenter.value = this
        editUsernameProxyPresenter.registerListeners()
    }

    companion object {
        const val PATH_POP_EDIT_USERNAME_PAGE = "n/PLUGIN_EDIT_USERNAME_PAGE"
        const val PATH = "n/EDIT_USERNAME_PAGE"
        /**
         * Feature toggle key checked by isUsernameEditEnabled.
         */
        private const val FT_NEW_CHANGE_USERNAME_FLOW = "8abd3a093eadbd7b9b255c6a1073c44e3ee548b7a0202f6ec39c0f434e79105c"
    }
}
