package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatCartItemInfo protocol type.
 */
public final class ChatCartItemInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_GROUP_ID = 0L;
    public static final Long DEFAULT_ITEM_ID = 0L;
    public static final Long DEFAULT_MODEL_ID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long group_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long item_id;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long model_id;

    private ChatCartItemInfo(Builder builder) {
        this.group_id = builder.group_id;
        this.item_id = builder.item_id;
        this.model_id = builder.model_id;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatCartItemInfo)) return false;
        ChatCartItemInfo o = (ChatCartItemInfo) other;
        return equals(group_id, o.group_id)
                && equals(item_id, o.item_id)
                && equals(model_id, o.model_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
            result = result * 37 + (model_id != null ? model_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatCartItemInfo> {

        public Long group_id;
        public Long item_id;
        public Long model_id;

        public Builder() {
        }

        public Builder(ChatCartItemInfo message) {
            super(message);
            if (message == null) return;
            this.group_id = message.group_id;
            this.item_id = message.item_id;
            this.model_id = message.model_id;
        }

        public Builder group_id(Long group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        public Builder model_id(Long model_id) {
            this.model_id = model_id;
            return this;
        }

        @Override
        public ChatCartItemInfo build() {
            return new ChatCartItemInfo(this);
        }
    }
}
