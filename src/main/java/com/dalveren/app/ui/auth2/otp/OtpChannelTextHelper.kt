/*
 * Builds the "verification code sent" message for the channel code returned by
 * delegate.getSelectedCount(). Both functions map codes 1, 2, 3, 6 and 5 to a label; any other
 * code gives an empty name and falls back to a plain string with no channel. With a known name,
 * the label is inserted into a by-channel template through textie. The two functions differ only
 * in which resource pair they use, with or without the phone.
 */
package com.dalveren.app.ui.auth2.otp

import android.content.Context
import com.dalveren.ar.R

object OtpChannelTextHelper {

	fun getChannelSentText(
			delegate: OtpContract,
			context: Context,
			emphasizeWhatsApp: Boolean
	): CharSequence {
		// For example, a count of 4 matches no branch, so channelName is "" and the plain
		// sp_label_verification_code_sent string is returned.
		val channelName = when (delegate.getSelectedCount()) {
			1 -> context.getString(R.string.sp_label_sms)
			2 -> context.getString(R.string.sp_label_voice_call)
			3 -> context.getString(R.string.sp_label_whatsapp)
			6 -> context.getString(R.string.sp_label_viber)
			5 -> context.getString(R.string.sp_label_zalo)
			else -> ""
		}

		return if (channelName.isEmpty()) {
			context.getString(R.string.sp_label_verification_code_sent)
		} else {
			val textie = com.amulyakhare.textie.f(
					context,
					context.getResources().getString(
							R.string.sp_label_verification_code_sent_by_channel
					)
			)
			val section = textie.d(channelName)
			// Applied whenever the flag is set, whichever of the five channels is named.
			if (emphasizeWhatsApp) {
				section.b().f = true
			}
			section.a()
			textie.f()
		}
	}

	/**
	 * Same logic as getChannelSentText, but using the no_phone template and fallback strings.
	 */
	fun getChannelSentTextNoPhone(
			delegate: OtpContract,
			context: Context,
			emphasizeWhatsApp: Boolean
	): CharSequence {
		val channelName = when (delegate.getSelectedCount()) {
			1 -> context.getString(R.string.sp_label_sms)
			2 -> context.getString(R.string.sp_label_voice_call)
			3 -> context.getString(R.string.sp_label_whatsapp)
			6 -> context.getString(R.string.sp_label_viber)
			5 -> context.getString(R.string.sp_label_zalo)
			else -> ""
		}

		return if (channelName.isEmpty()) {
			context.getString(R.string.sp_label_verification_code_sent_no_phone)
		} else {
			val textie = com.amulyakhare.textie.f(
					context,
					context.getResources().getString(
							R.string.sp_label_verification_code_sent_by_channel_no_phone
					)
			)
			val section = textie.d(channelName)
			if (emphasizeWhatsApp) {
				section.b().f = true
			}
			section.a()
			textie.f()
		}
	}
}
