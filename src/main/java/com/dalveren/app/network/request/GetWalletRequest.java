/*
 * Wallet query on the RequestCompat path: buildMessage gives a GetWallet with the request id and
 * wallet_type 0, and getRequestType gives 226.
 */
package com.dalveren.app.network.request;

import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.compat.RequestCompat;
import com.dalveren.protocol.action.GetWallet;
import com.squareup.wire.Message;

public class GetWalletRequest extends BaseRequest implements RequestCompat {
    @Override
    public Message buildMessage() {
        return new GetWallet.Builder()
                .requestid(getId().getValueString())
                .wallet_type(0)
                .build();
    }

    /**
     * Registers with RequestManager only after the frame has been handed to NetworkManager.
     */
    @Override
    public void send() {
        super.send();
        RequestManager.getInstance().addRequest(this);
    }

    @Override
    public int getRequestType() {
        return 226;
    }
}
