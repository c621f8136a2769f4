/*
 * Request body carrying the need_deleted_shop flag, which defaults to false.
 */
package com.dalveren.android.pluginchat.network.http.data.shopinfo;

import com.google.gson.annotations.SerializedName;

public final class ShopInfoRequest {
    @SerializedName("need_deleted_shop")
    private final boolean needDeletedShop;

    public ShopInfoRequest() {
        this.needDeletedShop = false;
    }

    /**
     * When bit 1 of mask is set, the argument is ignored and the flag is false; mask 0 keeps
     * needDeletedShop as given.
     */
    public ShopInfoRequest(boolean needDeletedShop, int mask) {
        boolean value;
        if ((mask & 1) != 0) {
            value = false;
        } else {
            value = needDeletedShop;
        }
        this.needDeletedShop = value;
    }
}
