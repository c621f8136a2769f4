/*
 * Declares the account endpoints as calls that each return a TypedRequest typed by its response
 * class: checking and changing a username, and reading and updating the profile.
 */
package com.dalveren.pluginaccount.network.http.api;

import com.dalveren.pluginaccount.helper.TypedRequest;
import com.dalveren.pluginaccount.network.http.data.BaseResponse2;
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameRequest2;
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameResponse2;
import com.dalveren.pluginaccount.network.http.data.CheckUsernameRequest2;
import com.dalveren.pluginaccount.network.http.data.CheckUsernameResponse2;
import com.dalveren.pluginaccount.network.http.data.IntegrationResponse;
import com.dalveren.pluginaccount.network.http.data.UpdateProfileRequest;

public interface AccountApi {
    TypedRequest<CheckUsernameResponse2> checkUsername(CheckUsernameRequest2 checkUsernameRequest2);

    TypedRequest<ChangeUsernameResponse2> changeUsername(ChangeUsernameRequest2 changeUsernameRequest2);

    /**
     * The only call here that takes no request body.
     */
    TypedRequest<IntegrationResponse> getProfile();

    /**
     * Typed as the plain BaseResponse2, so no result payload class is tied to a profile update.
     */
    TypedRequest<BaseResponse2> updateProfile(UpdateProfileRequest updateProfileRequest);
}
