/*
 * A NormalSearchItem for one conversation row. It adds an unread badge and picks the subtitle by a
 * fixed priority: banned or deleted, then status 2 or 4, then pending offers, then blocked, then
 * the plain subtitle. Its own holder class adds the badge view, and the is-checks in the overrides
 * depend on that holder being used. The badge is refreshed inside loadAvatar, so it changes
 * whenever the base class loads the avatar.
 */
package com.dalveren.app.ui.chat2.search2

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.chat2.search2.NormalSearchItem.NormalItemViewHolder
import com.dalveren.app.ui.chat2.search2.NormalSearchItem.ItemClickListener
import com.dalveren.ar.R

class ConversationSearchItem(title: CharSequence?, imageUrl: String?, subtitle: CharSequence?,
                             sublabel: CharSequence?, listener: ItemClickListener?, isOfficial: Boolean?,
                             isVerified: Boolean?, val pendingOffers: Int?, val banned: Boolean?,
                             val deleted: Boolean?, val status: Int?, val unreadCountValue: Int?,
                             val blocked: Boolean) : NormalSearchItem(title, imageUrl, subtitle, sublabel,
                                                            listener, isOfficial, isVerified) {
    companion object {
        const val VIEW_TYPE_CONVERSATION = 12113 // 0x2F51
        private const val BADGE_MAX = 99
    }

    /**
     * A null unread count counts as zero, which hides the badge.
     */
    val unreadCount = unreadCountValue ?: 0

    override fun loadAvatar(holder: NormalItemViewHolder, url: String?) {
        super.loadAvatar(holder, url)
        if (holder is ConversationSearchViewHolder) {
            holder.badgeView.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
            // A count of 150 shows "99+" and 99 shows "99".
            val badgeText = if (unreadCount > BADGE_MAX) "99+" else {
                unreadCount.toString()
            }
            holder.badgeView.text = badgeText
        }
    }

    override fun setSubtitle(holder: NormalItemViewHolder, subtitleValue: CharSequence?) {
        // Clears italic left behind by a blocked row bound earlier to this recycled holder.
        holder.subtitleView.typeface?.apply {
            if (isItalic) {
                holder.subtitleView.typeface = Typeface.create(this, Typeface.NORMAL)
            }
        }
        // This case wins over every other state and ignores subtitleValue; banned is labelled
        // banned even if the row is also deleted.
        if (banned == true || deleted == true) {
            holder.subtitleView.setTextColor(AppKitTools.getColor(R.color.primary))
            val deleteText = AppKitTools.getString(R.string.sp_label_deleted)
            val bannedText = if (banned == true) AppKitTools.getString(R.string.sp_label_banned) else deleteText
            val iconText = com.amulyakhare.textie.f(holder.itemView.context).a(R.drawable.ic_exclamation_mark)
            iconText.d = holder.subtitleView.lineHeight
            iconText.a().a.d(" $bannedText").a().a.g(holder.subtitleView)
        } else if (status == 2 || status == 4) {
            holder.subtitleView.setTextColor(AppKitTools.getColor(R.color.black54))
            val iconText = com.amulyakhare.textie.f(holder.itemView.context).a(R.drawable.q_ic_issue)
            iconText.d = holder.subtitleView.lineHeight
            iconText.a().a.d(" ${subtitleValue ?: ""}").a().a.g(holder.subtitleView)
        } else if ((pendingOffers ?: 0) > 0) {
            holder.subtitleView.setTextColor(AppKitTools.getColor(R.color.primary))
            // A count above one fills the formatted plural string, so 3 offers passes "3"; exactly
            // one uses the singular string.
            holder.subtitleView.text = if ((pendingOffers ?: 0) > 1) AppKitTools.getFormattedString(R.string.sp_you_have_x_pending_offers, pendingOffers.toString()) else AppKitTools.getString(R.string.sp_you_have_1_pending_offer)
        } else {
            val subtitleText = when(subtitleValue) {
                null -> ""
                else -> subtitleValue
            }
            // Blocked rows set italic, which the start of the next bind clears, and a lighter
            // colour than normal rows.
            if (blocked) {
                holder.subtitleView.setTypeface(holder.subtitleView.getTypeface(), Typeface.ITALIC)
                holder.subtitleView.setTextColor(AppKitTools.getColor(R.color.black26))
                val iconText = com.amulyakhare.textie.f(holder.itemView.context).a(R.drawable.ic_blocked)
                iconText.d = holder.subtitleView.lineHeight
                iconText.a().a.d(" $subtitleText").a().a.g(holder.subtitleView)
            } else {
                holder.subtitleView.setTextColor(AppKitTools.getColor(R.color.black54))
                holder.subtitleView.text = subtitleText
            }

        }
    }

    /**
     * Returning the subclass holder lets the badge code in loadAvatar pass its type check.
     */
    override fun createViewHolder(view: View): NormalItemViewHolder = ConversationSearchViewHolder(view)


    class ConversationSearchViewHolder(view: View) : NormalSearchItem.NormalItemViewHolder(view) {
        val badgeView: TextView = view.findViewById(R.id.chat_search_item_badge)
    }

    override fun getType(): Int = VIEW_TYPE_CONVERSATION
    override val layoutId: Int get() = R.layout.sp_chat_search_conversation_item
}
