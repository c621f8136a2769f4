package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the SetChatLastRead protocol type.
 */
public final class SetChatLastRead extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_USERID = 0L;
    public static final Long DEFAULT_MSGID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long userid;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long msgid;

    private SetChatLastRead(Builder builder) {
        this.requestid = builder.requestid;
        this.userid = builder.userid;
        this.msgid = builder.msgid;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SetChatLastRead)) return false;
        SetChatLastRead o = (SetChatLastRead) other;
        return equals(requestid, o.requestid)
                && equals(userid, o.userid)
                && equals(msgid, o.msgid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (msgid != null ? msgid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetChatLastRead> {

        public String requestid;
        public Long userid;
        public Long msgid;

        public Builder() {
        }

        public Builder(SetChatLastRead message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.userid = message.userid;
            this.msgid = message.msgid;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder msgid(Long msgid) {
            this.msgid = msgid;
            return this;
        }

        @Override
        public SetChatLastRead build() {
            return new SetChatLastRead(this);
        }
    }
}
