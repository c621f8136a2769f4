/*
 * Retrofit interface for notification actions: loading ids, contents and folder previews; marking
 * actions as read; removing actions and activities; and reading and setting email toggles. Paths
 * with a leading slash resolve from the host root, and the others resolve relative to the base
 * URL's path.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.ActionGetFolderPreview;
import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.RemoveActionData;
import com.dalveren.app.network.http.data.noti.GetActivityListRequestData;
import com.dalveren.app.network.http.data.noti.GetActivityListResponse;
import com.dalveren.app.network.http.data.noti.GetEmailToggleListResponse;
import com.dalveren.app.network.http.data.noti.MarkActionCateListAsReadRequest;
import com.dalveren.app.network.http.data.noti.MarkActionListAsReadRequest;
import com.dalveren.app.network.http.data.noti.RemoveActivityRequestData;
import com.dalveren.app.network.http.data.noti.RemoveActivityResponse;
import com.dalveren.app.network.http.data.noti.ResponseActionContentListV4;
import com.dalveren.app.network.http.data.noti.ResponseActionGetFolderPreviewV4;
import com.dalveren.app.network.http.data.noti.ResponseActionIdListV4;
import com.dalveren.app.network.http.data.noti.ResponseCommonV4;
import com.dalveren.app.network.http.data.noti.SetEmailToggleRequest;
import com.dalveren.protocol.action.ActionGetContent;
import com.dalveren.protocol.action.ActionGetIdList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface NotificationApi {
    /**
     * Leading slash: resolved from the host root, as is setEmailToggle.
     */
    @GET("/api/v4/notification/get_email_toggle_list")
    Call<GetEmailToggleListResponse> getEmailToggleList();

    /**
     * The body is a protocol message type, serialized by whatever converter the Retrofit instance
     * uses.
     */
    @POST("api/v4/notification/get_action_content_list")
    Call<ResponseActionContentListV4> getActionContentList(@Body ActionGetContent request);

    @POST("api/v4/notification/get_action_id_list")
    Call<ResponseActionIdListV4> getActionIdList(@Body ActionGetIdList request);

    /**
     * Folder previews come back in the V4 response wrapper, like the id and content lists.
     */
    @POST("api/v4/notification/get_action_folder_preview")
    Call<ResponseActionGetFolderPreviewV4> getActionFolderPreview(@Body ActionGetFolderPreview request);

    /**
     * Marks individual actions as read, while the next method marks whole categories; both return
     * only a base response.
     */
    @POST("api/v4/notification/mark_action_list_as_read")
    Call<BaseResponse> markActionListAsRead(@Body MarkActionListAsReadRequest markActionListAsReadRequest);

    @POST("api/v4/notification/mark_action_cate_list_as_read")
    Call<BaseResponse> markActionCateListAsRead(@Body MarkActionCateListAsReadRequest markActionCateListAsReadRequest);

    /**
     * Removing an action returns the common V4 response, not a base response.
     */
    @POST("api/v4/notification/remove_action")
    Call<ResponseCommonV4> removeAction(@Body RemoveActionData removeActionData);

    /**
     * Activity lists and activity removal use their own request and response types, separate from
     * the action endpoints.
     */
    @POST("api/v4/notification/get_activity_list")
    Call<GetActivityListResponse> getActivityList(@Body GetActivityListRequestData getActivityListRequestData);

    @POST("/api/v4/notification/set_email_toggle")
    Call<BaseResponse> setEmailToggle(@Body SetEmailToggleRequest setEmailToggleRequest);

    /**
     * No leading slash, so it is resolved against the base URL path, unlike the email toggle
     * endpoints.
     */
    @POST("api/v4/notification/remove_activity")
    Call<RemoveActivityResponse> removeActivity(@Body RemoveActivityRequestData removeActivityRequestData);
}
