package com.dalveren.app.ui.auth

import android.app.Activity
import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Starts the Google sign-in once revoking the previously signed-in account has finished, whatever
 * its outcome, so the account picker shows again. The result comes back to the activity under
 * request code 31, as for a direct sign-in.
 */
class GoogleSignInRevokeListener(
    private val activity: Activity,
    private val signInIntent: Intent,
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        activity.startActivityForResult(signInIntent, 31)
    }
}
