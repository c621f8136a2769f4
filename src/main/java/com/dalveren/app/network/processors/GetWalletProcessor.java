/*
 * Handles the wallet reply. The bytes are parsed into ResponseWallet and the request is marked
 * done. On a zero or missing error code, the matching pending GetWalletRequest is removed and the
 * wallet is posted on the network bus. parseResponse does the same parsing through ResponseParser,
 * pairing the request id with the whole message so callers can match replies to requests.
 */
package com.dalveren.app.network.processors;

import android.util.Pair;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.request.GetWalletRequest;
import com.dalveren.app.manager.RequestManager;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBus.BusType;
import com.dalveren.protocol.action.ResponseWallet;

import java.io.IOException;

public class GetWalletProcessor extends ProcessorBase implements ResponseParser<ResponseWallet> {

    public GetWalletProcessor() {

    }

    @Override
    public int getCommandId() {
        return 226;
    }

    public static class WalletDependencies {
        public com.dalveren.app.util.EventBus eventBus;

        public WalletDependencies(com.dalveren.app.util.EventBus eventBus) {
            this.eventBus = eventBus;
        }
    }

    @Override
    public void processMessage(byte[] data, int dataLength) throws IOException {
        ResponseWallet responseWallet = NetworkProvider.wire.parseFrom(
                data,
                0,
                dataLength,
                ResponseWallet.class
        );
        onRequestDone(responseWallet.requestid);

        WalletDependencies d = ShopeeApplication.get().appComponent.walletProcessor();

        boolean apiFailed = false;
        // API fail
        if (responseWallet.errcode != null && responseWallet.errcode != 0) {
            apiFailed = true;
        }

        if (!apiFailed) {
            GetWalletRequest request = (GetWalletRequest) RequestManager.getInstance().removeRequest(responseWallet.requestid);
            // request done
            if (request != null) {
                // The first element of the pair is always 0 here.
                EventBus.post("CMD_GET_WALLET_SUCCESS", new BusEvent(new Pair<>(0, responseWallet.wallet)), BusType.NETWORK_BUS);
            }
        }
    }

    @Override
    public void onError(String requestId) {
        ShopeeApplication.get().appComponent.walletProcessor();
    }

    @Override
    public Pair<String, ResponseWallet> parseResponse(byte[] data) throws IOException {
        ResponseWallet responseWallet = NetworkProvider.wire.parseFrom(
                data,
                0,
                data.length,
                ResponseWallet.class
        );
        return new Pair<>(responseWallet.requestid, responseWallet);
    }

}
