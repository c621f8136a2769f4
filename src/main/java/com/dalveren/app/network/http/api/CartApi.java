/*
 * Retrofit interface for the cart: item count, adding an item, and shop orders in the cart.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.chat.AddToCartRequest;
import com.dalveren.app.network.http.data.chat.AddToCartResponse;
import com.dalveren.app.network.http.data.chat.GetAllCartOrdersRequest;
import com.dalveren.app.network.http.data.chat.GetAllCartOrdersResponse;
import com.dalveren.app.network.http.data.chat.GetCartCountResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CartApi {
    /**
     * A leading slash makes Retrofit resolve this from the host root, not from the base URL's
     * path. The POST has no body argument, so it is sent with an empty body.
     */
    @POST("/api/v4/cart/get_item_count")
    Call<GetCartCountResponse> getItemCount();

    @POST("/api/v4/cart/add_to_cart")
    Call<AddToCartResponse> addToCart(@Body AddToCartRequest request);

    /**
     * Takes a typed request and returns the orders grouped per shop, as the response type names
     * them.
     */
    @POST("/api/v4/cart/get_shop_order")
    Call<GetAllCartOrdersResponse> getShopOrder(@Body GetAllCartOrdersRequest getAllCartOrdersRequest);
}
