/*
 * Builds the OTP entry page with the AndroidAnnotations view-notification pattern. The constructor
 * registers the page as a listener. When inflation finishes, the layout is inflated once and the
 * notifier calls back into onViewChanged. There the page binds its presenter, wires the continue
 * button, the text watcher and the content tap handler, and sets which widgets show based on
 * using3rdOtp. It then sends the opening tracking event.
 */
package com.dalveren.app.ui.auth2.otp

import android.content.Context
import android.view.View
import com.dalveren.app.ui.auth.phone.SmsOtpReceiver
import com.dalveren.ar.R
import kotlinx.android.synthetic.main.verify_otp_page.view.btnContinue
import kotlinx.android.synthetic.main.verify_otp_page.view.layoutContent
import kotlinx.android.synthetic.main.verify_otp_page.view.otpVerificationCode
import kotlinx.android.synthetic.main.verify_otp_page.view.tvPhoneNumber
import kotlinx.android.synthetic.main.verify_otp_page.view.tvResendAction
import kotlinx.android.synthetic.main.verify_otp_page.view.tvResendCountdown
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class OtpPageView : VerifyOtpView, HasViews, OnViewChangedListener {
    private val viewNotifier = OnViewChangedNotifier()
    /**
     * Guards against inflating the layout a second time if onFinishInflate runs again.
     */
    private var inflated: Boolean = false

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById<T>(id)
    }

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            inflate(context, R.layout.verify_otp_page, this)
            // Triggers onViewChanged, so all widget wiring happens only after the layout's views
            // exist.
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    constructor(context: Context, delegate: OtpContract, using3rdOtp: Boolean) : super(context, delegate, using3rdOtp) {
        // Swaps in this view's own notifier just long enough to register, then restores the
        // previous one so other views' registrations are unaffected.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }


    override fun onViewChanged(view: HasViews) {
        val _btnContinue = view.internalFindViewById<View>(R.id.btnContinue)
        _btnContinue?.setOnClickListener { onVerifyClicked() }

        scope.register(presenter)
        // Must come before presenter.onStop(), which reads the presenter's lazy view from data and
        // would throw IllegalAccessException if data were still null.
        presenter.data = this
        presenter.onStop()

        SmsOtpReceiver.register(context)

        if (using3rdOtp) {
            this.visibility = View.GONE
            btnContinue.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            btnContinue.visibility = View.VISIBLE
        }

        // The button starts disabled; OtpTextWatcher enables it only once exactly six characters
        // are entered.
        btnContinue.setEnabled(false)

        otpVerificationCode.addTextChangedListener(
            OtpTextWatcher(this)
        )

        refreshTipAndIcon()
        // A blank phone value hides the number row rather than showing an empty label.
        if (presenter.getPhoneDisplayValue().isBlank()) {
            tvPhoneNumber.visibility = View.GONE
        } else {
            tvPhoneNumber.visibility = View.VISIBLE
            tvPhoneNumber.text = presenter.getPhoneDisplayValue()
        }

        tvResendCountdown.visibility = View.GONE
        tvResendAction.visibility = View.GONE

        layoutContent.setOnClickListener(
            OtpContentClickListener(this)
        )

        // The keyboard is raised only for manual entry; with using3rdOtp the page is hidden, so no
        // keyboard is needed.
        if (!using3rdOtp) {
            showKeyboardDelayed()
        }

        val session = trackingSession
        session.biTracker.trackEvent("view", "", session.buildData())
    }
}
