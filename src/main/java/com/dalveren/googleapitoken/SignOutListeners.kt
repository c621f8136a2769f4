package com.dalveren.googleapitoken

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

/** Passes the end of a revoke task to the callback, if any. */
class SignOutCompleteListener(private val callback: RevokeAccessCallback?) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        callback?.onComplete()
    }
}

/** Passes a successful revoke to the callback, if any. */
class SignOutSuccessListener(private val callback: RevokeAccessCallback?) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        callback?.onSuccess()
    }
}

/** Passes a failed revoke to the callback, if any. */
class SignOutFailureListener(private val callback: RevokeAccessCallback?) : OnFailureListener {
    override fun onFailure(e: Exception) {
        callback?.onFailure(e)
    }
}
