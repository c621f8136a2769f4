package com.dalveren.app.ui.chat2.contextmenu

import android.content.Context
import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat.cell.ChatMessageActions
import com.dalveren.app.ui.chat.cell.DeleteMessageConfirm
import com.dalveren.app.ui.dialog.ActionCallback
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog

/**
 * The long-press menu of a chat message: copy, reply and delete, in that order, each only when the
 * params allow it, shown as an options dialog. With no entry allowed nothing is shown. Delete asks
 * for confirmation first; DeleteMessageConfirm posts the deletion.
 */
class ChatContextMenu {

    fun showMenu(anchor: View, message: ChatMessage, params: ChatContextMenuParams) {
        val context = anchor.context
        val labels = ArrayList<CharSequence>()
        val actions = ArrayList<() -> Unit>()
        if (params.hasTextToCopy) {
            labels.add(AppKitTools.getString(R.string.sp_label_copy_text))
            actions.add { ChatMessageActions.copyText(context, message.textToCopy, null, false) }
        }
        if (params.canReply) {
            labels.add(AppKitTools.getString(R.string.sp_chat_reply))
            actions.add { ChatMessageActions.replyToMessage(message) }
        }
        if (params.canDelete) {
            labels.add(AppKitTools.getString(R.string.sp_label_delete))
            actions.add { confirmDelete(context, message) }
        }
        if (labels.isEmpty()) {
            return
        }
        ChatMessageActions.showOptionsDialog(context, labels.toTypedArray()) { _, _, position, _ ->
            actions.getOrNull(position)?.invoke()
        }
    }

    private fun confirmDelete(context: Context, message: ChatMessage) {
        val builder = MaterialDialog.Builder(context)
        builder.title = AppKitTools.getString(R.string.sp_label_delete)
        builder.positiveText = AppKitTools.getString(R.string.sp_label_delete)
        builder.negativeText = AppKitTools.getString(R.string.sp_label_cancel)
        // ActionCallback sends the positive button to onAction, the one that deletes.
        builder.callback = ActionCallback(DeleteMessageConfirm(message))
        builder.show()
    }
}
