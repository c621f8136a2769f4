/*
 * Fetches order information through the shared Retrofit ChatService. The constructor binds the
 * service; requestData casts its request to OrderInfoParams, builds a getOrderInfo call carrying a
 * JSON content type, a bearer token and the current user id, and returns whatever
 * NetworkCallHelper.executeCall yields for that call.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkCallHelper;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkRequestExecutor;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.service.ChatService;
import com.dalveren.sz.sellersupport.chat.network.service.RetrofitFactory;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

import retrofit2.Call;

public class OrderInfoTask extends NetworkRequestExecutor {

  public ChatService service;
  /**
   * Replaced on every requestData, so it only ever refers to the latest call.
   */
  public Call<OrderInfoEntity> call;

  public OrderInfoTask() {
    service = RetrofitFactory.getRetrofit().create(ChatService.class);
  }

  @Override
  public NetworkData requestData(Object request, RequestCallback callback) {
    // Any request that is not an OrderInfoParams fails here with a ClassCastException.
    OrderInfoParams params = (OrderInfoParams) request;
    call =
        service.getOrderInfo(
            "application/json",
            "Bearer " + AppInfoUtil.getAccessToken(),
            AppInfoUtil.getUserId(),
            params.flag,
            params.orderId,
            params.shopId);

    return NetworkCallHelper.executeCall(call);
  }

  public static class OrderInfoParams {

    public long orderId;
    public long shopId;
    public boolean flag;

    public OrderInfoParams(long orderId, long shopId, boolean flag) {
      this.orderId = orderId;
      this.shopId = shopId;
      this.flag = flag;
    }
  }
}
