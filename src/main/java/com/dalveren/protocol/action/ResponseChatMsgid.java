package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ResponseChatMsgid protocol type.
 */
public final class ResponseChatMsgid extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_REQUESTID = "";
    public static final List<Long> DEFAULT_MSGID = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 3, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> msgid;

    private ResponseChatMsgid(Builder builder) {
        this.errcode = builder.errcode;
        this.requestid = builder.requestid;
        this.msgid = immutableCopyOf(builder.msgid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseChatMsgid)) return false;
        ResponseChatMsgid o = (ResponseChatMsgid) other;
        return equals(errcode, o.errcode)
                && equals(requestid, o.requestid)
                && equals(msgid, o.msgid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (msgid != null ? msgid.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseChatMsgid> {

        public Integer errcode;
        public String requestid;
        public List<Long> msgid;

        public Builder() {
        }

        public Builder(ResponseChatMsgid message) {
            super(message);
            if (message == null) return;
            this.errcode = message.errcode;
            this.requestid = message.requestid;
            this.msgid = copyOf(message.msgid);
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder msgid(List<Long> msgid) {
            this.msgid = checkForNulls(msgid);
            return this;
        }

        @Override
        public ResponseChatMsgid build() {
            return new ResponseChatMsgid(this);
        }
    }
}
