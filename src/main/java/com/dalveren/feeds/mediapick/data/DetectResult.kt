/*
 * Sealed set of three singleton states, Pending, Failure and Success, none carrying data.
 */
package com.dalveren.feeds.mediapick.data

sealed class DetectResult {
    object Pending : DetectResult()
    object Failure : DetectResult()
    object Success : DetectResult()
}
