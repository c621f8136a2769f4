/*
 * Loads chat message ids from the server around a cursor, sent as command 72 with chatid always 0.
 * The loaders store their arguments and then call setDirection. setDirection maps the Direction to
 * the around and chronological flags, registers the request and sends it, so it must be the last
 * step.
 */
package com.dalveren.app.network.request.chat;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.GetChatMsgid;

/**
 * 从服务器端接收chat消息
 */
public class GetChatMsgIdRequest extends BaseRequest {

    /** 消息方向 */
    public enum Direction {
        NEWER_AND_OLDER,
        NEWER_ONLY,
        OLDER_ONLY,
    }

    /** 当前的userId */
    public long userId;
    public long conversationId;
    /** 查询消息的cursor */
    public long cursor;
    public int limit;

    /** true=同时装入较旧和较新的消息 */
    public boolean around;
    /** true =按时间顺序添加新消息 */
    public boolean chronological;

    /** 设置用于加载消息的业务。*/
    public int bizId;

    public String convExtId;

    /**
     * Not put into the message. loadMsgsWith lets the caller clear it, and the other two loaders
     * set it to true.
     */
    public boolean enabled = true;

    public GetChatMsgIdRequest() {
    }

    @Override
    public TcpFrame buildPacket() {
        GetChatMsgid.Builder builder = new GetChatMsgid.Builder();
        builder.requestid(getId().getValueString())
               .userid(userId)
               .chatid(0L)
               .conversation_id(conversationId)
               .biz_id(bizId)
               .around(around)
               .chronological(chronological)
               .cursor(cursor)
               .limit(limit)
               .conv_ext_id(convExtId);

        return new TcpFrame(72,
            builder.build().toByteArray());
    }

    /**
     * Same as loadMsgsWith with no conv_ext_id and enabled true.
     */
    public void loadMsgs(int bizId, long conversationId, long cursor, Direction direction, int limit) {
        loadMsgsWith(bizId, conversationId, cursor, direction, limit, null, true);
    }

    public void loadMsgsWith(int bizId, long conversationId, long cursor, Direction direction, int limit, String convExtId, boolean enabled) {
        this.bizId = bizId;
        this.conversationId = conversationId;
        this.cursor = cursor;
        this.limit = limit;
        this.convExtId = convExtId;
        this.enabled = enabled;
        setDirection(direction);
    }

    /**
     * Sets userId but leaves bizId, conversationId and convExtId as they were, so a reused object
     * sends its earlier values for those fields.
     */
    public void loadMsgsByUserId(long userId, long cursor, Direction direction, int limit) {
        this.userId = userId;
        this.cursor = cursor;
        this.limit = limit;
        this.enabled = true;
        setDirection(direction);
    }
    
    /**
     * 设置消息加载的方向，并发送消息
     */
    public final void setDirection(Direction direction) {
        // NEWER_AND_OLDER gives around=true and chronological=false, NEWER_ONLY gives false and
        // true, and OLDER_ONLY gives false and false. A null direction throws from the switch
        // before register() and send() run.
        switch (direction) {
            case NEWER_AND_OLDER:
                around = true;
                chronological = false;
                break;

            case NEWER_ONLY:
                around = false;
                chronological = true;
                break;

            case OLDER_ONLY:
                around = false;
                chronological = false;
                break;
        }

        register();
        send();
    }

}
