/*
 * Long-click handler for a chat text cell that opens the resend menu, anchored on its chat_text
 * view, only when the cell's message has sendStatus 2.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.view.View
import android.widget.TextView
import com.dalveren.app.ui.chat.cell.ChatMessageActions
import com.dalveren.ar.R

class CellLongClickListener(
    val holder: ChatTextTranslationCell
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        if (holder.mData.sendStatus == 2) {
            ChatMessageActions.showResendMenu(
                holder.findViewById<View>(R.id.chat_text) as TextView?,
                holder.mData
            )
        }
        // Returning true consumes every long click, even when no menu opens.
        return true
    }
}
