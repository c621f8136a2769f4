/*
 * Builds a shop-balance query whose only field is the request id, wrapped in a frame with command
 * 0x32; no method here sends it, so callers call send themselves.
 */
package com.dalveren.app.network.request.income;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.GetShopBalance;

public class GetShopBalanceRequest extends BaseRequest {

    public GetShopBalanceRequest() {
    }

    @Override
    public TcpFrame buildPacket() {
        GetShopBalance.Builder builder = new GetShopBalance.Builder();
        builder.requestid(getId().getValueString());
        return (new TcpFrame(0x32, builder.build().toByteArray()));
    }

}
