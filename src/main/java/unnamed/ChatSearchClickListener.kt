/*
 * Handles two clicks by id. Id 0 is the action bar's home button, and id 1 clears the chat search
 * field and tells every registered search listener. Any other id throws NullPointerException.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.dalveren.android.pluginchat.ui.common.ActionBarView
import com.dalveren.android.pluginchat.ui.common.ChatSearchView

class ChatSearchClickListener(private val id: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val onClickListener =
                    (target as ActionBarView).onHomeButtonClickListener
                // A home handler set on the ActionBarView takes priority. Without one, the click
                // falls back to back navigation, which happens only when the view's context is an
                // Activity; any other context leaves the click with no effect.
                if (onClickListener != null) {
                    onClickListener.invoke(v!!)
                } else {
                    val context = target.context
                    val activity = if (context is Activity) context else null
                    activity?.onBackPressed()
                }
            }
            1 -> {
                (target as ChatSearchView).currentText = ""
                target.binding.searchText.setText(target.currentText)
                val listeners = target.listeners
                val iterator: Iterator<ChatSearchView.SearchListener> = listeners.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onTextChanged(target.currentText)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
