/*
 * Registers the pickImage bridge call. Each request launches the pickImage extension on a
 * main-thread coroutine scope, which is cancelled on destroy. Activity results that reach the
 * module are passed on to the provider.
 */
package com.dalveren.addon.imagepicker.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.addon.imagepicker.ImagePickerProvider
import com.dalveren.addon.imagepicker.proto.web.WebImagePickerResponse
import com.dalveren.addon.imagepicker.proto.web.WebPickImageRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PickImageModule(
    context: Context,
    internal val provider: ImagePickerProvider
) : BridgeModule<WebPickImageRequest, WebImagePickerResponse>(
    context,
    WebPickImageRequest::class.java,
    WebImagePickerResponse::class.java
) {

    private val scope by lazy { MainScope() }

    override fun getModuleName() = "pickImage"

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(activity, requestCode, resultCode, data)
        // Forwarded after the base class has handled the result, so the provider receives every
        // result this module gets, whatever its request code.
        provider.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onBridgeCalled(request: WebPickImageRequest) {
        scope.launch { pickImage(request) }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
