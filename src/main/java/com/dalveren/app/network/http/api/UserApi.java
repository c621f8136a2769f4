package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.user.BlockUserRequest;
import com.dalveren.app.network.http.data.user.BlockUserResponse;
import com.dalveren.app.network.http.data.user.ChangeUsernameRequest;
import com.dalveren.app.network.http.data.user.ChangeUsernameResponse;
import com.dalveren.app.network.http.data.user.CheckUsernameRequest;
import com.dalveren.app.network.http.data.user.CheckUsernameResponse;
import com.dalveren.app.network.http.data.user.GetBlockUserListResponse;
import com.dalveren.app.network.http.data.user.UpdateUserProfileV2Request;
import com.dalveren.app.network.request.FollowAllRequest;
import com.dalveren.app.network.request.FollowContactRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The user's own account: profile, username, blocked users and follows.
 */
public interface UserApi {
    @POST("/api/v4/account/update_profile")
    Call<BaseResponse> updateProfile(@Body UpdateUserProfileV2Request request);

    @POST("/api/v4/account/management/check_username")
    Call<CheckUsernameResponse> checkUsername(@Body CheckUsernameRequest request);

    @POST("/api/v4/account/management/change_username")
    Call<ChangeUsernameResponse> changeUsername(@Body ChangeUsernameRequest request);

    @GET("/api/v4/user/get_block_user_list")
    Call<GetBlockUserListResponse> getBlockUserList();

    @POST("/api/v4/user/block_user")
    Call<BlockUserResponse> blockUser(@Body BlockUserRequest request);

    @POST("/api/v4/user/follow_all")
    Call<BaseResponse> followAll(@Body FollowAllRequest request);

    @POST("/api/v4/user/follow_contact")
    Call<BaseResponse> followContact(@Body FollowContactRequest request);
}
