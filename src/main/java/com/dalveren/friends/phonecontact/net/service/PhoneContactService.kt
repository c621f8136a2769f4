/*
 * Runs the user phone request synchronously on the caller's thread and returns the parsed body, or
 * null when the call fails.
 */
package com.dalveren.friends.phonecontact.net.service

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneRequest
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneResponse
import com.dalveren.friends.phonecontact.net.api.PhoneContactApi
import com.dalveren.sz.bizcommon.logger.AppLogger

class PhoneContactService {
    /**
     * The API instance is resolved on first use, not when the service is built.
     */
    private val contactFriendApi by lazy {
        PhoneContactApi.instance
    }

    companion object {

        val INSTANCE = PhoneContactService()
    }


    fun getUserPhone(request: GetUserPhoneRequest): BaseDataResponse<GetUserPhoneResponse>? {
        return try {
            // execute() blocks the current thread, and Retrofit's body() is null for a
            // non-successful HTTP status, so null can come back without an exception.
            return contactFriendApi.getUserPhone(request.signature, request.userId)
                    .execute().body()
        } catch (e: java.lang.Exception) {
            AppLogger.printException(e, "getUserPhone failed")
            null
        }
    }


}
