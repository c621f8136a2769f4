/*
 * Base view for the friend settings screen. It injects its dependencies from the SettingComponent
 * that its hosting context provides and holds the contacts and Facebook toggles and the block
 * item. It also records whether each toggle was clicked, so the activity's onPause saves only
 * those. Turning contacts on without permission either shows a rationale dialog or requests
 * READ_CONTACTS and reports the request to the page tracker. Turning Facebook on while not logged
 * in starts the Facebook connection flow. bindListeners must run only after the three cells are
 * assigned.
 */
package com.dalveren.app.ui.setting.privacy.friendSetting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.lifecycle.LifecycleDispatcher
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.helper.PermissionDialogListener
import com.dalveren.app.helper.PermissionHelper
import com.dalveren.app.helper.PopupCancelListener
import com.dalveren.app.react.modules.app.appmanager.AppUtils as AppManagerUtils
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.facebookconnection.FacebookConnectionHandler
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.cell.SettingCellView
import com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.autotracker.AutoTracker
import java.util.Collections
import javax.inject.Inject

/**
 * Only a Context constructor exists, so the view is created in code, and the lint check for the
 * XML-inflation constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
open class FriendsSettingView(context: Context) : LinearLayout(context) {

    @Inject
    lateinit var controller: FriendsSettingsPresenter

    @Inject
    lateinit var activityScope: ActivityScope

    /**
     * Not injected: these three cells must be assigned before bindListeners runs or any listener
     * fires.
     */
    lateinit var contactsToggle: SettingCellView

    lateinit var facebookToggle: SettingCellView

    lateinit var blockItem: SettingWithSelectionItemView

    @Inject
    lateinit var settingsDialogHelper: LoadingOverlay

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var lifecycleDispatcher: LifecycleDispatcher

    @Inject
    lateinit var eventBus: EventBus

    /** Built by FriendsSettingsLayout once its views are bound. */
    lateinit var facebookConnectionHandler: FacebookConnectionHandler

    /**
     * Set on every click of the matching toggle, whatever state it ends in; the activity's onPause
     * saves only toggles marked here.
     */
    var contactsChanged = false
    var facebookChanged = false

    /**
     * The hosting context must be a ValueProvider whose get() already returns a SettingComponent,
     * otherwise the casts throw during construction.
     */
    init {
        ((context as ValueProvider<*>).get() as SettingComponent).injectFriendsSettingView(this)
        orientation = VERTICAL

    }

    /**
     * Attaches the click handlers; each call creates a new BlockFriendsClickListener for the block
     * item.
     */
    fun bindListeners(){
        blockItem.setOnClickListener(BlockFriendsClickListener(this))
        contactsToggle.setOnClickListener(contactsClickListener)
        facebookToggle.setOnClickListener(facebookClickListener)
    }


    val contactsClickListener = OnClickListener { v ->
        contactsChanged = true
        // Switching contacts off needs no permission, so only a checked toggle goes on to the
        // permission checks.
        if (v is SettingCellView && contactsToggle.isChecked()) {
            if (!AppUtils.hasContactsPermission()) {
                val title = resources.getString(R.string.sp_label_text_privacy_contact_permission_title)
                val content = resources.getString(R.string.sp_label_text_privacy_contact_permission_content)
                // Both outcomes of the rationale dialog uncheck the toggle; permissionAction only
                // logs.
                val callback = object : PermissionHelper.PermissionCallback {
                    override fun onPopupNegative() {
                        contactsToggle.setChecked(false)
                        Logger2.log("FriendsSettingsView", "AutoAddFriendsFromContacts onPopupNegative")
                    }

                    override fun onPopupPositive() {
                        contactsToggle.setChecked(false)
                        Logger2.log("FriendsSettingsView", "AutoAddFriendsFromContacts onPopupPositive")
                    }

                    override fun permissionAction() {
                        Logger2.log("FriendsSettingsView", "AutoAddFriendsFromContacts permissionAction")
                    }
                }
                // A result other than 0 (PERMISSION_GRANTED) means READ_CONTACTS is not held.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") != 0) {
                    // After an earlier denial the app's own dialog offers Cancel or Settings;
                    // otherwise the system prompt is shown directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_CONTACTS")) {
                        AppManagerUtils.createTextDialogWithCallbacks(
                                activity,
                                title,
                                content,
                                AppKitTools.getString(R.string.sp_label_cancel),
                                AppKitTools.getString(R.string.sp_settings),
                                PermissionDialogListener(activity, callback),
                                PopupCancelListener(callback)
                        )
                    } else {
                        // Request code 1; the answer goes to the activity, and this listener
                        // leaves the toggle checked meanwhile.
                        ActivityCompat.requestPermissions(activity, arrayOf("android.permission.READ_CONTACTS"), 1)
                        // A single-entry set, so the loop below sends exactly one tracking event.
                        val validPermissionSet = HashSet(Collections.singletonList("android.permission.READ_CONTACTS"))
                        // Report each requested permission to the page tracker, if the activity has one
                        val baseActivity = activity as? BaseActivity3
                        // Tracking is skipped without error when the activity is not a
                        // BaseActivity3 or has no tracker.
                        if (baseActivity != null) {
                            val tracker = baseActivity.trackerV3
                            if (tracker != null) {
                                for (permission in validPermissionSet) {
                                    val data = JsonObject()
                                    data.addProperty("permission_type", permission)
                                    data.addProperty("auto_page_view_id", AutoTracker.getAutoPageViewId(activity))
                                    tracker.trackAction(
                                            "action_permission_request",
                                            Info.InfoBuilder.builder()
                                                    .withPageSection("permission_popup")
                                                    .withPageType("dynamics_page_type")
                                                    .withOperation("action_permission_request")
                                                    .withData(data),
                                            data
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Permission already granted: the toggle stays checked and permissionAction
                    // only logs.
                    callback.permissionAction()
                }
            }
        }
    }

    val facebookClickListener = OnClickListener { v ->
        facebookChanged = true
        // Reads the clicked cell's own state; turning Facebook off does nothing beyond marking the
        // change.
        if (v is SettingCellView && v.isChecked()) {
            if (!FacebookManager.getInstance().isLoggedIn) {
                // Starts the connection flow only when not logged in; its result comes back
                // through the activity's onActivityResult.
                facebookConnectionHandler.start(activity)
            }
        }
    }
}
