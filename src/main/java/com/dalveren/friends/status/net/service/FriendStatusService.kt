package com.dalveren.friends.status.net.service

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings
import com.dalveren.friends.base.env.env
import com.dalveren.friends.status.net.api.FriendStatusApi
import com.dalveren.friends.status.net.bean.FriendCampaignResponse
import com.dalveren.friends.status.net.bean.GetRedDotInfoResponse
import com.dalveren.friends.status.net.bean.RedDotEventSourceType
import com.dalveren.sz.bizcommon.logger.AppLogger
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import java.io.IOException

/**
 * Blocking calls to the friends' status server; callers stay off the main thread. The nullable
 * calls log a failure and give null; the others throw it.
 */
class FriendStatusService {

    companion object {
        val INSTANCE = FriendStatusService()
    }

    /** The privacy toggle of hiding the user from the friends found through their contacts. */
    private interface HideFromContactApi {
        @GET("api/v1/privacy_toggle/get_hide_from_contact")
        fun getHideFromContact(): Call<BaseDataResponse<GetHideFromContactResponse>>

        @POST("api/v1/privacy_toggle/set_hide_from_contact")
        fun setHideFromContact(@Body request: SetHideFromContactRequest): Call<BaseResponse>
    }

    private val api: FriendStatusApi by lazy { FriendStatusApi.instance }

    private val hideFromContactApi: HideFromContactApi by lazy {
        env.retrofit(FriendStatusApi.BASE_URL).create(HideFromContactApi::class.java)
    }

    fun getHideFromContact(): BaseDataResponse<GetHideFromContactResponse>? = try {
        hideFromContactApi.getHideFromContact().execute().body()
    } catch (e: Exception) {
        AppLogger.exception(e, "getHideFromContact error")
        null
    }

    fun setHideFromContact(request: SetHideFromContactRequest): BaseResponse =
        hideFromContactApi.setHideFromContact(request).execute().body()
            ?: throw IOException("setHideFromContact: no response")

    fun getFriendsStatusSettings(): BaseDataResponse<FriendStatusSettings> =
        api.getFriendsStatusSettings().execute().body()
            ?: throw IOException("getFriendsStatusSettings: no response")

    fun getStatusBubbleDisplayInfo(type: RedDotEventSourceType): BaseDataResponse<GetRedDotInfoResponse>? = try {
        api.getStatusBubbleDisplayInfo(type.value).execute().body()
    } catch (e: Exception) {
        AppLogger.exception(e, "getStatusBubbleDisplayInfo error")
        null
    }

    fun getCampaignInfo(): BaseDataResponse<FriendCampaignResponse>? = try {
        api.getCampaignInfo().execute().body()
    } catch (e: Exception) {
        AppLogger.exception(e, "getCampaignInfo error")
        null
    }
}
