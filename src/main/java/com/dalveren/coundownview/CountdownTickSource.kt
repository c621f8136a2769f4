package com.dalveren.coundownview

import kotlinx.coroutines.flow.FlowCollector

/** Makes countdowns: each emits the remaining milliseconds once a second, down to 0. */
class CountdownTickSource {
    fun createCoroutine(countdownMs: Long): Countdown = Countdown(countdownMs)

    class Countdown(private val countdownMs: Long) {
        /** Runs the countdown into the collector; suspends until it reaches 0. */
        suspend fun collect(collector: FlowCollector<Long>) {
            collector.countdownTick(countdownMs)
        }
    }
}
