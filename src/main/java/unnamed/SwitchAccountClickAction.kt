package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.switchaccount.AccountItem
import com.dalveren.app.ui.switchaccount.AccountListAdapter

/**
 * Row clicks of the switch-account list; code 0 is a click on the row's content, 1 on its remove
 * button. The row is looked up when clicked, so a recycled holder acts on what it shows now.
 */
class SwitchAccountClickAction(
    private val code: Int,
    private val holder: AccountListAdapter.AccountItemViewHolder,
    private val adapter: AccountListAdapter
) : () -> Unit {

    override fun invoke() {
        val position = holder.adapterPosition
        // A row that is being removed or not yet laid out has no position; the click is dropped.
        if (position == RecyclerView.NO_POSITION || position >= adapter.accounts.size) return
        val item = adapter.accounts[position]
        when (code) {
            // An account row switches to that account; the add-account row starts adding one.
            0 -> if (item is AccountItem) adapter.onAccountItemClick(item) else adapter.onAddAccountClick()
            1 -> if (item is AccountItem) adapter.onRemoveAccountClick(item)
            else -> throw NullPointerException()
        }
    }
}
