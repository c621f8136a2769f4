package com.dalveren.friends.relation.shopee_friend_relation.db.database

import com.dalveren.friendcommon.external.module.ModuleCallback

/**
 * Jobs run in push order and are then cleared, so each queued job runs at most once.
 */
class FriendDatabaseHelperDelayedJob: ModuleCallback {
    companion object {
        val instance = FriendDatabaseHelperDelayedJob()
    }

    private val jobs = arrayListOf<() -> Unit>()

    override fun doRegisterComplete() {
        for (job in jobs) {
            job()
        }
        jobs.clear()
    }

    fun push(func: () -> Unit) {
        jobs.add(func)
    }
}
