package com.dalveren.android.pluginchat.ui.setting.chatSetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.android.pluginchat.dagger.ComponentFactory
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.ui.base.BaseActivity2
import com.dalveren.android.pluginchat.ui.common.ActionBarView
import com.dalveren.ar.R

/** The CHAT_SETTINGS screen (see ChatSettingRoute). */
class ChatSettingActivity : BaseActivity2<View>(), ComponentProvider {

    override lateinit var component: ChatSettingComponent

    override fun initComponent(userComponent: UserComponent) {
        component = ComponentFactory.createChatSettingComponent(this)
    }

    override fun createContentLayout(savedInstanceState: Bundle?): View = ChatSettingView(this)

    override fun setupActionBar(actionBar: ActionBarView) {
        actionBar.setTitle(BBAppResource.string(R.string.cpl_chat_settings_title))
        actionBar.setHomeButtonVisible(true)
        actionBar.addAction(
            ActionBarView.ActionItem.TextItem(
                ChatSettingView.ACTION_GO_TO_CHAT, BBAppResource.string(R.string.cpl_chat_setting_go_to_chat)
            )
        )
    }

    /** SetAutoReplyActivity (request code 1) hands the saved reply back under AUTO_REPLY. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            (content as ChatSettingView).shopAutoReplyContent.text = data?.getStringExtra("AUTO_REPLY").orEmpty()
        }
    }
}
