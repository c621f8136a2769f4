/*
 * Bus event carrying a shop id together with the request it belongs to.
 */
package com.dalveren.app.ui.product.add;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.network.request.BaseRequest;

public class ShopRequestEvent
    extends BusEvent
{
    public long shopId;
    public BaseRequest request;

    public ShopRequestEvent(long id, boolean flag, String s, ShopDetail detail, BaseRequest request)
    {
        shopId = id;
        this.request = request;
    }
}
