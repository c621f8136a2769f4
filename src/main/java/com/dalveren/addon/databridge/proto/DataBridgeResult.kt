/*
 * Models a bridge call's outcome as exactly two sealed cases: a Success carrying a Gson
 * JsonObject, or a Failure carrying a numeric code and a message.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.JsonObject

/**
 * Because the hierarchy is sealed, a Kotlin when over a result can list Success and Failure
 * without an else branch.
 */
sealed class DataBridgeResult {
    class Success(val data: JsonObject) : DataBridgeResult() {
        override fun equals(other: Any?): Boolean = when {
            other === this -> true
            // Two successes are equal when their JsonObject trees are equal by Gson's own equals.
            other is Success -> this.data == other.data
            else -> false
        }

        override fun hashCode(): Int = data.hashCode()

        override fun toString(): String = "Success(data=$data)"
    }

    class Failure(val errorCode: Int, val errorMessage: String) : DataBridgeResult() {
        override fun equals(other: Any?): Boolean = when {
            other === this -> true
            other is Failure -> this.errorCode == other.errorCode && this.errorMessage == other.errorMessage
            else -> false
        }

        /**
         * For example, errorCode 2 gives 62 plus the message's hash.
         */
        override fun hashCode(): Int = (errorCode * 31) + errorMessage.hashCode()

        override fun toString(): String = "Failure(errorCode=$errorCode, errorMessage=$errorMessage)"
    }
}
