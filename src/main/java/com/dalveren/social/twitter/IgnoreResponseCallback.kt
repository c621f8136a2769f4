/*
 * A Retrofit callback that drops both responses and failures. logout uses it because nothing waits
 * on the invalidation result.
 */
package com.dalveren.social.twitter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IgnoreResponseCallback : Callback<BaseResponse<Any>> {
    override fun onResponse(
        call: Call<BaseResponse<Any>>,
        response: Response<BaseResponse<Any>>
    ) = Unit

    override fun onFailure(
        call: Call<BaseResponse<Any>>,
        t: Throwable
    ) = Unit
}
