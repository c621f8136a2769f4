package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatImageWithTextInfo protocol type.
 */
public final class ChatImageWithTextInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_IMAGEURL = "";
    public static final Long DEFAULT_FILE_SERVER_ID = 0L;
    public static final Boolean DEFAULT_UNKNOWN_QR_CODE = false;
    public static final String DEFAULT_VIDEO_URL = "";
    public static final String DEFAULT_THUMB_URL = "";
    public static final Integer DEFAULT_DURATION_SECONDS = 0;
    public static final String DEFAULT_IMAGE_URL = "";
    public static final String DEFAULT_TEXT = "";
    public static final Integer DEFAULT_THUMB_WIDTH = 0;
    public static final Integer DEFAULT_THUMB_HEIGHT = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String imageUrl;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long file_server_id;

    @ProtoField(tag = 3, type = Datatype.BOOL)
    public final Boolean unknown_qr_code;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String video_url;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String thumb_url;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer duration_seconds;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String image_url;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String text;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer thumb_width;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer thumb_height;

    private ChatImageWithTextInfo(Builder builder) {
        this.imageUrl = builder.imageUrl;
        this.file_server_id = builder.file_server_id;
        this.unknown_qr_code = builder.unknown_qr_code;
        this.video_url = builder.video_url;
        this.thumb_url = builder.thumb_url;
        this.duration_seconds = builder.duration_seconds;
        this.image_url = builder.image_url;
        this.text = builder.text;
        this.thumb_width = builder.thumb_width;
        this.thumb_height = builder.thumb_height;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatImageWithTextInfo)) return false;
        ChatImageWithTextInfo o = (ChatImageWithTextInfo) other;
        return equals(imageUrl, o.imageUrl)
                && equals(file_server_id, o.file_server_id)
                && equals(unknown_qr_code, o.unknown_qr_code)
                && equals(video_url, o.video_url)
                && equals(thumb_url, o.thumb_url)
                && equals(duration_seconds, o.duration_seconds)
                && equals(image_url, o.image_url)
                && equals(text, o.text)
                && equals(thumb_width, o.thumb_width)
                && equals(thumb_height, o.thumb_height);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (imageUrl != null ? imageUrl.hashCode() : 0);
            result = result * 37 + (file_server_id != null ? file_server_id.hashCode() : 0);
            result = result * 37 + (unknown_qr_code != null ? unknown_qr_code.hashCode() : 0);
            result = result * 37 + (video_url != null ? video_url.hashCode() : 0);
            result = result * 37 + (thumb_url != null ? thumb_url.hashCode() : 0);
            result = result * 37 + (duration_seconds != null ? duration_seconds.hashCode() : 0);
            result = result * 37 + (image_url != null ? image_url.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (thumb_width != null ? thumb_width.hashCode() : 0);
            result = result * 37 + (thumb_height != null ? thumb_height.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatImageWithTextInfo> {

        public String imageUrl;
        public Long file_server_id;
        public Boolean unknown_qr_code;
        public String video_url;
        public String thumb_url;
        public Integer duration_seconds;
        public String image_url;
        public String text;
        public Integer thumb_width;
        public Integer thumb_height;

        public Builder() {
        }

        public Builder(ChatImageWithTextInfo message) {
            super(message);
            if (message == null) return;
            this.imageUrl = message.imageUrl;
            this.file_server_id = message.file_server_id;
            this.unknown_qr_code = message.unknown_qr_code;
            this.video_url = message.video_url;
            this.thumb_url = message.thumb_url;
            this.duration_seconds = message.duration_seconds;
            this.image_url = message.image_url;
            this.text = message.text;
            this.thumb_width = message.thumb_width;
            this.thumb_height = message.thumb_height;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder file_server_id(Long file_server_id) {
            this.file_server_id = file_server_id;
            return this;
        }

        public Builder unknown_qr_code(Boolean unknown_qr_code) {
            this.unknown_qr_code = unknown_qr_code;
            return this;
        }

        public Builder video_url(String video_url) {
            this.video_url = video_url;
            return this;
        }

        public Builder thumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
            return this;
        }

        public Builder duration_seconds(Integer duration_seconds) {
            this.duration_seconds = duration_seconds;
            return this;
        }

        public Builder image_url(String image_url) {
            this.image_url = image_url;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder thumb_width(Integer thumb_width) {
            this.thumb_width = thumb_width;
            return this;
        }

        public Builder thumb_height(Integer thumb_height) {
            this.thumb_height = thumb_height;
            return this;
        }

        @Override
        public ChatImageWithTextInfo build() {
            return new ChatImageWithTextInfo(this);
        }
    }
}
