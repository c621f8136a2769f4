/*
 * Routes clicks from the chat settings screen by id. Id 0 opens the auto-reply editor and id 1
 * opens the message shortcuts settings through the navigator. Both ids need a ChatSettingView
 * target, and any other id throws NullPointerException.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.dalveren.android.pluginchat.ui.setting.chatSetting.ChatSettingView
import com.dalveren.android.pluginchat.ui.setting.shopSetting.SetAutoReplyActivity
import com.dalveren.navigator.Destination

class AutoReplyClickListener(private val id: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val navigator = (target as ChatSettingView).navigator
                val shopAutoReplyContent = target.shopAutoReplyContent.text.toString()
                val activity = navigator.activity
                val intent = Intent(activity, SetAutoReplyActivity::class.java)
                // The reply currently shown is passed under "oldReply" so the editor starts from
                // it. The result comes back to the navigator's activity under request code 1.
                intent.putExtra("oldReply", shopAutoReplyContent)
                activity.startActivityForResult(intent, 1)
            }
            1 -> {
                val navigator = (target as ChatSettingView).navigator
                navigator.navigator.openPath(
                    navigator.activity,
                    Destination.fromPath("n/CHAT_MESSAGE_SHORTCUTS_SETTINGS")
                )
            }
            else -> throw NullPointerException()
        }
    }
}
