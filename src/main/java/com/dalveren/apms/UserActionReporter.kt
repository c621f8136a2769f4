/*
 * Passes raw report bytes to the shared data executor as a ReportTask, but only when the strategy
 * stored under key 5 is enabled.
 */
package com.dalveren.apms

import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager

class UserActionReporter : ApmsTracker {

    override fun report(data: ByteArray) {
        var strategy =
            EventTypeStrategyManager.dic[5]
        // A missing strategy counts as disabled.
        if (strategy?.enable == true) {
            //go ahead to execute if user strategy enabled.
            ExecutorsManager.dataService.execute(ReportTask(data))
        }
    }
}
