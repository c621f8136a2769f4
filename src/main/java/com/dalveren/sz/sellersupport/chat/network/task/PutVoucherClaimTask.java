/*
 * Claims a voucher through ChatService.putVoucherClaim. The caller builds a Data, whose
 * constructor turns shop id, voucher code, source and group id into a JSON request body once, up
 * front. requestData then casts the request to Data and sends that body through
 * NetworkCallHelper.executeCall, along with the claim id, flag, JSON content type, bearer token
 * and user id.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.sdk.bean.BaseParams;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkCallHelper;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkRequestExecutor;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.service.ChatService;
import com.dalveren.sz.sellersupport.chat.network.service.RetrofitFactory;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PutVoucherClaimTask extends NetworkRequestExecutor {

  public ChatService service;

  public PutVoucherClaimTask() {
    service = RetrofitFactory.getRetrofit().create(ChatService.class);
  }

  @Override
  public NetworkData requestData(Object request, RequestCallback callback) {
    Data data = (Data) request;
    return NetworkCallHelper.executeCall(
        service.putVoucherClaim(
            data.id,
            data.body,
            "application/json",
            "Bearer " + AppInfoUtil.getAccessToken(),
            AppInfoUtil.getUserId(),
            data.flag));
  }

  public static class Data {

    public long id;
    public boolean flag;
    /**
     * Built in the constructor, so the claim payload is fixed when the Data is created.
     */
    public RequestBody body;

    public Data(
        long id, long shopId, String voucherCode, String source, String groupId, boolean flag) {
      this.id = id;
      this.flag = flag;
      Params params = new Params(shopId, voucherCode, source, groupId);
      // params is serialized twice, once for this log line and once for the body below.
      Logger.log("VoucherView- claim data build- " + params.toJson());

      this.body =
          RequestBody.create(
              MediaType.parse("application/json;charset=UTF-8"), params.toJson());
    }

    /**
     * Non-static inner class, so each Params is tied to the enclosing Data instance that created
     * it.
     */
    public class Params extends BaseParams {

      public long shop_id;
      public String voucher_code;
      public String source;
      public String group_id;

      public Params(long shop_id, String voucher_code, String source, String group_id) {
        this.shop_id = shop_id;
        this.voucher_code = voucher_code;
        this.source = source;
        this.group_id = group_id;
      }
    }
  }
}
