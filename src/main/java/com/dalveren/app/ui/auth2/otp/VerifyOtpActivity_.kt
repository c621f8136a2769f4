/*
 * Activity that reads intent extras into VerifyOtpBaseActivity's fields and wires
 * AndroidAnnotations view-change notifications. During onCreate it installs its own notifier while
 * super.onCreate runs, then restores the previous one. Each setContentView overload notifies after
 * the content is set. It also turns the channel-picker result into a call to
 * otpView.handleChannelResult, passing null whenever no channel could be read.
 */
package com.dalveren.app.ui.auth2.otp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.react.protocol.PopData
import com.dalveren.app.react.protocol.VCodeSelectedData
import com.dalveren.app.web.WebRegister
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

class VerifyOtpActivity_ : VerifyOtpBaseActivity(), HasViews {
    val viewHelper = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate so the fields are already set while the base class
        // creates its content.
        val previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper)
        readIntentExtras()
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousViewHelper)
    }
    
    /**
     * Only keys present in the extras overwrite fields; absent keys keep their current values, so
     * a new intent without a key does not reset it.
     */
    fun readIntentExtras() {
        val extras: Bundle? = intent.extras
        if (null != extras) {
            if (extras.containsKey("isSwitchAccount")) {
                isSwitchAccount = extras.getSerializable("isSwitchAccount") as Boolean?
            }
            if (extras.containsKey("fromSource")) {
                fromSource = extras.getString("fromSource")
            }
            if (extras.containsKey("isEmphasizeWhatsAppOtpToggleOn")) {
                isEmphasizeWhatsAppOtpToggleOn = extras.getBoolean("isEmphasizeWhatsAppOtpToggleOn")
            }
        }
    }
    
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        viewHelper.notifyViewChanged(this)
    }
    
    /**
     * Re-reads extras so a replacement intent updates the fields.
     */
    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        readIntentExtras()
    }
    
    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        viewHelper.notifyViewChanged(this)
    }
    
    override fun setContentView(view: View) {
        super.setContentView(view)
        viewHelper.notifyViewChanged(this)
    }

	override fun <T : View> internalFindViewById(id: Int): T {
		return findViewById(id)
	}

	public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only this request code is handled here; any other result goes to super alone.
		if (requestCode == 9281) {
			// Missing data or extras become an empty bundle, so json is null; Gson then returns
			// null, which fails the non-null PopData declaration and lands in the catch.
			val json: String? = (data?.extras ?: Bundle()).getString("popData")
			if (resultCode == RESULT_OK) {
				try {
					val result: PopData = WebRegister.GSON.fromJson(json, PopData::class.java)
					val channelResult: VCodeSelectedData? = WebRegister.GSON.fromJson(result.data, VCodeSelectedData::class.java)
					// Only a parsed channel result returns early; a cancel, a parse failure or a
					// null result all fall through to handleChannelResult(null).
					if (channelResult != null) {
						otpView?.handleChannelResult(channelResult.channel)
						return
					}
				} catch (e: Exception) {
					Logger2.d(e)
				}
			}
			// Cancelled or unreadable result: no channel was selected
			otpView?.handleChannelResult(null)
		}
	}

	companion object {

		const val DEFAULT_FLAG = 0
	}
}
