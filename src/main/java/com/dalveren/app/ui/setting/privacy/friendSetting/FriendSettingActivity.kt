/*
 * Hosts the friends privacy settings screen and supplies the dependency graph for its content
 * view. initComponent builds a SettingComponent and exposes it through get(). FriendsSettingView's
 * constructor reads that component to inject itself, so it must exist before onCreateContent
 * builds the layout. On resume the presenter reloads settings behind a loading overlay. On pause
 * the toggles the user touched are copied into the presenter's lastSettings and sent through
 * friendsDataInteractor, while activity results and destruction are passed on to the view's
 * Facebook connection handler.
 */
package com.dalveren.app.ui.setting.privacy.friendSetting

import android.content.Intent
import android.os.Bundle
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.DaggerSettingComponent
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.ar.R

open class FriendSettingActivity : BaseActivity2(), ValueProvider<SettingComponent?> {

    /**
     * Null until initComponent runs; a view constructed before then fails its cast in
     * FriendsSettingView's init.
     */
    var settingComponent: SettingComponent? = null
    lateinit var friendsView: FriendsSettingView

    /**
     * When true, onCreateContent tracks the block-friends popup and opens the block friends page
     * at once.
     */
    @JvmField
    var shouldShowBlockPopup: Boolean =  false

    @JvmField
    var isEntryFromPopup: Boolean = false

    override fun get(): SettingComponent? {
        return settingComponent
    }

    override fun initComponent(userComponent: UserComponent) {
        settingComponent = DaggerSettingComponent.builder()
                .appUserComponent(userComponent)
                .activityComponent(ActivityHolder(this))
                .build()
        settingComponent?.injectFriendSettingActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the Facebook login started from the view's Facebook toggle receive its result.
        friendsView.facebookConnectionHandler.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        friendsView.facebookConnectionHandler.eventHandler.unregister()
    }

    public override fun onPause() {
        super.onPause()
        with(friendsView) {
            // Only toggles the user clicked overwrite lastSettings; untouched ones keep their
            // loaded values.
            if (contactsChanged) {
                controller.lastSettings.isAutoAddFriendsFromContacts = contactsToggle.isChecked()
            }
            if (facebookChanged) {
                controller.lastSettings.isAutoAddFriendsFromFacebook = facebookToggle.isChecked()
            }
            // The request is set just before execute and is sent on every pause, even when neither
            // toggle changed.
            controller.friendsDataInteractor.request = controller.lastSettings
            controller.friendsDataInteractor.execute()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Each return to the screen shows the view's loading overlay with no message and reloads
        // settings through friendsInteractor.
        with(friendsView.controller) {
            (data as FriendsSettingView).settingsDialogHelper.showWithMessage(null)
            friendsInteractor.execute()
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // Called directly because the layout is constructed in code, so no inflater will call it.
        friendsView = FriendsSettingsLayout(this).apply { onFinishInflate() }
        setContentLayout(friendsView)

        // Failures in tracking or in opening the block page are only logged, so the screen is
        // still shown.
        try {
            if (shouldShowBlockPopup) {
                FriendsManager.instance.getFriendsModule().trackBlockShopeeFriendsPop(isEntryFromPopup)
                friendsView.controller.accountManager.openBlockFriendsPage()
            }
            FriendsManager.instance.getFriendsModule().trackEnterPrivacySettingPage(isEntryFromPopup)
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }

    override fun configureActionBar(actionBarBuilder: ActionBar.ActionBarBuilder) {
        actionBarBuilder.setHomeType(1)
        actionBarBuilder.titleRes = R.string.sp_friends_settings
        actionBarBuilder.style = 0
    }


}
