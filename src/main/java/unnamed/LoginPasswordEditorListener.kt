package unnamed

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dalveren.app.ui.auth2.login.LoginView
import com.dalveren.ar.R

/**
 * Keyboard actions of the login fields: index 0 is the login id, whose Next moves to the password;
 * index 1 is the password, whose Done presses the login button while it is enabled. Other actions
 * are left to the default handling.
 */
class LoginPasswordEditorListener(private val index: Int, private val view: LoginView) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (index) {
            0 -> if (actionId == EditorInfo.IME_ACTION_NEXT) {
                view.findViewById<View>(R.id.edtPassword).requestFocus()
                true
            } else false
            1 -> if (actionId == EditorInfo.IME_ACTION_DONE) {
                val btnLogin = view.findViewById<View>(R.id.btnLogin)
                if (btnLogin.isEnabled) btnLogin.performClick()
                true
            } else false
            else -> throw NullPointerException()
        }
    }
}
