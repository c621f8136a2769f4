/*
 * A chat search row that adds an unread badge to the normal row. It has its own layout and view
 * type 12113, so the adapter creates BadgeViewHolder instances for it. The badge is updated in the
 * bindAvatar override, which the parent's bindViewHolder calls on every bind.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.view.View
import android.widget.TextView
import com.dalveren.ar.R

class ChatSearchConversationItem(
    chatType: Int,
    title: CharSequence?,
    imageKey: String?,
    subtitle: CharSequence?,
    sublabel: CharSequence?,
    isDeleted: Boolean?,
    isBanned: Boolean?,
    statusCode: Int?,
    listener: ChatSearchNormalItem.NormalItemClickListener?,
    val badgeCount: Int?,
    isBlocked: Boolean
) : ChatSearchNormalItem(chatType, title, imageKey, subtitle, sublabel, listener, isDeleted, isBanned, statusCode, isBlocked) {

    /**
     * A null badge count is treated as 0.
     */
    val count = badgeCount ?: 0

    override val type: Int
        get() = 12113

    class BadgeViewHolder(view: View) : ChatSearchNormalItem.NormalViewHolder(view) {
        val badge: TextView = view.findViewById(R.id.chat_search_item_badge)
    }

    override fun newViewHolder(view: View): ChatSearchNormalItem.NormalViewHolder {
        return BadgeViewHolder(view)
    }

    override val layoutRes: Int
        get() = R.layout.sa_sp_chat_search_conversation_item

    override fun bindAvatar(holder: ChatSearchNormalItem.NormalViewHolder, imageKey: String?, chatType: Int) {
        super.bindAvatar(holder, imageKey, chatType)
        // Holders of other classes are skipped, so only holders made by newViewHolder here get a
        // badge.
        if (holder is BadgeViewHolder) {
            // Zero or negative counts hide the badge. A count of 5 shows "5" and 150 shows "99+".
            holder.badge.visibility = if (count > 0) View.VISIBLE else View.GONE
            holder.badge.text = if (count > 99) "99+" else count.toString()
        }
    }
}
