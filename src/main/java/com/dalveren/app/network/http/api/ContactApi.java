package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.contact.GetUpdatedContactListResponse;
import com.dalveren.app.network.http.data.contact.GetUserContactBriefListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The contact lists that ContactInteractor fetches: a page of contact briefs of one list type,
 * and the phone contacts matched to users since the last sync.
 * The tree names no endpoint or query names for these two calls: the paths and parameter names
 * below are guesses.
 */
public interface ContactApi {

    @GET("api/v4/contact/get_contact_brief_list")
    Call<GetUserContactBriefListResponse> getContactBriefList(@Query("offset") Integer offset,
            @Query("limit") Integer limit, @Query("list_type") Integer listType);

    @GET("api/v4/contact/get_updated_contact_list")
    Call<GetUpdatedContactListResponse> getUpdatedContactList(@Query("last_sync_time") Integer lastSyncTime,
            @Query("list_type") Integer listType);
}
