/*
 * Loads one product through ChatService.getProduct. requestData casts its request to
 * ProductParams, passes shop id, item id, code, bearer token, user id and flag, and returns
 * NetworkCallHelper.executeCall's result. Unlike the other tasks, it passes no content type
 * argument and keeps no Call in a field.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.dalveren.sz.sellersupport.chat.network.executor.NetworkCallHelper;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkRequestExecutor;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.service.ChatService;
import com.dalveren.sz.sellersupport.chat.network.service.RetrofitFactory;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

public class ProductTask extends NetworkRequestExecutor {

  public ChatService service;

  public ProductTask() {
    service = RetrofitFactory.getRetrofit().create(ChatService.class);
  }

  @Override
  public NetworkData requestData(Object request, RequestCallback callback) {
    // Throws ClassCastException for any request that is not a ProductParams.
    ProductParams params = (ProductParams) request;

    return NetworkCallHelper.executeCall(
        service.getProduct(
            params.shopId,
            params.itemId,
            params.code,
            "Bearer " + AppInfoUtil.getAccessToken(),
            AppInfoUtil.getUserId(),
            params.flag));
  }

  /**
   * Plain holder; code is passed to the service as is, so a null reaches getProduct unchanged.
   */
  public static class ProductParams {

    public long shopId;
    public long itemId;
    public String code;
    public boolean flag;

    public ProductParams(long shopId, long itemId, String code, boolean flag) {
      this.shopId = shopId;
      this.itemId = itemId;
      this.code = code;
      this.flag = flag;
    }
  }
}
