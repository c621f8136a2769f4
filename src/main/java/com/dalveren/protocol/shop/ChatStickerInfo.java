package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatStickerInfo protocol type.
 */
public final class ChatStickerInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_PACKID = 0L;
    public static final Long DEFAULT_STICKERID = 0L;
    public static final String DEFAULT_FORMAT = "";

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long packid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long stickerid;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String format;

    private ChatStickerInfo(Builder builder) {
        this.packid = builder.packid;
        this.stickerid = builder.stickerid;
        this.format = builder.format;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatStickerInfo)) return false;
        ChatStickerInfo o = (ChatStickerInfo) other;
        return equals(packid, o.packid)
                && equals(stickerid, o.stickerid)
                && equals(format, o.format);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (packid != null ? packid.hashCode() : 0);
            result = result * 37 + (stickerid != null ? stickerid.hashCode() : 0);
            result = result * 37 + (format != null ? format.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatStickerInfo> {

        public Long packid;
        public Long stickerid;
        public String format;

        public Builder() {
        }

        public Builder(ChatStickerInfo message) {
            super(message);
            if (message == null) return;
            this.packid = message.packid;
            this.stickerid = message.stickerid;
            this.format = message.format;
        }

        public Builder packid(Long packid) {
            this.packid = packid;
            return this;
        }

        public Builder stickerid(Long stickerid) {
            this.stickerid = stickerid;
            return this;
        }

        public Builder format(String format) {
            this.format = format;
            return this;
        }

        @Override
        public ChatStickerInfo build() {
            return new ChatStickerInfo(this);
        }
    }
}
