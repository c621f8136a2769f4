/*
 * Decides what to do with a server response for a chosen third-party OTP channel.
 * handleChannelResponse returns false, changing nothing, when the response is null, the channel
 * code is not 3, 6 or 5, or that channel's flag in otp3rdConfig is off. Otherwise it sets the
 * tracking flow, marks channelSelected and stores cooldown and hidden channels through
 * applyChannelResponse. It then either requests the OTP at once or shows an OtpConfirmationDialog
 * and tracks its impression. The three branches differ only in channel code, flow value, label
 * string, icon and confirm handler class.
 */
package com.dalveren.app.ui.auth2.otp

import android.text.SpannedString
import com.dalveren.ar.R
import com.dalveren.app.ext.ArrayExt
import com.dalveren.app.ui.auth2.otp3rd.config.OtpThirdPartyConfig
import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationDialog
import com.dalveren.app.ui.auth2.tracking.OtpTracking
import com.dalveren.protocol.action.ResponseCommon

class ChannelSelectionHandler(val presenter: OtpPresenter) {
	/**
	 * Re-read through the presenter's view on every access, so it always reflects the view's
	 * current config.
	 */
	internal val otp3rdConfig: OtpThirdPartyConfig get() = presenter.view.otp3rdConfig
	val trackingSession: OtpTracking get() = presenter.trackingSession
	/**
	 * Set true once an enabled channel's response is accepted; nothing in this class resets it.
	 */
	var channelSelected = false
	/**
	 * Null until a response is applied, and still null if the response carries no
	 * select_channel_cooldown_second.
	 */
	var selectCooldownSecond: Int? = null
	/**
	 * Replaced wholesale on each applied response; a missing hidden list resets it to
	 * ArrayExt.DEFAULT_INT_ARRAY rather than keeping the previous value.
	 */
	var hiddenChannels: IntArray = ArrayExt.DEFAULT_INT_ARRAY
	/**
	 * Lazy, so presenter.view is first read only when an enabled branch reaches helper; the
	 * return-false paths never touch it.
	 */
	val helper by lazy { OtpViewHelper(presenter.view) }

	companion object {
		/**
		 * Takes the handler explicitly; with(handler) makes both assignments write that handler's
		 * fields.
		 */
		fun applyChannelResponse(handler: ChannelSelectionHandler, response: ResponseCommon) = with(handler) {
			selectCooldownSecond = response.select_channel_cooldown_second
			hiddenChannels = response.hidden_available_channels?.toIntArray() ?: ArrayExt.DEFAULT_INT_ARRAY
		}
	}

	/**
	 * Returns true only for a non-null response on an enabled channel 3, 6 or 5. For example, code
	 * 6 with isViberEnabled false returns false before tracking or state is touched, and code 4
	 * falls to else and returns false.
	 */
	fun handleChannelResponse(
			currentChannel: Int,
			response: ResponseCommon?
	): Boolean {
		if (response == null) return false

		when (currentChannel) {
			3 -> {
				// The enable check comes before any state change, so a disabled channel leaves
				// flow, channelSelected and cooldown as they were.
				if (!otp3rdConfig.isWhatsappEnabled) {
					return false
				}
				trackingSession.flow = 9
				channelSelected = true
				applyChannelResponse(this, response)
				// A null skip flag falls back to ResponseCommon.DEFAULT_SKIP_CHANNEL_CONFIRMATION;
				// when skipping, the OTP is requested for channel 3 directly and no dialog is
				// shown.
				if (response.skip_channel_confirmation ?: ResponseCommon.DEFAULT_SKIP_CHANNEL_CONFIRMATION) {
					helper.presenter.requestOtp(3, true)
					helper.otpView.showKeyboardDelayed()
				} else {
					// A null channel list becomes empty, while the hidden list is passed on as-is,
					// possibly null, unlike the handler's field, which gets the default array.
					val availableChannels = response.otp_available_channels ?: emptyList()
					val hiddenChannels = response.hidden_available_channels
					val context = helper.otpView.context
					val phoneNumber = helper.presenter.getPhoneDisplayValue()
					val title = context.resources.getString(R.string.sp_label_otp_3rd_confirm_dialog_title)
					val textie = com.amulyakhare.textie.f(context, title)
					val section = textie.c(R.string.sp_label_whatsapp).b()
					section.f = true
					(section.a as com.amulyakhare.textie.d.b).a()
					// The dialog title is the confirm-title resource combined with the WhatsApp
					// label, rendered to a SpannedString.
					val rendered: SpannedString = textie.f()
					val dialog = OtpConfirmationDialog(context, rendered, R.drawable.ic_whatsapp, phoneNumber, true)
					// The confirm handler receives both lists so the dialog's choices and the
					// hidden channels stay consistent.
					dialog.showChannelChoice(availableChannels, OtpConfirmHandlerThree(helper, availableChannels, hiddenChannels))
					// The popup impression carries the option type the dialog's buttons give.
					helper.trackingSession.confirmationPresenter.optionType = helper.trackingSession.confirmationPresenter.resolveOptionType(dialog)
					// Tracked only after optionType is assigned, so the impression carries it.
					helper.trackingSession.confirmationPresenter.trackPageView()
				}
				return true
			}
			// Same steps as channel 3, with flow 8, the Viber label and icon, and
			// OtpConfirmHandlerSix.
			6 -> {
				if (!otp3rdConfig.isViberEnabled) {
					return false
				}
				trackingSession.flow = 8
				channelSelected = true
				applyChannelResponse(this, response)
				if (response.skip_channel_confirmation ?: ResponseCommon.DEFAULT_SKIP_CHANNEL_CONFIRMATION) {
					helper.presenter.requestOtp(6, true)
					helper.otpView.showKeyboardDelayed()
				} else {
					val availableChannels = response.otp_available_channels ?: emptyList()
					val hiddenChannels = response.hidden_available_channels
					val context = helper.otpView.context
					val phoneNumber = helper.presenter.getPhoneDisplayValue()
					val title = context.resources.getString(R.string.sp_label_otp_3rd_confirm_dialog_title)
					val textie = com.amulyakhare.textie.f(context, title)
					val section = textie.c(R.string.sp_label_viber).b()
					section.f = true
					(section.a as com.amulyakhare.textie.d.b).a()
					val rendered: SpannedString = textie.f()
					val dialog = OtpConfirmationDialog(context, rendered, R.drawable.ic_viber, phoneNumber, true)
					dialog.showChannelChoice(availableChannels, OtpConfirmHandlerSix(helper, availableChannels, hiddenChannels))
					helper.trackingSession.confirmationPresenter.optionType = helper.trackingSession.confirmationPresenter.resolveOptionType(dialog)
					helper.trackingSession.confirmationPresenter.trackPageView()
				}
				return true
			}
			// Same steps as channel 3, with flow 7, the Zalo label and icon, and
			// OtpConfirmHandlerFive.
			5 -> {
				if (!otp3rdConfig.isZaloEnabled) {
					return false
				}
				trackingSession.flow = 7
				channelSelected = true
				applyChannelResponse(this, response)
				if (response.skip_channel_confirmation ?: ResponseCommon.DEFAULT_SKIP_CHANNEL_CONFIRMATION) {
					helper.presenter.requestOtp(5, true)
					helper.otpView.showKeyboardDelayed()
				} else {
					val availableChannels = response.otp_available_channels ?: emptyList()
					val hiddenChannels = response.hidden_available_channels
					val context = helper.otpView.context
					val phoneNumber = helper.presenter.getPhoneDisplayValue()
					val title = context.resources.getString(R.string.sp_label_otp_3rd_confirm_dialog_title)
					val textie = com.amulyakhare.textie.f(context, title)
					val section = textie.c(R.string.sp_label_zalo).b()
					section.f = true
					(section.a as com.amulyakhare.textie.d.b).a()
					val rendered: SpannedString = textie.f()
					val dialog = OtpConfirmationDialog(context, rendered, R.drawable.ic_zalo, phoneNumber, true)
					dialog.showChannelChoice(availableChannels, OtpConfirmHandlerFive(helper, availableChannels, hiddenChannels))
					helper.trackingSession.confirmationPresenter.optionType = helper.trackingSession.confirmationPresenter.resolveOptionType(dialog)
					helper.trackingSession.confirmationPresenter.trackPageView()
				}
				return true
			}
			else -> return false
		}
	}
}
