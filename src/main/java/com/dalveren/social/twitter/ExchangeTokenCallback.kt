/*
 * Handles the reply to the access-token exchange. On HTTP success with a payload, it saves the
 * tokens, screen name and user id into the manager's preferences and then passes the data to the
 * manager's current callback. Any other outcome goes to onError2.
 */
package com.dalveren.social.twitter

import androidx.core.content.edit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExchangeTokenCallback(private val manager: TwitterAuthManager) :
    Callback<BaseResponse<AccessTokenData>> {

    override fun onResponse(
        call: Call<BaseResponse<AccessTokenData>>,
        response: Response<BaseResponse<AccessTokenData>>,
    ) {
        val data = response.body()?.data
        // The envelope's error code is not checked here.
        if (response.isSuccessful && data != null) {
            manager.pref.edit {
                // A null value given to putString removes the key, so isLoggedIn then reports
                // false.
                putString("access_token", data.oauthToken)
                putString("access_token_secret", data.oauthTokenSecret)
                putString("screen_name", data.screenName)
                // A missing user id is stored as 0.
                putLong("user_id", data.userId ?: 0L)
            }
            manager.callback?.onSuccess2(data)
        } else {
            manager.callback?.onError2("exchangeToken : ${response.code()}\n${response.body()}")
        }
    }

    override fun onFailure(call: Call<BaseResponse<AccessTokenData>>, t: Throwable) {
        manager.callback?.onError2("exchangeToken : " + t.message)
    }
}
