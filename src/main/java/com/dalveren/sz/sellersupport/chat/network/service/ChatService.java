package com.dalveren.sz.sellersupport.chat.network.service;

import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.NullEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The seller-support web chat API under RetrofitFactory's base URL (".../webchat/"). Every call
 * carries the user's bearer token and id; isSeller says which side of the chat asks.
 */
public interface ChatService {

  /** A voucher of a shop by its promotion id and code. */
  @GET("api/v1/vouchers/{promotion_id}")
  Call<GetVoucherResponseEntity> getProduct(
      @Path("promotion_id") long promotionId,
      @Query("shop_id") long shopId,
      @Query("voucher_code") String voucherCode,
      @Header("Authorization") String authorization,
      @Header("X-User-Id") long userId,
      @Query("is_seller") boolean isSeller);

  /** Claims the voucher; the body names shop, code, source and group. */
  @PUT("api/v1/vouchers/{promotion_id}/claim")
  Call<NullEntity> putVoucherClaim(
      @Path("promotion_id") long promotionId,
      @Body RequestBody body,
      @Header("Content-Type") String contentType,
      @Header("Authorization") String authorization,
      @Header("X-User-Id") long userId,
      @Query("is_seller") boolean isSeller);

  @GET("api/v1/orders/{order_id}")
  Call<OrderInfoEntity> getOrderInfo(
      @Header("Content-Type") String contentType,
      @Header("Authorization") String authorization,
      @Header("X-User-Id") long userId,
      @Query("is_seller") boolean isSeller,
      @Path("order_id") long orderId,
      @Query("shop_id") long shopId);

  /** Item details for a list of item and model id pairs. */
  @POST("api/v1/items")
  Call<List<ProductItemEntity>> getPostItems(
      @Header("Content-Type") String contentType,
      @Header("Authorization") String authorization,
      @Header("X-User-Id") long userId,
      @Query("is_seller") boolean isSeller,
      @Body RequestBody body);
}
