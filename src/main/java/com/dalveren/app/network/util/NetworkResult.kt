/*
 * Holds either a success value or a failure carrying ResponseCommonData, so when-expressions can
 * match both cases exhaustively.
 */
package com.dalveren.app.network.util

import com.dalveren.app.network.processors.data.ResponseCommonData

sealed class NetworkResult<out T> {
    class Success<out T>(val value: T) : NetworkResult<T>()
    class Failure<out T>(val response: ResponseCommonData) : NetworkResult<T>()
}
