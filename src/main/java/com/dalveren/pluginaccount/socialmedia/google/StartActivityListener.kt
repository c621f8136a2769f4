/*
 * Launches the given intent with request code 31 once the observed task completes, whether it
 * succeeded or failed.
 */
package com.dalveren.pluginaccount.socialmedia.google

import android.app.Activity
import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class StartActivityListener<TResult>(private val activity: Activity, private val intent: Intent) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {

        activity.startActivityForResult(intent, 31)

    }
}
