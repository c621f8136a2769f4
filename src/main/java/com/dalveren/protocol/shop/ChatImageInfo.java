package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatImageInfo protocol type.
 */
public final class ChatImageInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_IMAGEURL = "";
    public static final String DEFAULT_THUMBURL = "";
    public static final Integer DEFAULT_THUMBWIDTH = 0;
    public static final Integer DEFAULT_THUMBHEIGHT = 0;
    public static final Integer DEFAULT_FILE_SERVER_ID = 0;
    public static final Boolean DEFAULT_UNKNOWN_QR_CODE = false;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String imageUrl;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String thumbUrl;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer thumbWidth;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer thumbHeight;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer file_server_id;

    @ProtoField(tag = 6, type = Datatype.BOOL)
    public final Boolean unknown_qr_code;

    private ChatImageInfo(Builder builder) {
        this.imageUrl = builder.imageUrl;
        this.thumbUrl = builder.thumbUrl;
        this.thumbWidth = builder.thumbWidth;
        this.thumbHeight = builder.thumbHeight;
        this.file_server_id = builder.file_server_id;
        this.unknown_qr_code = builder.unknown_qr_code;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatImageInfo)) return false;
        ChatImageInfo o = (ChatImageInfo) other;
        return equals(imageUrl, o.imageUrl)
                && equals(thumbUrl, o.thumbUrl)
                && equals(thumbWidth, o.thumbWidth)
                && equals(thumbHeight, o.thumbHeight)
                && equals(file_server_id, o.file_server_id)
                && equals(unknown_qr_code, o.unknown_qr_code);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (imageUrl != null ? imageUrl.hashCode() : 0);
            result = result * 37 + (thumbUrl != null ? thumbUrl.hashCode() : 0);
            result = result * 37 + (thumbWidth != null ? thumbWidth.hashCode() : 0);
            result = result * 37 + (thumbHeight != null ? thumbHeight.hashCode() : 0);
            result = result * 37 + (file_server_id != null ? file_server_id.hashCode() : 0);
            result = result * 37 + (unknown_qr_code != null ? unknown_qr_code.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatImageInfo> {

        public String imageUrl;
        public String thumbUrl;
        public Integer thumbWidth;
        public Integer thumbHeight;
        public Integer file_server_id;
        public Boolean unknown_qr_code;

        public Builder() {
        }

        public Builder(ChatImageInfo message) {
            super(message);
            if (message == null) return;
            this.imageUrl = message.imageUrl;
            this.thumbUrl = message.thumbUrl;
            this.thumbWidth = message.thumbWidth;
            this.thumbHeight = message.thumbHeight;
            this.file_server_id = message.file_server_id;
            this.unknown_qr_code = message.unknown_qr_code;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder thumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
            return this;
        }

        public Builder thumbWidth(Integer thumbWidth) {
            this.thumbWidth = thumbWidth;
            return this;
        }

        public Builder thumbHeight(Integer thumbHeight) {
            this.thumbHeight = thumbHeight;
            return this;
        }

        public Builder file_server_id(Integer file_server_id) {
            this.file_server_id = file_server_id;
            return this;
        }

        public Builder unknown_qr_code(Boolean unknown_qr_code) {
            this.unknown_qr_code = unknown_qr_code;
            return this;
        }

        @Override
        public ChatImageInfo build() {
            return new ChatImageInfo(this);
        }
    }
}
