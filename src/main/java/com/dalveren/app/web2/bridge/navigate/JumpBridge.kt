/*
 * Sends the app back to its home screen, with the request's path as the redirect extra. The bridge
 * registers itself with the page's component when it is built. Any context that is not a
 * ValueProvider yielding a WebPageComponent fails with a ClassCastException.
 */
package com.dalveren.app.web2.bridge.navigate

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.webview.WebPageComponent
import com.dalveren.app.util.ValueProvider
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.protocol.navigation.JumpRequest

class JumpBridge(context: Context) :
    BridgeModule<JumpRequest, Void>(context, JumpRequest::class.java, Void::class.java) {
    private val jumpName: String
        get() = "jump"

    init {
        ((context as ValueProvider<*>).get() as WebPageComponent)
            .injectJumpBridge(this)
    }

    override fun onBridgeCalled(request: JumpRequest?) {
        request?.let {
            val context = context
            val intent = Intent(context, HomeActivity_::class.java)
            // If a home activity is already in the task, it is reused: everything above it is
            // finished and it receives this intent.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("redirect", it.path)
            if (context is Activity) {
                // A negative request code means no result comes back.
                ActivityCompat.startActivityForResult(context, intent, -1, null)
            } else {
                ActivityCompat.startActivity(context, intent, null)
            }
        }
    }

    override fun getModuleName(): String {
        return jumpName
    }
}
