/*
 * Picked-contact outcome: nullable name and phone, or an integer error code.
 */
package com.dalveren.addon.contactpicker.proto

sealed class PickContactResult {
    data class Success(val name: String?, val phone: String?) : PickContactResult()
    data class Failure(val errorCode: Int) : PickContactResult()
}
