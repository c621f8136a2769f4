package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import com.dalveren.materialdialogs.MaterialDialog

/**
 * The abnormal-account dialog of an agent chat (the other agent has left the caller's team): its
 * OK closes the chat room, which can no longer be used.
 */
class AbnormalAccountDialogListener(private val view: AgentChatView) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        view.mActivity.finish()
    }
}
