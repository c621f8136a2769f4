/*
 * Fills the privacy settings screen once its layout is in place. The constructor registers the
 * view as a listener on its own OnViewChangedNotifier, and onFinishInflate inflates the layout
 * into the view and fires that notifier. onViewChanged then binds the child views and sets their
 * visibility from feature flags, toggle keys, friends settings and cookie state. It also attaches
 * the presenter, wires the click listeners and logs tracking events. The fields injected by the
 * PrivacySettingView constructor must already be set when onViewChanged runs.
 */
package com.dalveren.app.ui.setting.privacy

import android.content.Context
import android.os.Build
import android.view.View
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.cookie.CookieDialogManager
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class InflatedPrivacySettingView(context: Context) : PrivacySettingView(context), HasViews,
    OnViewChangedListener {
    @JvmField
    var isInflated = false

    @JvmField
    val viewRegistry = OnViewChangedNotifier()

    /**
     * This way, viewRegistry.notifyViewChanged in onFinishInflate reaches onViewChanged, while
     * other views' registrations stay on their own notifier.
     */
    init {
        // Register with this view's own notifier, then restore the previous one
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewRegistry)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View?> internalFindViewById(id: Int): T {
        return findViewById(id)
    }

    /**
     * The view is built in code, so the activity calls this itself. isInflated makes repeat calls
     * skip inflating a second copy and binding again, while super still runs every time.
     */
    public override fun onFinishInflate() {
        if (!isInflated) {
            isInflated = true
            // Passing this as root attaches the layout's children to this LinearLayout, which lets
            // internalFindViewById find them.
            inflate(context, R.layout.privacy_setting_layout, this)
            viewRegistry.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    /**
     * Each lookup below is later used through !!, so the layout must hold every one of these ids.
     */
    override fun onViewChanged(hasViews: HasViews) {
        phoneSetting = hasViews.internalFindViewById(R.id.private_phone)
        activitySetting = hasViews.internalFindViewById(R.id.private_activity)
        likesSetting = hasViews.internalFindViewById(R.id.private_likes)
        contactsAccessSetting = hasViews.internalFindViewById(R.id.access_to_contacts)
        invisibleToContactsSetting = hasViews.internalFindViewById(R.id.invisible_to_contacts)
        shareAffiliatesSetting = hasViews.internalFindViewById(R.id.share_data_affiliates)
        systemSettingsItem = hasViews.internalFindViewById(R.id.system_settings)
        cookiePrefsItem = hasViews.internalFindViewById(R.id.cookie_prefs_settings)
        socialStatusItem = hasViews.internalFindViewById(R.id.social_status_settings)
        videoSettingsItem = hasViews.internalFindViewById(R.id.video_settings)
        liveSettingsItem = hasViews.internalFindViewById(R.id.live_settings)
        blockFriendsItem = hasViews.internalFindViewById(R.id.block_shopee_friends)
        // Starts CheckFriendsVisibilityRunnable on the background executor with no delay, while
        // binding goes on in this thread.
        org.androidannotations.api.BackgroundExecutor.execute(CheckFriendsVisibilityRunnable(this), 0L)
        if (featureFlags!!.isEnabled("systemSetting")) {
            systemSettingsItem!!.setVisibility(VISIBLE)
        } else {
            systemSettingsItem!!.setVisibility(GONE)
        }
        // Shown only when both the videoSettings flag and the toggle key are on; either one off
        // hides it.
        if (featureFlags!!.isEnabled("videoSettings")
            && settingsHelper!!.isEnabledWithDefault("501cd6cb712d165ff348b34f66e240e788f293c36a9a487d77d233007e6f65ef", null)
        ) {
            videoSettingsItem!!.setVisibility(VISIBLE)
        } else {
            videoSettingsItem!!.setVisibility(GONE)
        }
        // When the toggle is on, the item is shown and an impression event for it is logged each
        // time views are bound.
        if (settingsHelper!!.isEnabledWithDefault("3ab4883cf0a60ab32d71e4e1e71aa59d6fbe76090c2240bb7f4cf05b582846dd", null)) {
            liveSettingsItem!!.setVisibility(VISIBLE)
            val infoBuilder = Info.InfoBuilder.builder().withPageType("privacy_setting")
            infoBuilder.withOperation("impression")
            infoBuilder.withTargetType("shopee_live_settings")
            val info = infoBuilder.build()
            UserActionV3.create(TrackingEvent(info)).log()
        } else {
            liveSettingsItem!!.setVisibility(GONE)
        }
        // Both friends checks must pass for the block-friends entry to appear; then the
        // invisible-to-contacts cell also gets friend-specific labels, otherwise it keeps its
        // layout text.
        if (FriendsManager.isFriendsContactListEnabled2() && FriendsManager.isFriendsContactsByAccountEnabled2()) {
            blockFriendsItem!!.setVisibility(VISIBLE)
            invisibleToContactsSetting!!.setTextPrimary(resources.getString(R.string.sp_invisible_to_shopee_friends))
            invisibleToContactsSetting!!.setTextSecondary(resources.getString(R.string.sp_label_invisible_to_shopee_friends))
        } else {
            blockFriendsItem!!.setVisibility(GONE)
        }
        // Only a value of true shows the cookie entry.
        cookiePrefsItem!!.setVisibility(if (CookieDialogManager.cookieSettingsFetched == true) VISIBLE else GONE)
        // presenter.data must point at this view before onViewAttached and before the data!! calls
        // below, or they throw.
        presenterBinder!!.register(presenter)
        presenter!!.data = this
        presenter!!.onViewAttached()
        presenter!!.data!!.hideLoading()
        GetUserInfoRequest().requestByUserId(presenter!!.userInfo.userId)
        // In that case fetchInteractor also runs, on top of the user info request.
        if (isArRegion) {
            presenter!!.data!!.hideLoading()
            presenter!!.fetchInteractor.execute()
        }
        bindClickListeners()
        // Below API 23 the cell is shown with its checked state read from userSettingStore; from
        // that level on it is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            contactsAccessSetting!!.setVisibility(VISIBLE)
            contactsAccessSetting!!.setChecked(userSettingStore!!.isContactPermissionGranted())
        } else {
            contactsAccessSetting!!.setVisibility(GONE)
        }
        // A page view event is logged on every bind, after all listeners are set.
        val infoBuilder = Info.InfoBuilder.builder().withPageType("privacy_setting")
        infoBuilder.withOperation("view")
        val info = infoBuilder.build()
        UserActionV3.create(TrackingEvent(info)).log()
    }
}
