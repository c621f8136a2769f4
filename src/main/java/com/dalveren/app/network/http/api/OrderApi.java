/*
 * Retrofit interface for order lists and checkout data. Seller and buyer endpoints come in pairs,
 * each taking the same optional shop-id and source-list headers plus a typed body.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.chat.order.GetBuyerOrderListByIdsRequest;
import com.dalveren.app.network.http.data.chat.order.GetBuyerOrderListByIdsResponse;
import com.dalveren.app.network.http.data.chat.order.GetBuyerOrderListRequest;
import com.dalveren.app.network.http.data.chat.order.GetBuyerOrderListResponse;
import com.dalveren.app.network.http.data.chat.order.GetSellerOrderListByIdsRequest;
import com.dalveren.app.network.http.data.chat.order.GetSellerOrderListByIdsResponse;
import com.dalveren.app.network.http.data.chat.order.GetSellerOrderListRequest;
import com.dalveren.app.network.http.data.chat.order.GetSellerOrderListResponse;
import com.dalveren.app.network.http.data.order.GetCheckoutDetailRequestData;
import com.dalveren.app.network.http.data.order.GetCheckoutDetailResponse;
import com.dalveren.app.network.http.data.order.GetCheckoutListByIdsResponse;
import com.dalveren.app.network.http.data.order.GetCheckoutListRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OrderApi {
    @POST("api/v4/order/app/get_checkout_list_by_id_list")
    Call<GetCheckoutListByIdsResponse> getCheckoutListByIdList(@Body GetCheckoutListRequest getCheckoutListRequest);

    /**
     * Retrofit leaves out a header whose value is null, so a null shopId sends no sub-account shop
     * header. The same holds for the source list.
     */
    @POST("/api/v4/order/app/seller/get_order_list_by_id_list")
    Call<GetSellerOrderListByIdsResponse> getSellerOrderListByIdList(@Header("X-Subaccount-Shop-Id") Long shopId, @Header("X-Api-Src-List") String apiSourceList, @Body GetSellerOrderListByIdsRequest getSellerOrderListByIdsRequest);

    /**
     * Mirrors the seller by-id call, using the buyer path and buyer request and response types.
     */
    @POST("/api/v4/order/app/buyer/get_order_list_by_id_list")
    Call<GetBuyerOrderListByIdsResponse> getBuyerOrderListByIdList(@Header("X-Subaccount-Shop-Id") Long shopId, @Header("X-Api-Src-List") String apiSourceList, @Body GetBuyerOrderListByIdsRequest getBuyerOrderListByIdsRequest);

    /**
     * Lists orders by type rather than by id, with the same optional headers as the by-id calls.
     */
    @POST("/api/v4/order/app/seller/list_type_order_list")
    Call<GetSellerOrderListResponse> listSellerTypeOrderList(@Header("X-Subaccount-Shop-Id") Long shopId, @Header("X-Api-Src-List") String apiSourceList, @Body GetSellerOrderListRequest getSellerOrderListRequest);

    @POST("/api/v4/order/app/buyer/list_type_order_list")
    Call<GetBuyerOrderListResponse> listBuyerTypeOrderList(@Header("X-Subaccount-Shop-Id") Long shopId, @Header("X-Api-Src-List") String apiSourceList, @Body GetBuyerOrderListRequest getBuyerOrderListRequest);

    /**
     * No leading slash, so it resolves against the base URL path, like the checkout-list call.
     */
    @POST("api/v4/order/app/checkout_detail")
    Call<GetCheckoutDetailResponse> getCheckoutDetail(@Body GetCheckoutDetailRequestData getCheckoutDetailRequestData);
}
