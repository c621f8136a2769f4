package com.dalveren.app.network.request

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.user.UpdateUserProfileV2Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Updates the signed-in user's gender, birthday and cover through UserApi.updateProfile. Zero
 * (or null) leaves a field out of the request. The result is only logged.
 */
class UpdateProfileRequest {
    var genderCode = 0
    var birthdayStamp = 0
    var coverUrl: String? = null

    fun send() {
        val request = UpdateUserProfileV2Request(
            cover = coverUrl,
            birthTimestamp = birthdayStamp.takeIf { it != 0 },
            gender = genderCode.takeIf { it != 0 }
        )
        ShopeeApplication.get().appSession.getUserApi().updateProfile(request)
            .enqueue(object : Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    Logger2.debug("UpdateProfileRequest: ${response.code()} ${response.body()?.errorMsg}")
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    Logger2.d(t)
                }
            })
    }
}
