package com.dalveren.luban.common.mmkv

import com.dalveren.luban.base.filecache.strategy.CleanStrategyFactory
import com.dalveren.luban.base.logger.LubanLogger

class OldMmkvCleanupAction(private val dirName: String) {

    /**
     * Deletes the old version mmkv directory, logging when one was found.
     */
    fun run() {
        // The message is logged only when clearDirectory returns true; a false result logs
        // nothing.
        if (CleanStrategyFactory.clearDirectory(dirName)) {
            LubanLogger.log(TAG, "old mmkv exists, delete the old version mmkv dir")
        }
    }


    companion object {
        private const val TAG = "MMKVMgr"
    }
}
