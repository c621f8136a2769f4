/*
 * Handles three clicks on the set-password screen by id. Id 0 tracks clearing the password, id 1
 * hides the keyboard, and id 2 checks the password before handing over to the presenter's
 * delegate. The id 0 event and a successful submit are tracked under the same scenario value. A
 * failed check reports local error 1005 and turns the error message red. The target must be a
 * SetPasswordView, and any other id throws NullPointerException.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.password.set.SetPasswordView
import com.dalveren.app.ui.auth2.tracking.ScenarioType
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction

class PasswordClickListener(private val id: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Every click tracked here leaves out the logged-in forgot-password-by-phone scenario.
        val clearPasswordScenario =
            ScenarioType.FORGOT_PASSWORD_BY_PHONE_LOGGED_IN
        when (id) {
            0 -> (target as SetPasswordView).trackingSession.trackEvent(
                "clear_password",
                clearPasswordScenario
            )
            1 -> {
                val contentView = (target as SetPasswordView).findViewById<View>(R.id.layoutContent) as LinearLayout
                AppUtils.hideKeyboard(contentView)
            }
            2 -> {
                target as SetPasswordView
                // A missing EditText or missing text yields an empty array, which fails the length
                // check below.
                val password = (target.findViewById<View>(R.id.etPassword) as CustomRobotoEditText).editText?.text?.toString()
                    ?.toCharArray() ?: charArrayOf()
                var hasLower = false
                var hasUpper = false
                // Case is tested with Kotlin's Unicode-aware isLowerCase and isUpperCase, so
                // non-ASCII letters count too. Digits and symbols count only toward length.
                password.forEach {
                    if (it.isLowerCase()) hasLower = true
                    if (it.isUpperCase()) hasUpper = true
                }
                // An accepted password has 8 to 16 characters inclusive, with at least one
                // lowercase and one uppercase letter. "Abcdefgh" passes, "abcdefgh" fails for
                // lacking an uppercase letter, and "Abc12" fails on length.
                if (password.size in 8..16 && hasLower && hasUpper) {
                    target.trackingSession.trackEvent("sign_up", clearPasswordScenario)
                    val presenter = target.presenter
                    // After "sign_up" is tracked, the presenter passes itself to its delegate's
                    // onSetPassword.
                    presenter.delegate.onSetPassword(presenter)
                } else {
                    // On failure nothing is submitted. The error is reported with code 1005 under
                    // an action derived from the delegate, and the existing tvErrorMessage text is
                    // recolored but not changed.
                    TrackingErrorHelper.tracker.reportLocalError(
                        TrackingErrorHelper.fromPasswordSetDelegate(target.presenter.delegate),
                        ErrorAction.LOCAL_SET_PASSWORD,
                        1005
                    )
                    (target.findViewById<View>(R.id.tvErrorMessage) as TextView).setTextColor(
                        AppKitTools.getColor(R.color.component_red)
                    )
                }
            }
            else -> throw NullPointerException()
        }
    }
}
