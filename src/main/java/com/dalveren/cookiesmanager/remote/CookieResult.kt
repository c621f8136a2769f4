/*
 * Outcome with two cases; Failure uses Nothing so it fits any CookieResult<T>.
 */
package com.dalveren.cookiesmanager.remote

sealed class CookieResult<out T> {
    data class Success<out T>(val data: T) : CookieResult<T>()
    data class Failure(val errorCode: Int = -1, val errorMessage: String = "") :
        CookieResult<Nothing>()
}
