package com.dalveren.apms

import com.dalveren.apms.model.ActionRecord
import com.dalveren.shopeetracker.ShopeeTracker

/** Tracks one APMS record (type 5) on the tracker's data executor. */
class ReportTask(private val data: ByteArray) : Runnable {
    override fun run() {
        if (ShopeeTracker.isInitialized()) {
            ShopeeTracker.getInstance().track(ActionRecord(data))
        }
    }
}
