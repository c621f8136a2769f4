package com.dalveren.app.ui.subaccount.ui.chatlist

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amulyakhare.textie.f
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem
import com.dalveren.app.util.ImageLoadHelper2
import com.dalveren.ar.R
import com.dalveren.design.badgeview.BadgeView

/**
 * highlightSearch is fixed per instance, so search rows and plain rows need separate views.
 */
open class ChatListItemView(context: Context, private val highlightSearch: Boolean) :
    RelativeLayout(context), Bindable<Any> {

    var fontSize12 = 0
    var black26 = 0
    var secondary = 0

    lateinit var mContainer: ConstraintLayout
    lateinit var mAvatarView: ImageView
    lateinit var mUsername: TextView
    lateinit var bannedIcon: ImageView
    lateinit var mTimeView: TextView
    lateinit var mTextContent: TextView
    lateinit var mBadge: BadgeView

    override fun bind(data: Any?) {
        val item = data as ChatListItem

        // A messageCount of exactly 3 uses the bundled agent avatar and skips loading avatarUrl.
        if (item.messageCount == 3) {
            mAvatarView.setImageResource(R.drawable.ic_agent_avatar)
        } else {
            ImageLoadHelper2(context).apply {
                imageKey = item.avatarUrl
                loadImage(mAvatarView)
            }
        }

        // Views are rebound with new items, so italic left by the pinned branch is cleared before
        // this item is styled.
        if (mTextContent.typeface != null && mTextContent.typeface?.isItalic == true) {
            mTextContent.setTypeface(
                Typeface.create(
                    mTextContent.typeface,
                    Typeface.NORMAL
                )
            )
        }

        // Branch order sets precedence: isGroup, then isPending, then a "closed" remark, then type
        // 2 or 4. Every branch sets bannedIcon's visibility so no stale value carries over.
        if (item.isGroup()) {
            mTextContent.setTextColor(AppKitTools.getColor(R.color.primary))
            mTextContent.setText(AppKitTools.getString(R.string.sp_label_banned))
            bannedIcon.visibility = View.VISIBLE
        } else if (item.isPending) {
            mTextContent.setTextColor(AppKitTools.getColor(R.color.primary))
            mTextContent.setText(AppKitTools.getString(R.string.sp_label_deleted))
            bannedIcon.visibility = View.VISIBLE
        } else if (item.remark == "closed") {
            bannedIcon.visibility = View.GONE
            mTextContent.setTextColor(AppKitTools.getColor(R.color.black54))
            mTextContent.setText(R.string.sp_conversation_closed_preview_text)
        } else if (item.type == 2 || item.type == 4) {
            mTextContent.setTextColor(AppKitTools.getColor(R.color.black54))
            bannedIcon.visibility = View.GONE
            f(context).a(R.drawable.q_ic_issue).apply {
                d = mTextContent.lineHeight
            }.a().a.d(" ${item.contactId}").a().a.g(mTextContent)
        } else {
            bannedIcon.visibility = View.GONE
            if (item.pinned) {
                mTextContent.setTypeface(mTextContent.typeface, Typeface.ITALIC)
                mTextContent.setTextColor(AppKitTools.getColor(R.color.black26))
                f(context).a(R.drawable.ic_blocked).apply {
                    d = mTextContent.lineHeight
                }.a().a.d(" ${item.contactId}").a().a.g(mTextContent)
            } else {
                mTextContent.setTextColor(AppKitTools.getColor(R.color.black54))
                mTextContent.setText(item.contactId)
            }
        }

        val userNameText = item.userName
        if (item.isGroup()) {
            mUsername.text = AppKitTools.getString(R.string.sp_banned_user)
            mUsername.setTextColor(AppKitTools.getColor(R.color.black54))
        } else if (item.isPending) {
            mUsername.text = userNameText
            mUsername.setTextColor(AppKitTools.getColor(R.color.black54))
        } else {
            mUsername.setTextColor(AppKitTools.getColor(R.color.black87))
            mUsername.text = userNameText
        }

        mTimeView.text = item.lastMessage

        // closed conversations never show the unread badge
        val badgeVisibility =
            if ((if (item.remark == "closed") 0 else item.unreadCount) != 0) View.VISIBLE else View.GONE
        // The count is set even when the badge is hidden. For example, a closed item with
        // unreadCount 5 still gets 5 but stays GONE.
        mBadge.setNumber(item.unreadCount)
        mBadge.visibility = badgeVisibility

        if (highlightSearch) {
            // highlight the searched keyword inside the username
            mUsername.text =
                Html.fromHtml(userNameText?.split(item.subtitle)
                    ?.joinToString("<font color=#00BFA5>${TextUtils.htmlEncode(item.subtitle)}</font>") { TextUtils.htmlEncode(it) })
        }
    }
}
