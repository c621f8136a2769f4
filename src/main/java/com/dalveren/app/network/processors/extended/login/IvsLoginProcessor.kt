/*
 * Decodes an IVS login response and always forwards it to the login result handler, with no branch
 * on errcode. It removes the matching pending request and uses that request to choose the code
 * passed along with the response.
 */
package com.dalveren.app.network.processors.extended.login

import android.util.Pair
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.extended.ExtendedProcessor2
import com.dalveren.app.network.request.login.IvsLoginRequest
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ResponseIVSLogin
import com.squareup.wire.Message
import java.io.IOException

class IvsLoginProcessor : ExtendedProcessor2<ResponseIVSLogin> {
    @Throws(IOException::class)
    override fun parseResponse(bytes: ByteArray?): Pair<String, ResponseIVSLogin> {
        val result = NetworkProvider.wire.parseFrom(
            bytes, 0, bytes?.size ?: 0, ResponseIVSLogin::class.java)
        return Pair(result.requestid, result)
    }

    override fun handleResponse(requestId: String?, message: Message?) {
        val result = message as ResponseIVSLogin?
        result?.let {
            // Only the error, token, account and timestamp fields are copied. OTP, email and IVS
            // fields stay unset in this ResponseCommon.
            val common = ResponseCommon.Builder()
                .requestid(it.requestid)
                .errcode(it.errcode)
                .err_message(it.err_message)
                .token(it.token)
                .userid(it.acc?.userid)
                .shopid(it.acc?.shopid)
                .country(it.acc?.country)
                .acc(it.acc)
                .timestamp(it.timestamp)
                .build()
            // The pending request is removed here. If the result is an IvsLoginRequest, its
            // ivsFlowType is used; null or any other type falls back to 2.
            val request = RequestManager.getInstance().removeRequest(it.requestid)
            val socialConnectorType = if (request is IvsLoginRequest) {
                request.ivsFlowType
            } else {
                2
            }
            val shopeeApplication = ShopeeApplication.get()
            shopeeApplication.appSession.loginResultHandler().onLoginResponse(common, socialConnectorType)
        }
    }

    override fun getCommandId2(): Int {
        return 12
    }

    override fun getProcessType(): Int {
        return 2
    }
}
