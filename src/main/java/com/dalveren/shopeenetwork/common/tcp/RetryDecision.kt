/*
 * Outcome of a retry check: keep going, stop for good, or wait delayMillis milliseconds first.
 */
package com.dalveren.shopeenetwork.common.tcp

sealed class RetryDecision {
    class Continue : RetryDecision()

    object Stop : RetryDecision()

    data class Delay(val delayMillis: Int) : RetryDecision() {
        override fun toString(): String {
            return "In(delayMillis=$delayMillis)"
        }
    }
}
