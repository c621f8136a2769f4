package com.dalveren.sz.sellersupport.chat.data.params;

import com.google.gson.JsonObject;
import com.dalveren.sdk.bean.BaseParams;
import com.dalveren.sdk.util.GsonUtil;

/** The product page's route parameters: {"shopid": .., "itemid": ..}. */
public class RNProductPageParams extends BaseParams {

    public final long shopid;
    public final long itemid;

    public RNProductPageParams(long shopid, long itemid) {
        this.shopid = shopid;
        this.itemid = itemid;
    }

    public JsonObject toJsonObject() {
        return GsonUtil.GSON.toJsonTree(this).getAsJsonObject();
    }
}
