/*
 * A chat search row showing a title, subtitle, sublabel and avatar. Subclasses change the layout,
 * view holder and avatar binding through layoutRes, newViewHolder and bindAvatar, which
 * createViewHolder and bindViewHolder call. bindViewHolder picks one subtitle style by priority:
 * banned or deleted first, then statusCode 2 or 4, then blocked, then plain text. Every branch
 * sets the subtitle color, and each bind starts by removing any italic, so a recycled holder does
 * not keep the previous row's look.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textie.f
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.util.ImageLoadHelper2
import com.dalveren.ar.R

open class ChatSearchNormalItem(
    val chatType: Int,
    val title: CharSequence?,
    val avatarKey: String?,
    val subtitle: CharSequence?,
    val sublabel: CharSequence?,
    val listener: NormalItemClickListener?,
    val isDeleted: Boolean?,
    val isBanned: Boolean?,
    val statusCode: Int?,
    val isBlocked: Boolean
) : ChatSearchItem {
    /**
     * View type shared by all plain rows; the adapter creates their holders through the first row
     * of this type.
     */
    override val type: Int
        get() = 12112

    /**
     * Looks up its views once, at creation. It is open so subclasses can add views, as the badge
     * row does.
     */
    open class NormalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.chat_search_normal_title)
        private val subtitle: TextView = view.findViewById(R.id.chat_search_normal_subtitle)
        private val sublabel: TextView = view.findViewById(R.id.chat_search_normal_sublabel)
        private val image: ImageView = view.findViewById(R.id.chat_search_normal_image)

        fun title(): TextView {
            return this.title
        }

        fun subtitle(): TextView {
            return this.subtitle
        }

        fun sublabel(): TextView {
            return this.sublabel
        }

        fun image(): ImageView {
            return this.image
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Uses the overridable layoutRes, so subclasses get their own layout through this same
        // creation path.
        val view = inflater.inflate(layoutRes, parent, false)
        return newViewHolder(view)
    }

    open fun newViewHolder(view: View): NormalViewHolder {
        return NormalViewHolder(view)
    }

    open fun bindAvatar(holder: NormalViewHolder, imageKey: String?, chatType: Int) {
        // Chat type 3 always shows a bundled avatar and ignores the image key.
        if (chatType == 3) {
            holder.image().setImageResource(R.drawable.ic_agent_avatar)
        } else {
            ImageLoadHelper2(holder.itemView.context)
                .also { it.imageKey = imageKey }
                .loadImage(holder.image())
        }
    }

    @get:LayoutRes
    open val layoutRes: Int get() = R.layout.sp_chat_search_normal_item

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? NormalViewHolder) ?: return

        holder.title().text = this.title ?: ""
        var label = this.subtitle
        // Removes italic left behind by the blocked branch on a recycled holder by rebuilding the
        // typeface with style NORMAL.
        if (holder.subtitle().typeface != null && holder.subtitle().typeface.isItalic) {
            holder.subtitle().setTypeface(Typeface.create(holder.subtitle().typeface, Typeface.NORMAL))
        }
        // Deleted or banned rows replace the subtitle text entirely. When both flags are set, the
        // banned label wins.
        if (isDeleted == true || isBanned == true) {
            holder.subtitle().setTextColor(AppKitTools.getColor(R.color.primary))
            label = AppKitTools.getString(R.string.sp_label_deleted)
            label = if (isBanned == true) {
                AppKitTools.getString(R.string.sp_label_banned)
            } else {
                label
            }
            val context = holder.itemView.context
            val iconText = f(context).a(R.drawable.ic_exclamation_mark)
            iconText.d = holder.subtitle().lineHeight
            iconText.a().a.d(" $label").a().a.g(holder.subtitle())
        } else if (statusCode == 2 || statusCode == 4) {
            holder.subtitle().setTextColor(AppKitTools.getColor(R.color.black54))
            val context = holder.itemView.context
            val iconText = f(context).a(R.drawable.q_ic_issue)
            iconText.d = holder.subtitle().lineHeight
            iconText.a().a.d(" ${label ?: ""}").a().a.g(holder.subtitle())
        } else {
            // A null subtitle is shown as an empty string.
            label = label ?: ""
            // Blocked rows turn italic with a lighter color; the next bind undoes the italic at
            // its start.
            if (isBlocked) {
                holder.subtitle().setTypeface(holder.subtitle().typeface, Typeface.ITALIC)
                holder.subtitle().setTextColor(AppKitTools.getColor(R.color.black26))
                val context = holder.itemView.context
                val iconText = f(context).a(R.drawable.ic_blocked)
                iconText.d = holder.subtitle().lineHeight
                iconText.a().a.d(" $label").a().a.g(holder.subtitle())
            } else {
                holder.subtitle().setTextColor(AppKitTools.getColor(R.color.black54))
                holder.subtitle().text = label
            }
        }
        holder.sublabel().text = this.sublabel ?: ""
        // Called after the text is bound, so a bindAvatar override, such as the badge row's, runs
        // once the other views are set.
        bindAvatar(holder, avatarKey, chatType)

        // Recycled holders keep their old listeners, so the no-listener case clears both the
        // listener and clickability.
        if (listener != null) {
            holder.itemView.setOnClickListener(NormalItemClickWrapper(listener))
        } else {
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        }
    }

    interface NormalItemClickListener {
        fun onClick()
    }
}
