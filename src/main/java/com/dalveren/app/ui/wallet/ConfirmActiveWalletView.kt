/*
 * Content view for the active-wallet prompt dialog that records close and activate clicks, then
 * either dismisses the dialog or navigates to the wallet home page. Its fields are filled in init
 * by the component the hosting context exposes, and setDialog must be called after construction
 * for the buttons to dismiss anything.
 */
package com.dalveren.app.ui.wallet

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.JsonObject
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.util.ValueProvider
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.Destination
import java.lang.ref.WeakReference

open class ConfirmActiveWalletView @JvmOverloads constructor(
    context: Context
) : ConstraintLayout(context) {

    lateinit var navigator: ActivityNavigatorHandler
    lateinit var trackingSession: WalletTrackingSession
    /**
     * A weak reference does not keep the dialog alive; dismiss calls do nothing if it is unset or
     * already collected.
     */
    private var dialogRef: WeakReference<Dialog>? = null

    /**
     * The context must be a ValueProvider whose value implements Injector, otherwise construction
     * fails with a cast exception.
     */
    init {
        (context as ValueProvider<*>).get().let { component ->
            (component as Injector).inject(this)
        }
        setBackgroundColor(0)
    }

    private fun getDialog(): Dialog? = dialogRef?.get()

    fun onCloseClicked() {
        val data = JsonObject()
        val pageType = trackingSession.pageType
        if (!pageType.isNullOrEmpty()) {
            data.addProperty("page_type", pageType)
        }
        trackingSession.tracker.trackClick("close_button", "spp_popup", data)
        getDialog()?.dismiss()
    }

    fun onActivateClicked() {
        val data = JsonObject()
        val pageType = trackingSession.pageType
        if (!pageType.isNullOrEmpty()) {
            data.addProperty("page_type", pageType)
        }
        trackingSession.tracker.trackClick("activate_now", "spp_popup", data)

        // Requires an Activity context; the tracking data goes into the payload as a serialized
        // JSON string.
        val activity = context as Activity

        val trackingData = JsonObject()
        trackingData.addProperty(
            "from_source",
            AuthFlowState.source
        )

        val payload = JsonObject().apply {
            addProperty("referrer", "signUpActivation")
            addProperty("version", 2)
            addProperty("trackingData", trackingData.toString())
        }
        navigator.replace(
            activity,
            Destination.fromPath("n/shopeepay_homepage"),
            payload
        )

        getDialog()?.dismiss()
    }

    fun setDialog(dialog: Dialog) {
        dialogRef = WeakReference(dialog)
    }

    interface Injector {
        fun inject(view: ConfirmActiveWalletView)
    }
}
