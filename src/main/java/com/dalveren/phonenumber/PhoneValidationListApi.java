/*
 * Retrofit interface with one GET call that fetches the phone validation list as a
 * GetPhoneValidationListResponse.
 */
package com.dalveren.phonenumber;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PhoneValidationListApi {
    @GET("api/v4/account/basic/get_phone_validation_list")
    Call<GetPhoneValidationListResponse> getPhoneValidationList();
}
