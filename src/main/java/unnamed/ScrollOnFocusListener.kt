/*
 * Focus listener for a login screen that smoothly scrolls its scrollView to an edit text's left
 * and top positions within its parent when a field gains focus. The kind chosen at construction
 * picks the field: kind 0 targets the phone number field, and kinds 1 and 2 target the login id
 * field. Views are looked up again on every focus change.
 */
package unnamed

import android.view.View
import android.widget.ScrollView
import com.facebook.R
import com.dalveren.app.ui.auth2.login.LoginView
import com.dalveren.design.edittext.CustomRobotoEditText

class ScrollOnFocusListener(private val kind: Int, private val target: LoginView) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Any kind other than 0, 1 or 2 throws NullPointerException on each focus change.
        when (kind) {
            0 -> {
                // Losing focus does nothing; only gaining focus scrolls.
                if (hasFocus) {
                    (target.findViewById<View>(R.id.scrollView) as ScrollView)
                        .smoothScrollTo(
                            (target.findViewById<View>(com.dalveren.ar.R.id.edtPhoneNumber) as CustomRobotoEditText).left,
                            (target.findViewById<View>(com.dalveren.ar.R.id.edtPhoneNumber) as CustomRobotoEditText).top
                        )
                }
            }
            1 -> {
                if (hasFocus) {
                    (target.findViewById<View>(R.id.scrollView) as ScrollView)
                        .smoothScrollTo(
                            (target.findViewById<View>(com.dalveren.ar.R.id.edtLoginId) as CustomRobotoEditText).left,
                            (target.findViewById<View>(com.dalveren.ar.R.id.edtLoginId) as CustomRobotoEditText).top
                        )
                }
            }
            // Scrolls to the same login id field as kind 1.
            2 -> {
                if (hasFocus) {
                    (target.findViewById<View>(R.id.scrollView) as ScrollView)
                        .smoothScrollTo(
                            (target.findViewById<View>(com.dalveren.ar.R.id.edtLoginId) as CustomRobotoEditText).left,
                            (target.findViewById<View>(com.dalveren.ar.R.id.edtLoginId) as CustomRobotoEditText).top
                        )
                }
            }
            else -> throw NullPointerException()
        }
    }
}
