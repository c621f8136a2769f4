/*
 * Holds what every export task shares: a job id, a state and start time kept volatile for reads
 * across threads, the app context, and a result file created once.
 */
package com.dalveren.sz.mediasdk.export.model

import android.content.Context
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.export.bean.DetectTaskBean

abstract class ExportTaskBase(
    val jobId: String
) {
    @Volatile
    var state = 0

    @Volatile
    var startTime: Long = 0

    val context: Context by lazy {
        MediaSDKSupportLibrary.get().mContext
    }

    /**
     * Built on first access through createResultFile, so a subclass override decides its initial
     * fields.
     */
    val mResultFile: SSZMediaResultFile by lazy { createResultFile() }

    abstract fun startExport()

    abstract fun getExportSource(): DetectTaskBean

    open fun getResultFile(): SSZMediaResultFile {
        return mResultFile
    }

    open fun createResultFile(): SSZMediaResultFile {
        return SSZMediaResultFile()
    }
}
