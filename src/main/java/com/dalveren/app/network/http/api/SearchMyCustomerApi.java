package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.user.SearchMyCustomerResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Searches the seller's customers by keyword, one page at a time.
 */
public interface SearchMyCustomerApi {
    @GET("api/v4/shop/search_my_customer")
    Call<SearchMyCustomerResponse> searchMyCustomer(@Query("keyword") String keyword,
                                                    @Query("page_index") int pageIndex,
                                                    @Query("page_size") int pageSize,
                                                    @Query("need_deleted") boolean needDeleted);
}
