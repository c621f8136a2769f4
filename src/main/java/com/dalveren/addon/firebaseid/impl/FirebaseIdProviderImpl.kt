/*
 * Fetches the Firebase instance id and reports the outcome to a ResponseListener as a
 * DataResponse. fetchInstanceId starts the asynchronous request, and InstanceIdCompleteListener
 * turns the finished task into either a success carrying the id or an error.
 */
package com.dalveren.addon.firebaseid.impl

import com.dalveren.addon.common.Jsonable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.firebaseid.FirebaseIdProvider
import com.dalveren.addon.firebaseid.proto.FirebaseInstanceIdResponse
import com.dalveren.addon.firebaseid.proto.ResponseListener

class FirebaseIdProviderImpl : FirebaseIdProvider {
    override fun fetchInstanceId(listener: ResponseListener) {
        // Errors thrown while starting the request are reported to the listener at once, not
        // through the task.
        try {
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(InstanceIdCompleteListener(listener))
        } catch (error: Exception) {
            listener.onResponse(DataResponse.error<Jsonable>(error.message ?: "Error while initialising Firebase"))
        }
    }

    class InstanceIdCompleteListener(private val listener: ResponseListener) : OnCompleteListener<InstanceIdResult> {
        override fun onComplete(task: Task<InstanceIdResult>) {
            if (task.isSuccessful) {
                val id = task.result?.id
                // A successful task with no result or no id still produces an error response.
                if (id == null) {
                    listener.onResponse(DataResponse.error<Jsonable>())
                } else {
                    listener.onResponse(DataResponse.success(FirebaseInstanceIdResponse(id)))
                }
            } else {
                // A missing exception message is sent as an empty string.
                listener.onResponse(DataResponse.error<Jsonable>(task.exception?.message ?: ""))
            }
        }
    }
}
