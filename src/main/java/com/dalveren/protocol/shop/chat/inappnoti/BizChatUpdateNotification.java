package com.dalveren.protocol.shop.chat.inappnoti;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the BizChatUpdateNotification protocol type.
 */
public final class BizChatUpdateNotification extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_CONVERSATION_ID = 0L;
    public static final Integer DEFAULT_BIZ_ID = 0;
    public static final Long DEFAULT_MSG_ID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long conversation_id;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer biz_id;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long msg_id;

    private BizChatUpdateNotification(Builder builder) {
        this.conversation_id = builder.conversation_id;
        this.biz_id = builder.biz_id;
        this.msg_id = builder.msg_id;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BizChatUpdateNotification)) return false;
        BizChatUpdateNotification o = (BizChatUpdateNotification) other;
        return equals(conversation_id, o.conversation_id)
                && equals(biz_id, o.biz_id)
                && equals(msg_id, o.msg_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (conversation_id != null ? conversation_id.hashCode() : 0);
            result = result * 37 + (biz_id != null ? biz_id.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BizChatUpdateNotification> {

        public Long conversation_id;
        public Integer biz_id;
        public Long msg_id;

        public Builder() {
        }

        public Builder(BizChatUpdateNotification message) {
            super(message);
            if (message == null) return;
            this.conversation_id = message.conversation_id;
            this.biz_id = message.biz_id;
            this.msg_id = message.msg_id;
        }

        public Builder conversation_id(Long conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public Builder biz_id(Integer biz_id) {
            this.biz_id = biz_id;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        @Override
        public BizChatUpdateNotification build() {
            return new BizChatUpdateNotification(this);
        }
    }
}
