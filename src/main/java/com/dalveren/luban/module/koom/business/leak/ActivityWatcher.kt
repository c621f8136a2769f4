package com.dalveren.luban.module.koom.business.leak

/** The leak reason of destroyed activities. */
object ActivityWatcher : LeakReason {

    override fun reason(): String = "ACTIVITY_LEAK"
}
