/*
 * Retrofit endpoint with one shared instance built from env.retrofit(), declaring a GET that sends
 * signature and user_id as query parameters.
 */
package com.dalveren.friends.phonecontact.net.api

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneResponse
import com.dalveren.friends.base.env.env
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PhoneContactApi {

    companion object {
        val instance: PhoneContactApi = env.retrofit().create(PhoneContactApi::class.java)
    }


    /**
     * Returns an unexecuted Call, so nothing is sent until the caller runs it.
     */
    @GET("api/v4/friends/get_user_phone")
    fun getUserPhone(@Query("signature") signature: String, @Query("user_id") userId: Long): Call<BaseDataResponse<GetUserPhoneResponse>>

}
