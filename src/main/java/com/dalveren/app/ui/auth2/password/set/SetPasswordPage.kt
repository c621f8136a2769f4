/*
 * Builds the set-password screen in code and wires its widgets and presenter once the layout
 * exists. The init block registers the page as a listener on its own OnViewChangedNotifier.
 * onFinishInflate inflates set_password_page_view a single time and fires that notifier, which
 * calls onViewChanged. onViewChanged connects the presenter to the activity scope and sets this
 * page as the presenter's data. It also sets up the continue button and the password field with
 * its validator, text watcher, ASCII filter and buttons.
 */
package com.dalveren.app.ui.auth2.password.set

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.validator.PasswordValidator
import com.dalveren.app.util.AsciiInputFilter
import com.dalveren.app.util.DisplayUtils
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class SetPasswordPage(
    context: Context,
    delegate: SetPasswordCallback,
) : SetPasswordView(context, delegate), HasViews, OnViewChangedListener {
    /**
     * Stays true after the first onFinishInflate, so a repeated call neither inflates the layout
     * again nor re-runs onViewChanged.
     */
    var alreadyInflated = false
    val onViewChangedNotifier = OnViewChangedNotifier()

    init {
        // Register on this view's own notifier, then restore the previous one
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
        // Registration goes to whichever notifier is globally current, so the swap on the line
        // above must come first. Restoring the previous notifier afterwards leaves other views'
        // listeners on their own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById(id)
    }

    public override fun onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true
            View.inflate(context, R.layout.set_password_page_view, this)
            onViewChangedNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        scope.register(presenter)
        presenter.data = this
        presenter.eventHandler.register()
        val btnContinue = findViewById<TextView>(R.id.btnContinue)
        btnContinue.setText(if (presenter.delegate is SignUpFlow) R.string.sp_label_sign_up else R.string.sp_label_ok)
        // Starts disabled, and nothing in this method enables it, so enabling depends on code that
        // reacts to input.
        btnContinue.isEnabled = false
        val etPassword = findViewById<CustomRobotoEditText>(R.id.etPassword)
        etPassword.addValidator(PasswordValidator(context))
        // Clearing sets the inner EditText to an empty string. At click time the text watcher
        // added below is already attached, so it sees that change.
        etPassword.setOnClearButtonClickListener(View.OnClickListener { findViewById<CustomRobotoEditText>(R.id.etPassword).editText?.setText("") })
        etPassword.setOnEyeButtonClickListener(CustomRobotoEditText.PasswordVisibilityListener {
            if (it) {
                AppUtils.unmaskPassword(findViewById<CustomRobotoEditText>(R.id.etPassword).editText)
            } else {
                AppUtils.maskPassword(findViewById<CustomRobotoEditText>(R.id.etPassword).editText)
            }
        })
        val edittext = findViewById<CustomRobotoEditText>(R.id.etPassword).editText
        // editText may be null, and then the field gets neither the text watcher nor the ASCII
        // filter.
        if (edittext != null) {
            edittext.addTextChangedListener(SetPasswordTextWatcher(this))
            AppUtils.addFilter(edittext, AsciiInputFilter())
        }
        // Tapping the content area outside the field hides the keyboard for the password field.
        findViewById<LinearLayout>(R.id.layoutContent).setOnClickListener(View.OnClickListener { view: View? ->
            AppUtils.hideKeyboard(
                findViewById<CustomRobotoEditText>(R.id.etPassword)
            )
        })
        AppUtils.postViewRefresh(etPassword)
        DisplayUtils.setDelayedClickListener(btnContinue, View.OnClickListener { view: View? -> presenter.continueSetPassword() })
    }
}
