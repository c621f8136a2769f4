package com.dalveren.app.ui.setting.privacy.friendSetting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * The friend settings screen as the FRIEND_SETTINGS route opens it: "isShowBlockFriends" shows the
 * block popup, "isFromRN" marks an entry from that popup.
 */
class FriendsSettingsActivity_ : FriendSettingActivity(), HasViews {
    val viewHelper = OnViewChangedNotifier()

    /** Only keys present in the extras overwrite fields; a null bundle changes nothing. */
    fun readIntentExtras() {
        intent.extras?.apply {
            if (containsKey("isShowBlockFriends")) {
                shouldShowBlockPopup = getBoolean("isShowBlockFriends")
            }
            if (containsKey("isFromRN")) {
                isEntryFromPopup = getBoolean("isFromRN")
            }
        }
    }

    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        this.readIntentExtras()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        this.viewHelper.notifyViewChanged(this)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        this.viewHelper.notifyViewChanged(this)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        this.viewHelper.notifyViewChanged(this)
    }

    override fun <T : View> internalFindViewById(id: Int): T? = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        val previousView = OnViewChangedNotifier.replaceNotifier(this.viewHelper)
        readIntentExtras()
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousView)
    }
}
