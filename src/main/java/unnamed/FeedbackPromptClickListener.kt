package unnamed

import android.view.View
import com.dalveren.app.data.viewmodel.chat.ChatFeedbackPromptMessage
import com.dalveren.app.ui.chat.cell.ChatFaqFeedbackButtonsView

/**
 * The yes (code 0) and no (code 1) buttons under a FAQ answer; each sends the answer as FAQ
 * feedback, with no reason attached.
 */
class FeedbackPromptClickListener(
    private val code: Int,
    private val view: ChatFaqFeedbackButtonsView,
    private val message: ChatFeedbackPromptMessage
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (code) {
            0 -> ChatFaqFeedbackButtonsView.sendFeedback(view, message, true, "")
            1 -> ChatFaqFeedbackButtonsView.sendFeedback(view, message, false, "")
            else -> throw NullPointerException()
        }
    }
}
