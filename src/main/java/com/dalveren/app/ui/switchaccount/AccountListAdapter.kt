/*
 * Binds a list of account rows plus an add-account row into SwitchAccountItemView rows. accounts
 * and showRemove are plain fields with no change notification, so code that sets them must notify
 * the adapter itself. onBindViewHolder picks what to show by item type and, for accounts, applies
 * the remove state without animation. Each holder gets click actions that receive the holder and
 * this adapter, and the attached RecyclerView is kept between the attach and detach callbacks.
 */
package com.dalveren.app.ui.switchaccount

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.app.util.ImageLoadHelper2
import com.dalveren.ar.R
import unnamed.SwitchAccountClickAction

class AccountListAdapter(
        val onAccountItemClick: ((AccountItem) -> Unit),
        val onAddAccountClick: (() -> Unit),
        val onRemoveAccountClick: ((AccountItem) -> Unit)
): RecyclerView.Adapter<AccountListAdapter.AccountItemViewHolder>() {

    var accounts: MutableList<AccountListItem> = mutableListOf()

    var showRemove: Boolean = false

    var recyclerView: RecyclerView? = null

    /**
     * Counts only real accounts: two logins plus the add row give 2 here, while getItemCount gives
     * 3.
     */
    fun countAccountItems(): Int {
        return accounts.count { it is AccountItem }
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: AccountItemViewHolder, position: Int) {
        val item = accounts[position]
        if (item is AccountItem) {
            val view = holder.view
            // The current account never gets a remove button, even in remove mode.
            val showRemoveButton = showRemove && !item.isCurrent
            val imageLoadHelper = ImageLoadHelper2(view.context)
            imageLoadHelper.imageKey = item.avatarId
            imageLoadHelper.loadImage(view.ivAvatar)
            view.tvName.text = item.displayName
            view.tvCurrent.visibility = if (item.isCurrent) View.VISIBLE else View.GONE
            view.vDivider.visibility = View.VISIBLE
            // Not animated, so a recycled row snaps to its state instead of sliding on scroll.
            view.showRemoveButton(showRemoveButton, false)
        } else if (item == AddAccountItem) {
            val view = holder.view
            // Cancel any avatar load still bound to this recycled view
            ImageLoaderFactory.imageLoader.with(view.context).loadInto(view.ivAvatar)
            val ivAvatar = view.ivAvatar
            // Resource id 0 removes any background.
            ivAvatar.setBackgroundResource(0)
            ivAvatar.setImageResource(R.drawable.sp_ic_add_account)
            view.tvName.text = view.resources.getString(R.string.sp_switch_account_add_account)
            view.tvCurrent.visibility = View.GONE
            view.vDivider.visibility = View.GONE
            // Resets position directly, so a row recycled from an account in remove mode does not
            // stay shifted.
            view.vContainer.x = 0f
            view.vInnerContent.x = 0f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountItemViewHolder {
        val itemView = SwitchAccountItemView(parent.context).apply {
            // The view is built in code rather than inflated, so onFinishInflate is called by hand
            // to run its setup.
            onFinishInflate()
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        return AccountItemViewHolder(itemView).apply {
            // The two actions differ only in their first argument: 0 goes on the content listener
            // and 1 on the remove listener.
            view.onContentLayoutClickListener = SwitchAccountClickAction(0, this, this@AccountListAdapter)
            view.onRemoveClickListener = SwitchAccountClickAction(1, this, this@AccountListAdapter)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * A typed holder lets binding reach the row's child views without casts.
     */
    class AccountItemViewHolder(val view: AccountItemView): RecyclerView.ViewHolder(view)

}
