/*
 * Validates the edit screen's text when save is clicked and submits it, choosing an add or an
 * update quick-reply request from the view's mode.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut

import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.android.pluginchat.show
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.SetChatQuickReplyInteractor

class SaveShortcutClickListener(
    private val editView: MessageShortcutEditView
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        editView.let {
            // The text is trimmed first, so whitespace-only input counts as empty. Valid text has
            // 1 to 500 characters after trimming; for example, 501 characters is rejected.
            val text = it.editText.text.toString().trim()
            if (text.isNotEmpty() && text.length <= 500) {
                // Mode -1 is a new shortcut, sent as type 4 with only the message. Any other mode
                // is the position to update, sent as type 1 with that position and the message. In
                // both cases progress shows until QuickReplyResultHandler hides it.
                if (it.mode == -1) {
                    it.shortcutPresenter.item!!.itemListener.showProgress()
                    it.shortcutPresenter.interactor.execute(
                        SetChatQuickReplyInteractor.SetQuickReplyParams(
                            type = 4,
                            message = text
                        )
                    )
                } else {
                    it.shortcutPresenter.item!!.itemListener.showProgress()
                    it.shortcutPresenter.interactor.execute(
                        SetChatQuickReplyInteractor.SetQuickReplyParams(
                            1,
                            position = it.mode,
                            message = text
                        )
                    )
                }
            } else {
                // Invalid text sends no request and shows an error.
                it.show(AppKitTools.getString(R.string.sp_err_edit_message_shortcuts), -1)
            }
        }
    }
}
