/*
 * Outcome of a performance request: either Success, or Failed with a numeric code and a message.
 */
package com.dalveren.addon.bitracker.proto

sealed class PerformanceResult {
    object Success : PerformanceResult()

    data class Failed(val error: Int, val errorMessage: String) : PerformanceResult()
}
