package com.dalveren.protocol.shop.chat.inappnoti;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the BizChatClearedNotification protocol type.
 */
public final class BizChatClearedNotification extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_CONVERSATION_ID = 0L;
    public static final Integer DEFAULT_BIZ_ID = 0;
    public static final Long DEFAULT_CHAT_CLEARED_TIME_NANO = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long conversation_id;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer biz_id;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long chat_cleared_time_nano;

    private BizChatClearedNotification(Builder builder) {
        this.conversation_id = builder.conversation_id;
        this.biz_id = builder.biz_id;
        this.chat_cleared_time_nano = builder.chat_cleared_time_nano;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BizChatClearedNotification)) return false;
        BizChatClearedNotification o = (BizChatClearedNotification) other;
        return equals(conversation_id, o.conversation_id)
                && equals(biz_id, o.biz_id)
                && equals(chat_cleared_time_nano, o.chat_cleared_time_nano);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (conversation_id != null ? conversation_id.hashCode() : 0);
            result = result * 37 + (biz_id != null ? biz_id.hashCode() : 0);
            result = result * 37 + (chat_cleared_time_nano != null ? chat_cleared_time_nano.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BizChatClearedNotification> {

        public Long conversation_id;
        public Integer biz_id;
        public Long chat_cleared_time_nano;

        public Builder() {
        }

        public Builder(BizChatClearedNotification message) {
            super(message);
            if (message == null) return;
            this.conversation_id = message.conversation_id;
            this.biz_id = message.biz_id;
            this.chat_cleared_time_nano = message.chat_cleared_time_nano;
        }

        public Builder conversation_id(Long conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public Builder biz_id(Integer biz_id) {
            this.biz_id = biz_id;
            return this;
        }

        public Builder chat_cleared_time_nano(Long chat_cleared_time_nano) {
            this.chat_cleared_time_nano = chat_cleared_time_nano;
            return this;
        }

        @Override
        public BizChatClearedNotification build() {
            return new BizChatClearedNotification(this);
        }
    }
}
