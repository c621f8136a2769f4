/*
 * Builds and sends the request for a user's private chat list, either the newest page from a
 * timestamp or a given set of chat ids. requestRecent and requestByIds fill the fields, register
 * the request with RequestManager and send it. buildPacket then packs requestid, last_timestamp,
 * start_from_old and pchatid into a frame with command 201.
 */
package com.dalveren.app.network.request.chatP2P;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.GetPchatList;

import java.util.List;

public class GetPchatListRequest extends BaseRequest {

    public long sinceId;
    /**
     * Stays null unless requestRecent sets it, so packets from requestByIds carry no timestamp or
     * direction, and packets from requestRecent carry no id list.
     */
    public Integer lastTimestamp = null;
    public Boolean startFromOld = null;
    public List<Long> pchatIds = null;
    public boolean reset = true;
    /** The user whose chats these are. */
    public long userId;

    public GetPchatListRequest() {
    }

    @Override
    public TcpFrame buildPacket() {
        GetPchatList.Builder builder = new GetPchatList.Builder();
        builder.requestid(getId().getValueString())
                .last_timestamp(lastTimestamp)
                .start_from_old(startFromOld)
                .pchatid(pchatIds)
                .build();
        return new TcpFrame(201, builder.build().toByteArray());
    }

    public void requestRecent(int lastTimestamp, boolean startFromOld, long sinceId) {
        this.lastTimestamp = lastTimestamp;
        this.startFromOld = startFromOld;
        this.sinceId = sinceId;
        RequestManager.getInstance().addRequest(this);
        send();
    }

    public void requestByIds(List<Long> pchatIds, long sinceId) {
        this.pchatIds = pchatIds;
        this.sinceId = sinceId;
        this.reset = true;
        RequestManager.getInstance().addRequest(this);
        send();
    }

    /** Fetches the chats with these ids for the user userId, as requestByIds does. */
    public void requestList(List<Long> pchatIds, long userId) {
        this.userId = userId;
        // Passes the current sinceId field on unchanged; userId is stored, but buildPacket does
        // not put it in the packet.
        requestByIds(pchatIds, sinceId);
    }

}
