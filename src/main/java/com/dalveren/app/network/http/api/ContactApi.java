package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.contact.AddEmailContactListRequest;
import com.dalveren.app.network.http.data.contact.AddFacebookContactListRequest;
import com.dalveren.app.network.http.data.contact.AddPhoneContactListRequest;
import com.dalveren.app.network.http.data.contact.BaseAddContactListResponse;
import com.dalveren.app.network.http.data.contact.BaseDeleteContactListResponse;
import com.dalveren.app.network.http.data.contact.DeleteAllContactsRequest;
import com.dalveren.app.network.http.data.contact.DeleteEmailContactListRequest;
import com.dalveren.app.network.http.data.contact.DeleteFacebookContactListRequest;
import com.dalveren.app.network.http.data.contact.DeletePhoneContactListRequest;
import com.dalveren.app.network.http.data.contact.GetUpdatedContactListResponse;
import com.dalveren.app.network.http.data.contact.GetUserContactBriefListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The contact lists that ContactInteractor fetches: a page of contact briefs of one list type,
 * and the phone contacts matched to users since the last sync; and the uploads and removals of
 * UpdateContactInteractor, by contact source.
 * The tree names no endpoint or query names for these calls: the paths and parameter names
 * below are guesses.
 */
public interface ContactApi {

    @GET("api/v4/contact/get_contact_brief_list")
    Call<GetUserContactBriefListResponse> getContactBriefList(@Query("offset") Integer offset,
            @Query("limit") Integer limit, @Query("list_type") Integer listType);

    @GET("api/v4/contact/get_updated_contact_list")
    Call<GetUpdatedContactListResponse> getUpdatedContactList(@Query("last_sync_time") Integer lastSyncTime,
            @Query("list_type") Integer listType);

    @POST("api/v4/contact/add_phone_contacts")
    Call<BaseAddContactListResponse> addPhoneContacts(@Body AddPhoneContactListRequest request);

    @POST("api/v4/contact/add_email_contacts")
    Call<BaseAddContactListResponse> addEmailContacts(@Body AddEmailContactListRequest request);

    @POST("api/v4/contact/add_facebook_contacts")
    Call<BaseAddContactListResponse> addFacebookContacts(@Body AddFacebookContactListRequest request);

    @POST("api/v4/contact/delete_phone_contacts")
    Call<BaseDeleteContactListResponse> deletePhoneContacts(@Body DeletePhoneContactListRequest request);

    @POST("api/v4/contact/delete_email_contacts")
    Call<BaseDeleteContactListResponse> deleteEmailContacts(@Body DeleteEmailContactListRequest request);

    @POST("api/v4/contact/delete_facebook_contacts")
    Call<BaseDeleteContactListResponse> deleteFacebookContacts(@Body DeleteFacebookContactListRequest request);

    @POST("api/v4/contact/delete_all_contacts")
    Call<BaseDeleteContactListResponse> deleteAllContacts(@Body DeleteAllContactsRequest request);
}
