/*
 * Handles the reply to an attribute-match request. It parses ResponseMatchAttribute and marks the
 * request done. A nonzero code posts an error event carrying the server's code; otherwise, when a
 * pending MatchItemAttributeRequest is found, a success event carries the request id. Transport
 * failures post the same error topic with -100.
 */
package com.dalveren.app.network.processors;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AttributeCacheStore;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.request.MatchItemAttributeRequest;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.protocol.action.ResponseMatchAttribute;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBus.BusType;
import com.ixtefen.android.appkit.tools.AppKitTools;

import java.io.IOException;

public class MatchAttributeProcessor extends ProcessorBase {

    public MatchAttributeProcessor() {
    }

    @Override
    public int getCommandId() {
        return 238;
    }

    public static class MatchAttributeDependencies {

        public com.dalveren.app.util.EventBus eventBus;
        public final UiEventBus attributeHelper;
        public final AttributeCacheStore attributeStore;

        public MatchAttributeDependencies(com.dalveren.app.util.EventBus eventBus, UiEventBus uiEventBus, AttributeCacheStore attributeStore) {
            this.eventBus = eventBus;
            this.attributeHelper = uiEventBus;
            this.attributeStore = attributeStore;
        }
    }

    @Override
    public void processMessage(byte[] data, int dataLength) throws IOException {
        ResponseMatchAttribute responseMatchAttribute = NetworkProvider.wire.parseFrom(data, 0, dataLength, ResponseMatchAttribute.class);
        onRequestDone(responseMatchAttribute.requestid);

        MatchAttributeDependencies d = ShopeeApplication.get().appComponent.networkSyncProcessor();

        boolean apiFailed = false;

        // API fail
        if (AppKitTools.toInt(responseMatchAttribute.errcode) != 0) {
            // The event carries the raw errcode field, not the int that the check above converted
            // it to.
            EventBus.post("CMD_MATCH_ATTRIBUTE_ERROR", new BusEvent(responseMatchAttribute.errcode), BusType.NETWORK_BUS);
            apiFailed = true;
        }

        if (!apiFailed) {
            // removeRequest both finds and drops the pending entry, so a repeated reply with the
            // same id finds nothing and posts no success.
            MatchItemAttributeRequest request = (MatchItemAttributeRequest) RequestManager.getInstance().removeRequest(responseMatchAttribute.requestid);
            // request done
            if (request != null) {
                // Only the request id is posted; the reply's other fields are not passed on.
                EventBus.post("CMD_MATCH_ATTRIBUTE_SUCCESS", new BusEvent(responseMatchAttribute.requestid), BusType.NETWORK_BUS);
            }
        }
    }

    @Override
    public void onError(String requestId) {
        MatchAttributeDependencies d = ShopeeApplication.get().appComponent.networkSyncProcessor();
        // Listeners of this topic get -100 for a transport failure and the server's code
        // otherwise, so they cannot tell the two apart by topic.
        EventBus.post("CMD_MATCH_ATTRIBUTE_ERROR", new BusEvent(Integer.valueOf(-100)), BusType.NETWORK_BUS);
    }
}
