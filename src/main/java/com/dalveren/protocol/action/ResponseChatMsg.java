package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ResponseChatMsg protocol type.
 */
public final class ResponseChatMsg extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<ChatMsg> DEFAULT_MSG = Collections.emptyList();
    public static final Long DEFAULT_TIME_NOW = 0L;
    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;

    @ProtoField(tag = 1, label = Label.REPEATED, messageType = ChatMsg.class)
    public final List<ChatMsg> msg;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long time_now;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer errcode;

    private ResponseChatMsg(Builder builder) {
        this.msg = immutableCopyOf(builder.msg);
        this.time_now = builder.time_now;
        this.requestid = builder.requestid;
        this.errcode = builder.errcode;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseChatMsg)) return false;
        ResponseChatMsg o = (ResponseChatMsg) other;
        return equals(msg, o.msg)
                && equals(time_now, o.time_now)
                && equals(requestid, o.requestid)
                && equals(errcode, o.errcode);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (msg != null ? msg.hashCode() : 1);
            result = result * 37 + (time_now != null ? time_now.hashCode() : 0);
            result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseChatMsg> {

        public List<ChatMsg> msg;
        public Long time_now;
        public String requestid;
        public Integer errcode;

        public Builder() {
        }

        public Builder(ResponseChatMsg message) {
            super(message);
            if (message == null) return;
            this.msg = copyOf(message.msg);
            this.time_now = message.time_now;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
        }

        public Builder msg(List<ChatMsg> msg) {
            this.msg = checkForNulls(msg);
            return this;
        }

        public Builder time_now(Long time_now) {
            this.time_now = time_now;
            return this;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        @Override
        public ResponseChatMsg build() {
            return new ResponseChatMsg(this);
        }
    }
}
