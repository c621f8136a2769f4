/*
 * Base view for the privacy settings screen. The constructor injects dependencies through the
 * hosting context's SettingComponent, a subclass fills the cell and item fields, and
 * bindClickListeners wires them. The activity and likes toggles ask for confirmation before
 * recording an unchecked state in the presenter's pdpaRequestBuilder, which the activity's onPause
 * sends later. The invisible-to-contacts toggle sends that builder at once, and contacts access is
 * kept only in userSettingStore. The share-affiliates cell sends consent through
 * userInfoInteractor after a dialog.
 */
package com.dalveren.app.ui.setting.privacy

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.RegionConfig
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.react.modules.app.data.RnConfigProvider
import com.dalveren.app.ui.auth2.regional.RegionalCodes
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.CancelCallback
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.cell.SettingCellView
import com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.ar.R

open class PrivacySettingView : LinearLayout {
    @JvmField
    var activity: Activity? = null

    @JvmField
    var regionConfig: RegionConfig? = null

    @JvmField
    var userSettingStore: DataStore? = null

    @JvmField
    var settingsHelper: FeatureToggleManager? = null

    @JvmField
    var featureFlags: RnConfigProvider? = null

    @JvmField
    var presenterBinder: ActivityScope? = null

    /**
     * Holds pdpaRequestBuilder, which the listeners here and the activity's onPause share as one
     * pending request.
     */
    @JvmField
    var presenter: PrivacyPresenter? = null

    /**
     * The cell and item references stay null until a subclass binds them from the layout; every
     * use goes through !!.
     */
    @JvmField
    var phoneSetting: SettingCellView? = null

    @JvmField
    var activitySetting: SettingCellView? = null

    @JvmField
    var likesSetting: SettingCellView? = null

    @JvmField
    var contactsAccessSetting: SettingCellView? = null

    @JvmField
    var invisibleToContactsSetting: SettingCellView? = null

    @JvmField
    var shareAffiliatesSetting: SettingCellView? = null

    @JvmField
    var systemSettingsItem: SettingWithSelectionItemView? = null

    @JvmField
    var cookiePrefsItem: SettingWithSelectionItemView? = null

    @JvmField
    var socialStatusItem: SettingWithSelectionItemView? = null

    @JvmField
    var videoSettingsItem: SettingWithSelectionItemView? = null

    @JvmField
    var liveSettingsItem: SettingWithSelectionItemView? = null

    @JvmField
    var blockFriendsItem: SettingWithSelectionItemView? = null

    /**
     * Set only by the invisible-to-contacts listener and never reset here. onPause reads it to
     * copy that cell's state into the request builder again.
     */
    @JvmField
    var privacyChanged: Boolean = false

    /**
     * The context must be a ValueProvider whose get() holds a SettingComponent. A null or other
     * value throws here, and injection must finish before any injected field is used.
     */
    constructor(context: Context) : super(context) {
        (context as ValueProvider<*>).get().let {
            val settingComponent = (it as SettingComponent)
            settingComponent.injectPrivacy(this@PrivacySettingView)
        }
        // Vertical orientation stacks the inflated rows.
        orientation = LinearLayout.VERTICAL
    }

    /**
     * True only when thRegionCodes contains "AR" and the toggle key is enabled. It reads
     * settingsHelper, so it is valid only after injection.
     */
    val isArRegion: Boolean
        get() = (RegionalCodes.thRegionCodes.contains("AR")
                && settingsHelper!!.isEnabledWithDefault("e911cee6041eb93e3a6e4fc719ce64247ba694e099b6e379f0b348785e14f070", null))

    /**
     * Needs every referenced field bound first. The phone cell gets a listener only when the
     * friends contact list check passes; otherwise it is left without one here.
     */
    fun bindClickListeners() {
        activitySetting!!.setOnClickListener(activityToggleListener)
        likesSetting!!.setOnClickListener(likesToggleListener)
        contactsAccessSetting!!.setOnClickListener(contactsAccessListener)
        invisibleToContactsSetting!!.setOnClickListener(invisibleToContactsListener)
        systemSettingsItem!!.setOnClickListener(SystemSettingClickListener(this))
        cookiePrefsItem!!.setOnClickListener(PrivacySettingsClickListener(this))
        socialStatusItem!!.setOnClickListener(SocialStatusClickListener(this))
        videoSettingsItem!!.setOnClickListener(VideoSettingsClickListener(this))
        liveSettingsItem!!.setOnClickListener(LiveStreamingPrivacyClickListener(this))
        blockFriendsItem!!.setOnClickListener(PrivacyBlockFriendsClickListener(this))
        if (FriendsManager.isFriendsContactListEnabled2()) {
            phoneSetting!!.setOnClickListener(PhoneSettingClickListener(this))
        }

        shareAffiliatesSetting!!.setOnClickListener(shareAffiliatesListener)
    }

    fun hideLoading() {
        loadingDialog!!.showWithMessage(null)
    }

    @JvmField
    var loadingDialog: LoadingOverlay? = null

    /**
     * Kept as a field so the dialog callbacks can reattach this same instance after detaching it.
     */
    @JvmField
    var activityToggleListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // An unchecked state after the click needs confirmation through the dialog; a checked
            // state goes straight into the builder.
            if (!activitySetting!!.isChecked()) {

                AppUtils.showTitledDialog(
                    context,
                    R.string.sp_privacy_warning,
                    R.string.sp_label_cancel,
                    R.string.sp_label_ok,
                    object : DialogCallback {
                        // Flipping the cell back leaves privateActivity in the builder at its
                        // earlier value.
                        override fun onConfirm() {
                            // Revert the toggle without re-triggering this listener
                            activitySetting!!.setOnClickListener(null)
                            activitySetting!!.setChecked(!activitySetting!!.isChecked())
                            activitySetting!!.setOnClickListener(activityToggleListener)
                        }

                        // Records the unchecked state. It is only sent when the activity's onPause
                        // or the invisible-to-contacts listener runs the shop interactor.
                        override fun onAction() {
                            presenter!!.pdpaRequestBuilder.privateActivity = activitySetting!!.isChecked()
                        }
                    },
                    object : CancelCallback {
                        override fun onCancel() {
                            // Cancelling restores the earlier state the same way onConfirm does.
                            activitySetting!!.setOnClickListener(null)
                            activitySetting!!.setChecked(!activitySetting!!.isChecked())
                            activitySetting!!.setOnClickListener(activityToggleListener)
                        }
                    }
                )
            } else {
                presenter!!.pdpaRequestBuilder.privateActivity = activitySetting!!.isChecked()
            }
        }
    }

    /**
     * Same flow as activityToggleListener, but it writes privateLikes and shows the likes warning
     * text.
     */
    @JvmField
    var likesToggleListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (!likesSetting!!.isChecked()) {
                AppUtils.showTitledDialog(
                    context,
                    R.string.sp_privacy_warning_likes,
                    R.string.sp_label_cancel,
                    R.string.sp_label_ok,
                    object : DialogCallback {
                        override fun onConfirm() {
                            // Revert the toggle without re-triggering this listener
                            likesSetting!!.setOnClickListener(null)
                            likesSetting!!.setChecked(!likesSetting!!.isChecked())
                            likesSetting!!.setOnClickListener(likesToggleListener)
                        }

                        // As with the activity toggle, the value only sits in the builder until a
                        // later send.
                        override fun onAction() {
                            presenter!!.pdpaRequestBuilder.privateLikes = likesSetting!!.isChecked()
                        }
                    },
                    object : CancelCallback {
                        override fun onCancel() {
                            likesSetting!!.setOnClickListener(null)
                            likesSetting!!.setChecked(!likesSetting!!.isChecked())
                            likesSetting!!.setOnClickListener(likesToggleListener)
                        }
                    }
                )
            } else {
                presenter!!.pdpaRequestBuilder.privateLikes = likesSetting!!.isChecked()
            }
        }
    }

    /**
     * Only the local store changes; no request is made.
     */
    @JvmField
    var contactsAccessListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val checked = contactsAccessSetting!!.isChecked()
            userSettingStore!!.setContactPermissionGranted(checked)
        }
    }

    /**
     * Sends the whole builder right away, so any activity or likes values already recorded go out
     * with it.
     */
    @JvmField
    var invisibleToContactsListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            privacyChanged = true
            val checked = invisibleToContactsSetting!!.isChecked()
            presenter!!.pdpaRequestBuilder.invisible = checked
            val interactor = presenter!!.shopInteractor
            val request = presenter!!.pdpaRequestBuilder
            interactor.settings = request
            interactor.execute()
        }
    }

    /**
     * Other view types are ignored. The checked state is read at click time, so the positive
     * button sends the value the cell had then.
     */
    @JvmField
    var shareAffiliatesListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (v is SettingCellView) {
                val checked = v.isChecked()
                AppUtils.createDialogFull(
                    activity!!,
                    null,
                    AppKitTools.getString(R.string.sp_th_share_data_affiliates_warning),
                    0,
                    R.string.sp_label_ok,
                    object : MaterialDialog.MaterialDialogCallback() {
                        // Only this positive callback sends consent, and the dialog is dismissed
                        // before the request runs.
                        override fun onPositive(dialog: MaterialDialog) {
                            dialog.dismiss()
                            val interactor = presenter!!.userInfoInteractor
                            interactor.consent = checked
                            interactor.execute()
                        }
                    },
                    false
                ).show()
            }
        }
    }
}
