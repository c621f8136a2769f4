/*
 * Web bridge named pickSystemContact. A call asks the provider for permission with a
 * PermissionResultListener. The later activity result becomes a JSON object that settles the
 * pending web promise. Success carries status 0 plus name and phone, and a failure carries only
 * its error code as status.
 */
package com.dalveren.addon.contactpicker.bridge.web

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonObject
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.PickContactResult
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class PickSystemContactBridge(context: Context,
                                       val provider: ContactPicker) : BridgeModule<Void?, JsonObject>(context, Void::class.java, JsonObject::class.java) {

  override fun getModuleName() = "pickSystemContact"

  fun toJsonObject(result: PickContactResult): JsonObject = when (result) {
    is PickContactResult.Success -> JsonObject().apply {
      addProperty("status", 0)
      addProperty("name", result.name)
      addProperty("phone", result.phone)
    }
    is PickContactResult.Failure -> JsonObject().apply {
      addProperty("status", result.errorCode)
    }
  }

  override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    val intentData: Uri? = data?.data
    // With no pending web promise the result is dropped and no contact query starts.
    webPromise?.let { promise ->
      if (resultCode == Activity.RESULT_OK && intentData != null) {
        val resolver: ContentResolver = context.contentResolver
        // The callback may run later, and it uses the promise captured here rather than the field.
        provider.loadContact(resolver, intentData, object : ContactPicker.ResultCallback {
          override fun onResult(result: Any) {
            promise.resolve(toJsonObject(result as PickContactResult))
          }
        })
      } else {
        //Cancelled
        promise.resolve(toJsonObject(PickContactResult.Failure(2)))
      }
    }
  }

  override fun onBridgeCalled(param: Void?) {
    val activity = context as? Activity
    // When the context is not an Activity the call does nothing, and the web promise is never
    // resolved.
    if (activity != null) provider.requestPermission(activity, PermissionResultListener(this, activity))
  }

}
