package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.shop.GetShopResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user's own shop.
 */
public interface ShopApi {
    @GET("/api/v4/shop/get_shop_info")
    Call<GetShopResponse> getShop(@Query("need_total") Integer needTotal,
                                  @Query("need_deleted") Integer needDeleted);
}
