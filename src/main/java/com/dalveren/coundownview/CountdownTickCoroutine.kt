package com.dalveren.coundownview

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * E.g. 2500 emits 2500, 1500, then 0; a remainder under one second is dropped. Zero or negative
 * emits only 0.
 */
suspend fun FlowCollector<Long>.countdownTick(countdownMs: Long) {
    val intervalTick = 1000L
    var next = countdownMs
    // Emit while count is greater than or equal to the next duration. This ensures that we
    // terminate at zero.
    while (next > 0 && next / intervalTick > 0) {
        emit(next)
        delay(intervalTick)
        next -= intervalTick
    }
    emit(0)
}
