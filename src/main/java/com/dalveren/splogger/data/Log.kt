/*
 * One log entry: payload, tag, timestamp, thread id and an optional success callback.
 */
package com.dalveren.splogger.data

import com.dalveren.splogger.SploggerConfig

data class Log(val data: Any?, val tag: String, val timestamp: Long, val threadId: String, val listener: SploggerConfig.SuccessCallback?)
