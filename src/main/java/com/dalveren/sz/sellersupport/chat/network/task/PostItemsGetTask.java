/*
 * Posts a list of item and model id pairs to the getPostItems endpoint and returns the resulting
 * product entries. PostItemsRequest wraps the caller's list in Items. requestData serializes that
 * wrapper with toJson into a UTF-8 JSON body, adds the JSON content type, bearer token and user
 * id, and hands the call to NetworkCallHelper.executeCall.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.dalveren.sdk.bean.BaseParams;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkCallHelper;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkRequestExecutor;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.service.ChatService;
import com.dalveren.sz.sellersupport.chat.network.service.RetrofitFactory;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class PostItemsGetTask extends NetworkRequestExecutor {

  public ChatService service;
  /**
   * Kept from the latest requestData; each call overwrites it.
   */
  public Call<List<ProductItemEntity>> call;

  public PostItemsGetTask() {
    service = RetrofitFactory.getRetrofit().create(ChatService.class);
  }

  @Override
  public NetworkData requestData(Object request, RequestCallback callback) {
    PostItemsRequest postItemsRequest = (PostItemsRequest) request;
    // The body is serialized here at call time, and Items holds the caller's list itself, so
    // changes made to that list after building the request are still sent.
    call = service.getPostItems(
        "application/json",
        "Bearer " + AppInfoUtil.getAccessToken(),
        AppInfoUtil.getUserId(),
        postItemsRequest.flag,
        RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
            postItemsRequest.body.toJson()));
    return NetworkCallHelper.executeCall(call);
  }
  
  public static class PostItemsRequest {

    public Items body;
    public boolean flag;

    public PostItemsRequest(List<Item> mItems, boolean flag) {
      this.body = new Items(mItems);
      this.flag = flag;
    }
  }

  /**
   * Wrapper whose toJson output becomes the whole request body.
   */
  public static class Items extends BaseParams {

    public List<Item> items;

    public Items(List<Item> items) {
      this.items = items;
    }
  }

  public static class Item extends BaseParams {
    public long item_id;
    public long model_id;

    public Item(long item_id, long model_id) {
      this.item_id = item_id;
      this.model_id = model_id;
    }
  }
}
