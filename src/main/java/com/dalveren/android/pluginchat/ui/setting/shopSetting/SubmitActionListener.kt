/*
 * Forwards action-bar clicks to the presenter. Only the enabled "ACTION_BAR_SUBMIT" key sends the
 * field text, so taps on the dimmed icon do nothing.
 */
package com.dalveren.android.pluginchat.ui.setting.shopSetting

import com.dalveren.android.pluginchat.ui.common.ActionBarView

class SubmitActionListener(private val view: SetAutoReplyView) : ActionBarView.ActionClickListener {
    override fun onActionClick(actionKey: String) {
        when (actionKey) {
            "ACTION_BAR_SUBMIT" -> view.presenter.sendSettings(view.autoReply.text.toString())
        }
    }
}
