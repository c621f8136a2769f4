package com.dalveren.app.network.request.chat;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.GetChatMsg;

import java.util.List;

/**
 * 从服务器端接收特定msgId的chat消息
 */
public class GetChatMsgRequest extends BaseRequest {

    /**
     * 需要加载的msgId。
     */
    public List<Long> msgIds;

    /**
     * 设置用于加载消息的业务。
     */
    public int bizId = 0;

    /**
     * Each load method sets this and then registers and sends immediately.
     */
    public boolean enabled = true;

    /**
     * Set by callers that fetch the bodies of media messages (the media viewer).
     */
    public boolean isMediaRequest = false;

    /**
     * Set by callers that fetch messages missing from the local store to rebuild a chat list.
     */
    public boolean isRecoverMode = false;

    public GetChatMsgRequest() {
    }

    /**
     * Registers the request so that its response finds it; callers set the fields first and call
     * send() afterwards.
     */
    public void prepare() {
        register();
    }

    @Override
    public TcpFrame buildPacket() {
        GetChatMsg.Builder builder = new GetChatMsg.Builder();
        builder.requestid(getId().getValueString())
                .biz_id(bizId)
                .msgid(msgIds);

        return new TcpFrame(73, builder.build().toByteArray());
    }

    public void loadMsgs(int bizId, List<Long> msgIds) {
        this.bizId = bizId;
        // The caller's list is stored, not copied, so changes to it before the packet is built
        // change what is sent.
        this.msgIds = msgIds;
        this.enabled = true;
        register();
        send();
    }

    public void loadMsgsWith(int bizId, List<Long> msgIds, boolean enabled) {
        this.bizId = bizId;
        this.msgIds = msgIds;
        this.enabled = enabled;
        register();
        send();
    }

    /**
     * bizId keeps its earlier value, which is 0 on a new instance.
     */
    public void loadMsgsByIds(List<Long> msgIds) {
        this.msgIds = msgIds;
        this.enabled = true;
        register();
        send();
    }

}
