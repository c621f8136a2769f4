/*
 * Runs device data syncing as a WorkManager ListenableWorker. startWork wraps a SyncRunnable in a
 * future and hands it to BackgroundExecutor under the id "datapoint_task", and onStopped cancels
 * work under that same id. The runnable builds and executes the SyncTasks "HFSyncInfo",
 * "LFSyncInfo" and "MFSyncInfo" in that order, schedules BackgroundTrigger, and then runs
 * "PermissionStatusSyncInfo". Each task is filled with its collector's data and tracker content, a
 * condition filter and an action callback. The runnable finally reports success to WorkManager on
 * the UI thread.
 */
package com.dalveren.app.util.datapoint

import android.app.Application
import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.facebook.react.bridge.UiThreadUtil
import com.google.common.util.concurrent.ListenableFuture
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.PermissionStore
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.app.util.datapoint.base.common.SyncTask
import com.dalveren.app.util.datapoint.base.triggerSource.BackgroundTrigger
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointAccess
import com.dalveren.app.util.datapoint.base.triggerSource.HfDeviceInfoAction
import com.dalveren.app.util.datapoint.base.triggerSource.HfDeviceInfoCondition
import com.dalveren.app.util.datapoint.base.triggerSource.LfDeviceInfoAction
import com.dalveren.app.util.datapoint.base.triggerSource.LfDeviceInfoCondition
import com.dalveren.app.util.datapoint.base.triggerSource.MfDeviceInfoAction
import com.dalveren.app.util.datapoint.base.triggerSource.MfDeviceInfoCondition
import com.dalveren.app.util.datapoint.base.triggerSource.PsDeviceInfoAction
import com.dalveren.app.util.datapoint.base.triggerSource.PsDeviceInfoCondition
import com.dalveren.app.util.datapoint.deviceinfo.content.HighFrequencyCollector
import com.dalveren.app.util.datapoint.deviceinfo.content.LowFrequencyCollector
import com.dalveren.app.util.datapoint.deviceinfo.content.DeviceInfoContent
import com.dalveren.app.util.datapoint.deviceinfo.content.PermissionContent
import org.androidannotations.api.BackgroundExecutor

class DataPointService(
    context: Context,
    parameters: WorkerParameters,
) : ListenableWorker(
        context,
        parameters,
    ) {
    /**
     * getFuture runs the lambda at once. The runnable it returns serves only as the future's debug
     * label, while the actual result arrives later through completer.
     */
    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer: CallbackToFutureAdapter.Completer<Result> ->
            val sync = SyncRunnable(completer)
            // Kept on the worker so the latest runnable stays reachable; each startWork call
            // replaces it.
            syncRunnable = sync
            // Zero delay and a null serial mean the task is not queued behind a serial group and
            // starts as soon as an executor thread is free, off the calling thread.
            BackgroundExecutor.execute(sync, "datapoint_task", 0L, null)
            return@getFuture sync
        }
    }

    override fun onStopped() {
        // Cancels by the same id used in startWork; passing true allows a task that is already
        // running to be interrupted.
        BackgroundExecutor.cancelAll(
            "datapoint_task",
            true,
        )
    }

    var syncRunnable: SyncRunnable? = null

    class SyncRunnable(private val completer: CallbackToFutureAdapter.Completer<Result>) : Runnable {
        /**
         * Each block follows one pattern: take a timestamp, build data content tagged
         * "background", set the trigger source, tracker content, filter and callback, then
         * execute. The blocks run strictly one after another on this thread.
         */
        override fun run() {
            val hfCollector = HighFrequencyCollector()
            val hfTask = SyncTask("HFSyncInfo")
            val hfTime = TimeHelper.getCurrentTime()
            hfTask.setDataContent(hfCollector.buildDataContent(ContentInfo(hfTime, "background")))
            hfTask.setTriggerSource("background")
            hfTask.setTrackerContent(hfCollector.buildTrackerContent())
            hfTask.setFilter(HfDeviceInfoCondition())
            // Only the HF action is built without its collector; the LF, MF and permission actions
            // each receive theirs.
            hfTask.setCallBack(HfDeviceInfoAction())
            hfTask.execute()

            val lfCollector = LowFrequencyCollector()
            val lfTask = SyncTask("LFSyncInfo")
            val lfTime = TimeHelper.getCurrentTime()
            lfTask.setDataContent(lfCollector.buildDataContent(ContentInfo(lfTime, "background")))
            lfTask.setTriggerSource("background")
            lfTask.setTrackerContent(lfCollector.buildTrackerContent())
            lfTask.setFilter(LfDeviceInfoCondition())
            lfTask.setCallBack(LfDeviceInfoAction(lfCollector))
            lfTask.execute()

            val mfCollector = DeviceInfoContent()
            val mfTask = SyncTask("MFSyncInfo")
            val mfTime = TimeHelper.getCurrentTime()
            mfTask.setDataContent(mfCollector.buildDataContent(ContentInfo(mfTime, "background")))
            mfTask.setTriggerSource("background")
            mfTask.setTrackerContent(mfCollector.buildTrackerContent())
            mfTask.setFilter(MfDeviceInfoCondition())
            mfTask.setCallBack(MfDeviceInfoAction(mfCollector))
            mfTask.execute()

            // Failures to schedule BackgroundTrigger are caught and printed, so the permission
            // sync and the success report still run.
            try {
                BackgroundExecutor.execute(BackgroundTrigger.INSTANCE, 0L)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val application: Application = ShopeeApplication.getApplication()
            // Unlike the device collectors, this collector needs the application and a
            // PermissionStore taken from DataPointAccess.
            val permissionStore: PermissionStore = DataPointAccess.permissionRequestedOnceStore
            val permissionCollector = PermissionContent(application, permissionStore)
            val permissionTask = SyncTask("PermissionStatusSyncInfo")
            val permissionTime = TimeHelper.getCurrentTime()
            permissionTask.setDataContent(permissionCollector.buildDataContent(ContentInfo(permissionTime, "background")))
            permissionTask.setTriggerSource("background")
            permissionTask.setTrackerContent(permissionCollector.buildTrackerContent())
            permissionTask.setFilter(PsDeviceInfoCondition())
            permissionTask.setCallBack(PsDeviceInfoAction(permissionCollector))
            permissionTask.execute()

            // Success is reported once all four execute calls have returned, and it is posted
            // through UiThreadUtil rather than set from this background thread.
            UiThreadUtil.runOnUiThread {
                completer.set(Result.success())
            }
        }
    }
}
