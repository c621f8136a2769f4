/*
 * Hosts the privacy settings view. initComponent builds a SettingComponent, and get() hands it to
 * the view's constructor for injection. onCreateContent creates and inflates the view, then reads
 * friendSettingData as JSON to decide whether the screen was entered from friends settings.
 * onResume starts a background status load, and onPause sends the presenter's pending request
 * through shopInteractor. Both lifecycle methods rely on view having been set by onCreateContent.
 */
package com.dalveren.app.ui.setting.privacy

import android.os.Bundle
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.DaggerSettingComponent
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.privacy.friendSetting.RnFriendsSettingsRequest
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.ar.R
import com.dalveren.sdk.util.GsonUtil
import java.util.Objects

open class PrivacySettingActivity : BaseActivity2(), ValueProvider<Any?> {

    /**
     * Parsed in onCreateContent; a null value makes Gson return null, which takes the
     * not-from-friends-settings branch.
     */
    @JvmField
    var friendSettingData: String? = null

    @JvmField
    var settingComponent: SettingComponent? = null
    /**
     * Returns null until initComponent runs; the view's constructor casts this value, so creating
     * the view before then fails.
     */
    override fun get(): Any? = settingComponent

    @JvmField
    var view: PrivacySettingView? = null

    override fun initComponent(userComponent: UserComponent?) {
        val builder = DaggerSettingComponent.builder()
        // A null userComponent fails here, before the builder is given it. The view's constructor
        // reads this component back through get(), so it must be built before initContentView
        // creates the view.
        Objects.requireNonNull(userComponent)
        builder.userComponent = userComponent
        builder.activityHolder = ActivityHolder(this)
        settingComponent = builder.build()
        settingComponent!!.injectPrivacySettingActivity(this@PrivacySettingActivity)
    }

    /**
     * The request is sent on every pause, changed or not. When the invisible setting was clicked,
     * its current check state is first copied into the builder.
     */
    override fun onPause() {
        super.onPause()

        val privacyView = view!!
        if (privacyView.privacyChanged) {
            privacyView.presenter!!.pdpaRequestBuilder.invisible = privacyView.invisibleToContactsSetting!!.isChecked()
        }
        val presenter = privacyView.presenter!!
        val interactor = presenter.shopInteractor
        val request = presenter.pdpaRequestBuilder
        interactor.settings = request
        interactor.execute()
    }

    override fun onResume() {
        super.onResume()
        org.androidannotations.api.BackgroundExecutor.execute(LoadPrivacyStatusRunnable(view!!), 0L)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val inflatedView = InflatedPrivacySettingView(this)
        // A view created in code gets no framework inflation callback, so the call here is what
        // inflates and binds it.
        inflatedView.onFinishInflate()
        view = inflatedView
        setContentLayout(inflatedView)

        // Parsing or navigation errors are only logged. setEnteredFromFriendsSettings is then not
        // called at all, so the previous flag value stays.
        try {
            val settings: RnFriendsSettingsRequest? =
                GsonUtil.GSON.fromJson(friendSettingData, RnFriendsSettingsRequest::class.java)

            if (settings != null) {
                FriendsManager.setEnteredFromFriendsSettings(true)

                // With showBlockFriends set, the block-friends page opens right after the tracking
                // call.
                if (settings.showBlockFriends) {
                    FriendsManager.getFriendsModule().trackBlockShopeeFriendsPop(true)
                    view!!.presenter!!.navigator.openBlockFriendsPage()
                }
            } else {
                FriendsManager.setEnteredFromFriendsSettings(false)
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    override fun configureActionBar(actionBarBuilder: ActionBar.ActionBarBuilder) {
        actionBarBuilder.setHomeMode(1)
        actionBarBuilder.titleRes = R.string.sp_privacy_setting
        actionBarBuilder.style = 0
    }

}
