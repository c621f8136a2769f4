/*
 * Sealed outcome type: Success carries data, while Error carries an optional exception, a code and
 * a message.
 */
package com.dalveren.plugins.chatinterface

sealed class Result2<out R> {

    data class Success<out T>(val data: T) : Result2<T>()
    data class Error(
        val exception: Exception? = null,
        val errorCode: Int = 0,
        val errorMsg: String? = null
    ) : Result2<Nothing>()
}
