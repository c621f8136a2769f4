/*
 * Reacts to a TCP disconnect notice by queuing background resync work for chat badges and
 * livestream status, then posting TCP_DISCONNECTED on the network bus. The message bytes and seq
 * are never read.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.manager.DeferredActionTask;
import com.dalveren.app.manager.LivestreamStatusResyncManager;
import com.dalveren.app.manager.DeferredInitTask;

import org.androidannotations.api.BackgroundExecutor;

import java.io.IOException;

public class TcpDisconnectProcessor extends ProcessorBase {

    @Override
    public int getCommandId() {
        return 236;
    }

    @Override
    public void processMessage(byte[] data, int seq) throws IOException {
        ChatBadgeResyncManager chatBadgeResyncManager = ShopeeApplication.getInstance().appSession.getChatBadgeResyncManager();
        // The last argument is the executor's serial key. Tasks with the same key run one after
        // another; the two tasks here use different keys, so they may run side by side.
        BackgroundExecutor.execute(new DeferredActionTask(chatBadgeResyncManager), null, 0L, "ChatBadgeResyncManager");
        LivestreamStatusResyncManager livestreamStatusResyncManager = ShopeeApplication.getInstance().appSession.getLivestreamStatusResyncManager();
        BackgroundExecutor.execute(new DeferredInitTask(livestreamStatusResyncManager), null, 0L, "ChatLivestreamStatusResyncManager");
        // Posted right after queuing, so listeners may see it before either resync finishes.
        EventBus.post("TCP_DISCONNECTED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
    }
}
