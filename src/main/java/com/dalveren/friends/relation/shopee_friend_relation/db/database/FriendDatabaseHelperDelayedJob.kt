package com.dalveren.friends.relation.shopee_friend_relation.db.database

import com.dalveren.friendcommon.external.module.ModuleCallback

/**
 * Jobs pushed before doRegisterComplete run there in push order and are cleared, so each queued
 * job runs at most once. A job pushed after it runs at once.
 */
class FriendDatabaseHelperDelayedJob: ModuleCallback {
    companion object {
        val instance = FriendDatabaseHelperDelayedJob()
    }

    private val jobs = arrayListOf<() -> Unit>()
    private var registerComplete = false

    override fun doRegisterComplete() {
        val pending = synchronized(jobs) {
            registerComplete = true
            jobs.toList().also { jobs.clear() }
        }
        for (job in pending) {
            job()
        }
    }

    fun push(func: () -> Unit) {
        synchronized(jobs) {
            if (!registerComplete) {
                jobs.add(func)
                return
            }
        }
        func()
    }
}
