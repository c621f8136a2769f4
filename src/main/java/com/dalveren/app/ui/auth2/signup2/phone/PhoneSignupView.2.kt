package com.dalveren.app.ui.auth2.signup2.phone

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import kotlinx.android.synthetic.main.signup_with_phone.view.*
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class PhoneSignupView: PhoneSignUpView, HasViews, OnViewChangedListener {
	var alreadyInflated: Boolean = false
	val viewNotifier = OnViewChangedNotifier()

	override fun <T : View> internalFindViewById(id: Int): T? = findViewById(id)

	public override fun onFinishInflate() {
		// The flag keeps a repeated onFinishInflate from adding the layout twice. The notify call
		// then runs onViewChanged, so btnContinue exists when it is looked up.
		if (!alreadyInflated) {
			alreadyInflated = true
			LinearLayout.inflate(context, R.layout.signup_with_phone, this)
			viewNotifier.notifyViewChanged(this)
		}
		super.onFinishInflate()
	}

	override fun onViewChanged(hasViews: HasViews) {
		val _btnContinue = hasViews.internalFindViewById<View>(R.id.btnContinue)
		if (_btnContinue != null) {
			// The source is set and the input formatted before the trimmed number is submitted to
			// the presenter.
			_btnContinue.setOnClickListener {
															AuthFlowState.setSource("phone")
															onClickContinue()
															PhoneNumberHelper.formatPhoneInput(context, edtPhoneNumber.editText)
															presenter.submitPhoneNumber(AppUtils.getValueTrimmed(edtPhoneNumber))
														}
		}
		init()
	}

	constructor(context: Context, fromLoginSignUpEmail: Boolean, loginSignUpEmail: String?): super(context, fromLoginSignUpEmail, loginSignUpEmail)

	/**
	 * Registers this view with its own notifier only while the instance is built, then restores
	 * the previous global notifier so views created later are not wired to this one.
	 */
	init {
		val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
		OnViewChangedNotifier.registerOnViewChangedListener(this)
		OnViewChangedNotifier.replaceNotifier(previousNotifier)
	}
}
