/*
 * Routes one action-bar key to the chat list: when the bar reports the go-to-chat action, the
 * handler opens the chat-list destination through the setting view's navigator.
 */
package com.dalveren.android.pluginchat.ui.setting.chatSetting

import com.dalveren.android.pluginchat.ui.common.ActionBarView
import com.dalveren.navigator.Destination

class ChatSettingActionHandler(
    private val chatSetting: ChatSettingView
) : ActionBarView.ActionClickListener {
    override fun onActionClick(actionKey: String) {
        if (actionKey == "ACTION_BAR_GO_TO_CHAT") {
            chatSetting.navigator.let {
                it.navigator.openPath(
                    it.activity,
                    Destination.fromPath("/n/CHAT_LIST")
                )
            }
        }
    }
}
