/*
 * Gives two auth request shapes, phone and email, under one sealed parent so that a when over them
 * is exhaustive.
 */
package com.dalveren.plugins.accountfacade.network.request

sealed class AuthRequest {
    /**
     * Each constructor argument is assigned to a nullable val of the same name, so any of them may
     * be null.
     */
    class PhoneAuthRequest(token: String?, sessionId: String?, deviceId: String?, channel: String?) : AuthRequest() {
        val token: String? = token
        val sessionId: String? = sessionId
        val deviceId: String? = deviceId
        val channel: String? = channel
    }

    class EmailAuthRequest(token: String?) : AuthRequest() {
        val token: String? = token
    }
}
