/*
 * Builds the add-phone screen in code with the same notifier pattern: init registers on the page's
 * own notifier, and onFinishInflate inflates add_phone_number once, triggering onViewChanged.
 * Pressing next starts an asynchronous number check. Its result arrives later as a bus event
 * handled by PhoneValidationListener, which reads checkPending.
 */
package com.dalveren.app.ui.auth2.phone

import android.app.Activity
import android.text.InputFilter
import android.view.View
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth2.validator.PhoneValidator
import com.dalveren.app.util.ControlCharInputFilter
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class AddPhonePage(activity: Activity) : AddPhoneView(activity), HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so inflation and onViewChanged happen only on the first call.
     */
    var alreadyInflated = false
    val onViewChangedNotifier = OnViewChangedNotifier()

    init {
        // Register on this view's own notifier, then restore the previous one
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById(id)
    }

    public override fun onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true
            View.inflate(context, R.layout.add_phone_number, this)
            onViewChangedNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        // btnNext may be missing from the layout; then no click handler is set.
        val btnProceed: View? = hasViews.internalFindViewById<View>(R.id.btnNext)

        btnProceed?.setOnClickListener( object :  View.OnClickListener{
            override fun onClick(view: View?) {
                mProgress.showWithMessage(null)
                val phoneNumber = AppUtils.getValueTrimmed(this@AddPhonePage.findViewById<CustomRobotoEditText>(R.id.edtPhoneNumber))
                // Marks that the next check result comes from this button, so the listener may
                // finish the activity with the number.
                presenter.checkPending = true
                PhoneNumberHelper.checkPhoneNumberAsync(phoneNumber)
            }
        })

        scope.register(presenter)
        presenter.data = this
        // On this presenter onStop registers the bus listener, so this call lets the page receive
        // CHECK_NUMBER_VALID results.
        presenter.onStop()

        val edtPhoneNumber: CustomRobotoEditText = findViewById<CustomRobotoEditText>(R.id.edtPhoneNumber)
        edtPhoneNumber.addValidator(PhoneValidator(edtPhoneNumber.context))
        val editText = edtPhoneNumber.editText
        if (editText != null) {
            editText.addTextChangedListener(
                PhoneNumberTextWatcher(
                    edtPhoneNumber,
                    this
                )
            )
        }
        // Assigning filters replaces every filter already on the inner EditText with this single
        // one.
        edtPhoneNumber.editText?.filters = arrayOf<InputFilter>(ControlCharInputFilter())
    }
}
