package unnamed

import android.view.View
import com.dalveren.app.ui.auth2.signup.ExistedUserPageView

/**
 * The controls of the existing-account page: 0 is the contact-us link, 1 the login button (log in
 * to the existing account) and 2 the reclaim button (take the phone number over from it). Login
 * and reclaim are handed to the flow that listens on the page's presenter.
 */
class SignUpActionClickListener(private val code: Int, private val view: ExistedUserPageView) : View.OnClickListener {

    override fun onClick(v: View?) {
        val presenter = view.presenter
        when (code) {
            0 -> view.navigator.openContactUs(true)
            1 -> presenter.delegate.onReclaimFinished(presenter)
            2 -> presenter.delegate.onReclaimStarted(presenter)
            else -> throw NullPointerException()
        }
    }
}
