/*
 * Wraps a VerifyOtpView; trackingSession is copied once at construction, while presenter is
 * re-read from the view on each access.
 */
package com.dalveren.app.ui.auth2.otp

import com.dalveren.app.ui.auth2.tracking.OtpTracking

class OtpViewHelper(@JvmField val otpView: VerifyOtpView) {
	@JvmField
	val trackingSession: OtpTracking = otpView.trackingSession
	val presenter: OtpPresenter get() = otpView.presenter
}
