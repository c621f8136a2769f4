package com.dalveren.sz.sellersupport.chat.data.params;

import com.google.gson.JsonObject;
import com.dalveren.sdk.bean.BaseParams;
import com.dalveren.sdk.util.GsonUtil;

/** The shop page's route parameters: {"shopid": ..}. */
public class RNShopPageParams extends BaseParams {

    public final long shopid;

    public RNShopPageParams(long shopid) {
        this.shopid = shopid;
    }

    public JsonObject toJsonObject() {
        return GsonUtil.GSON.toJsonTree(this).getAsJsonObject();
    }
}
