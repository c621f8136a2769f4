package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the GetChatMsgid protocol type.
 */
public final class GetChatMsgid extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_USERID = 0L;
    public static final Long DEFAULT_CHATID = 0L;
    public static final Long DEFAULT_CONVERSATION_ID = 0L;
    public static final Integer DEFAULT_BIZ_ID = 0;
    public static final Boolean DEFAULT_AROUND = false;
    public static final Boolean DEFAULT_CHRONOLOGICAL = false;
    public static final Long DEFAULT_CURSOR = 0L;
    public static final Integer DEFAULT_LIMIT = 0;
    public static final String DEFAULT_CONV_EXT_ID = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long userid;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long chatid;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long conversation_id;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer biz_id;

    @ProtoField(tag = 6, type = Datatype.BOOL)
    public final Boolean around;

    @ProtoField(tag = 7, type = Datatype.BOOL)
    public final Boolean chronological;

    @ProtoField(tag = 8, type = Datatype.INT64)
    public final Long cursor;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer limit;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String conv_ext_id;

    private GetChatMsgid(Builder builder) {
        this.requestid = builder.requestid;
        this.userid = builder.userid;
        this.chatid = builder.chatid;
        this.conversation_id = builder.conversation_id;
        this.biz_id = builder.biz_id;
        this.around = builder.around;
        this.chronological = builder.chronological;
        this.cursor = builder.cursor;
        this.limit = builder.limit;
        this.conv_ext_id = builder.conv_ext_id;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetChatMsgid)) return false;
        GetChatMsgid o = (GetChatMsgid) other;
        return equals(requestid, o.requestid)
                && equals(userid, o.userid)
                && equals(chatid, o.chatid)
                && equals(conversation_id, o.conversation_id)
                && equals(biz_id, o.biz_id)
                && equals(around, o.around)
                && equals(chronological, o.chronological)
                && equals(cursor, o.cursor)
                && equals(limit, o.limit)
                && equals(conv_ext_id, o.conv_ext_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (chatid != null ? chatid.hashCode() : 0);
            result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
            result = result * 37 + (biz_id != null ? biz_id.hashCode() : 0);
            result = result * 37 + (around != null ? around.hashCode() : 0);
            result = result * 37 + (chronological != null ? chronological.hashCode() : 0);
            result = result * 37 + (cursor != null ? cursor.hashCode() : 0);
            result = result * 37 + (limit != null ? limit.hashCode() : 0);
            result = result * 37 + (conv_ext_id != null ? conv_ext_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetChatMsgid> {

        public String requestid;
        public Long userid;
        public Long chatid;
        public Long conversation_id;
        public Integer biz_id;
        public Boolean around;
        public Boolean chronological;
        public Long cursor;
        public Integer limit;
        public String conv_ext_id;

        public Builder() {
        }

        public Builder(GetChatMsgid message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.userid = message.userid;
            this.chatid = message.chatid;
            this.conversation_id = message.conversation_id;
            this.biz_id = message.biz_id;
            this.around = message.around;
            this.chronological = message.chronological;
            this.cursor = message.cursor;
            this.limit = message.limit;
            this.conv_ext_id = message.conv_ext_id;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder chatid(Long chatid) {
            this.chatid = chatid;
            return this;
        }

        public Builder conversation_id(Long conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public Builder biz_id(Integer biz_id) {
            this.biz_id = biz_id;
            return this;
        }

        public Builder around(Boolean around) {
            this.around = around;
            return this;
        }

        public Builder chronological(Boolean chronological) {
            this.chronological = chronological;
            return this;
        }

        public Builder cursor(Long cursor) {
            this.cursor = cursor;
            return this;
        }

        public Builder limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder conv_ext_id(String conv_ext_id) {
            this.conv_ext_id = conv_ext_id;
            return this;
        }

        @Override
        public GetChatMsgid build() {
            return new GetChatMsgid(this);
        }
    }
}
