/*
 * Runs one Play in-app update flow as a suspending call and turns its outcome into an
 * ActivityResult. await first needs an activity from updateImpl, calls onUpdateStarted on the main
 * thread, then starts the flow with the chosen update type and suspends until a task listener
 * resumes it. The result is passed to updateImpl.onActivityResult on the main thread before it is
 * returned, so the two hooks always run in start-then-result order.
 */
package com.dalveren.inappupdate

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.tasks.TaskExecutors
import com.dalveren.filepreview.resumeWithSafely
import com.dalveren.inappupdate.model.ActivityResult
import com.dalveren.inappupdate.model.InAppUpdateType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.dalveren.inappupdate.model.ActivityResult as PlayActivityResult

internal class AwaitActivityResult(
    private val updateImpl: InAppUpdateImpl,
    private val updateType: InAppUpdateType,
    private val appUpdateInfo: AppUpdateInfo
) {

    suspend fun await(): ActivityResult {
        // Without an activity the flow is never started, and neither hook on updateImpl is called.
        val activity = updateImpl.getActivity() ?: return ActivityResult.UNKNOWN_ERROR
        withContext(Dispatchers.Main) {
            updateImpl.onUpdateStarted(updateType)
        }
        return try {
            // Suspends until one of the task listeners below resumes the continuation; both
            // listeners run on the main thread through TaskExecutors.MAIN_THREAD.
            val result: ActivityResult = suspendCancellableCoroutine { continuation ->
                val result = updateImpl.appUpdateManager.startUpdateFlow(
                    appUpdateInfo,
                    activity,
                    AppUpdateOptions.defaultOptions(
                        when (updateType) {
                            // The when covers every InAppUpdateType value, so it needs no else
                            // branch and maps each one onto the matching Play constant.
                            InAppUpdateType.FLEXIBLE -> AppUpdateType.FLEXIBLE
                            InAppUpdateType.IMMEDIATE -> AppUpdateType.IMMEDIATE
                        }
                    )
                )
                result.addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                    continuation.resumeWithSafely(ActivityResult.UNKNOWN_ERROR)
                }
                result.addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                    when (it) {
                        Activity.RESULT_OK -> {
                            continuation.resumeWithSafely(ActivityResult.SUCCESS)
                        }
                        Activity.RESULT_CANCELED -> {
                            continuation.resumeWithSafely(ActivityResult.CANCELLED)
                        }
                        // A failed in-app update result code is reported the same way as a task
                        // failure.
                        PlayActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                            continuation.resumeWithSafely(ActivityResult.UNKNOWN_ERROR)
                        }
                    }
                }
            }
            withContext(Dispatchers.Main) {
                updateImpl.onActivityResult(updateType, result)
            }
            result
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still cancels instead of being turned into
            // UNKNOWN_ERROR by the catch below.
            throw e
        } catch (e: Exception) {
            // Any other exception from starting the flow or waiting on it becomes UNKNOWN_ERROR
            // instead of reaching the caller.
            e.printStackTrace()
            ActivityResult.UNKNOWN_ERROR
        }
    }
}
