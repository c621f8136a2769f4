/*
 * Carries a token check outcome on the bus: a success holds code 0, token and user id, a failure
 * only a code.
 */
package com.dalveren.app.domain.interactor.auth

import com.ixtefen.android.appkit.eventbus.BusEvent

abstract class AuthResultEvent(val errorCode: Int, val message: String = "", val userId: Long = 0) : BusEvent() {

    class TokenCheckResult(token: String, userId: Long) : AuthResultEvent(0, token, userId)

    class ErrorCodeResult(errorCode: Int) : AuthResultEvent(errorCode)
}
