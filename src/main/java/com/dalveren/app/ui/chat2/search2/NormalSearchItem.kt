/*
 * Shows one search result row. createHolder inflates the overridable layout and hands it to
 * createViewHolder, and bindHolder fills in the title, badge, subtitle, sublabel, avatar and click
 * handling. Subclasses can swap the layout, holder, subtitle rendering and avatar loading through
 * the open members. The holder looks up its four views once per inflated view.
 */
package com.dalveren.app.ui.chat2.search2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.util.ImageLoadHelper2
import com.dalveren.ar.R

open class NormalSearchItem(
    val title: CharSequence?,
    val imageUrl: String?,
    val subtitle: CharSequence?,
    val sublabel: CharSequence?,
    val itemClickListener: ItemClickListener?,
    val isOfficial: Boolean?,
    val isVerified: Boolean?
) : RecyclerItemDelegate {
    open val layoutId: Int
        get() = R.layout.sp_chat_search_normal_item

    override fun getType() = 12112

    override fun createHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return createViewHolder(view)
    }

    open fun createViewHolder(view: View): NormalItemViewHolder {
        return NormalItemViewHolder(view)
    }

    override fun bindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? NormalItemViewHolder)?.run {
            holder.titleView.text = title ?: ""
            // Holders are recycled, so the badge is cleared first; otherwise a row without a flag
            // could keep the badge of an earlier item.
            holder.titleView.setCompoundDrawables(null, null, null, null)
            if (isOfficial == true || isVerified == true) {
                // Official wins when both flags are true.
                val resId = if (isOfficial == true) {
                    R.drawable.ic_chat_user_official
                } else {
                    R.drawable.ic_chat_user_verified
                }
                ContextCompat.getDrawable(holder.itemView.context, resId)?.let {
                    val size = holder.itemView.resources.getDimensionPixelSize(R.dimen.chat_user_verified_flag_size)
                    // setCompoundDrawables needs explicit bounds, which here make a square badge
                    // of the flag size; if the drawable is missing, the title stays plain.
                    it.setBounds(0, 0, size, holder.itemView.resources.getDimensionPixelSize(R.dimen.chat_user_verified_flag_size))
                    holder.titleView.setCompoundDrawables(
                        null,
                        null,
                        it,
                        null
                    )
                    holder.titleView.compoundDrawablePadding = holder.itemView.resources.getDimensionPixelSize(R.dimen.chat_user_verified_flag_padding)
                }
            }
            setSubtitle(this, subtitle)
            holder.sublabelView.text = sublabel ?: ""
            loadAvatar(this, imageUrl)
            // Without a listener, the recycled view's old click handler is removed and the row
            // stops reacting to taps.
            itemClickListener?.let { listener -> holder.itemView.setOnClickListener { listener.onClick() } } ?: let {
                holder.itemView.setOnClickListener(null)
                holder.itemView.isClickable = false
            }
        }
    }

    open fun loadAvatar(holder: NormalItemViewHolder, imageUrl: String?) {
        // A new helper is created on every bind and keyed by the item's URL, which may be null.
        val helper = ImageLoadHelper2(holder.itemView.context)
        helper.imageKey = imageUrl
        helper.loadImage(holder.imageView)
    }

    open fun setSubtitle(holder: NormalItemViewHolder, subtitle: CharSequence?) {
        holder.subtitleView.text = subtitle ?: ""
    }

    interface ItemClickListener {
        fun onClick()
    }

    open class NormalItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.chat_search_normal_title)

        val subtitleView: TextView = view.findViewById(R.id.chat_search_normal_subtitle)

        val sublabelView: TextView = view.findViewById(R.id.chat_search_normal_sublabel)

        val imageView: ImageView = view.findViewById(R.id.chat_search_normal_image)
    }
}
