/*
 * Builds the captcha page by inflating its layout once and then wiring the widgets to the
 * presenter inherited from CaptchaView. The init block registers this view as a listener on its
 * own notifier. onFinishInflate inflates the layout and fires that notifier, which calls
 * onViewChanged. onViewChanged links the presenter, sets up validation and input, starts the
 * loading animation, binds the buttons, then starts the first captcha fetch and focuses the input.
 */
package com.dalveren.app.ui.auth2.captcha

import android.content.Context
import android.text.InputType
import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R
import kotlinx.android.synthetic.main.verify_captcha_page_view.view.btnCancel
import kotlinx.android.synthetic.main.verify_captcha_page_view.view.btnClickToRefresh
import kotlinx.android.synthetic.main.verify_captcha_page_view.view.btnOK
import kotlinx.android.synthetic.main.verify_captcha_page_view.view.etCaptcha
import kotlinx.android.synthetic.main.verify_captcha_page_view.view.ivCaptchaLoading
import kotlinx.android.synthetic.main.verify_captcha_page_view.view.layoutContainer
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class CaptchaPageView(context: Context,
                      scenario: String,
                      email: String?,
                      token: String?,
                      scenarioName: String?,
                      hasTracked: Boolean,
                      trackContext: String?,
                      hasPassword: Boolean?,
                      hasPhone: Boolean?) : CaptchaView(
        context, scenario, email, token, scenarioName, hasTracked, trackContext, hasPassword, hasPhone),
        HasViews,
        OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated and the listeners are wired at most once,
     * even if the method runs again.
     */
    var viewInflated = false
    val viewNotifier = OnViewChangedNotifier()

    /**
     * Resolves ids against this view's inflated children; the cast is unchecked, so asking for the
     * wrong T only fails where the result is used.
     */
    override fun <T : View?> internalFindViewById(id: Int): T? {
        return findViewById<View>(id) as T
    }

    init {
        // Makes this view's notifier the current one so the registration below lands on it, then
        // restores the previous notifier so other views being built keep theirs.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    public override fun onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true
            // Children must exist before notifyViewChanged, because onViewChanged reads the
            // synthetic widget references right away.
            inflate(context, R.layout.verify_captcha_page_view, this)
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        // Registering the presenter and setting its data must come before resetCaptcha at the end,
        // which reads the widgets through presenter.data.
        scope.register(presenter)
        presenter.data = this
        presenter.eventHandler.register()
        etCaptcha.addValidator(
                NonEmptyTextValidator(AppKitTools.string(R.string.sp_captcha_error_empty_code)))
        AppUtils.disableAutoFill(etCaptcha)
        etCaptcha.editText?.setOnEditorActionListener(CaptchaEditorActionListener(this))
        // The visible-password variation keeps the typed code shown as plain text.
        etCaptcha.editText?.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        val imageRequest = ImageLoaderFactory.imageLoader.with(context)
        imageRequest
                .load(R.raw.loading_animation)
                .into(ivCaptchaLoading)

        btnCancel.setOnClickListener {
            presenter.onCancelClicked()
        }
        btnOK.setOnClickListener {
            presenter.onSubmitClicked()
        }
        btnClickToRefresh.setOnClickListener {
            presenter.onRefreshClicked()
        }

        // A tap on the container itself is handled exactly like the cancel button.
        layoutContainer.setOnClickListener {
            presenter.onCancelClicked()
        }

        // Shows the spinner, requests a fresh captcha and clears the field, then gives the input
        // focus.
        resetCaptcha()
        AppUtils.requestFocusAndRefresh(etCaptcha)
    }
}
