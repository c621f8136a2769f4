package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatVideoInfo protocol type.
 */
public final class ChatVideoInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_VIDEO_URL = "";
    public static final String DEFAULT_THUMB_URL = "";
    public static final Integer DEFAULT_DURATION_SECONDS = 0;
    public static final Integer DEFAULT_THUMB_WIDTH = 0;
    public static final Integer DEFAULT_THUMB_HEIGHT = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String video_url;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String thumb_url;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer duration_seconds;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer thumb_width;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer thumb_height;

    private ChatVideoInfo(Builder builder) {
        this.video_url = builder.video_url;
        this.thumb_url = builder.thumb_url;
        this.duration_seconds = builder.duration_seconds;
        this.thumb_width = builder.thumb_width;
        this.thumb_height = builder.thumb_height;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatVideoInfo)) return false;
        ChatVideoInfo o = (ChatVideoInfo) other;
        return equals(video_url, o.video_url)
                && equals(thumb_url, o.thumb_url)
                && equals(duration_seconds, o.duration_seconds)
                && equals(thumb_width, o.thumb_width)
                && equals(thumb_height, o.thumb_height);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (video_url != null ? video_url.hashCode() : 0);
            result = result * 37 + (thumb_url != null ? thumb_url.hashCode() : 0);
            result = result * 37 + (duration_seconds != null ? duration_seconds.hashCode() : 0);
            result = result * 37 + (thumb_width != null ? thumb_width.hashCode() : 0);
            result = result * 37 + (thumb_height != null ? thumb_height.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatVideoInfo> {

        public String video_url;
        public String thumb_url;
        public Integer duration_seconds;
        public Integer thumb_width;
        public Integer thumb_height;

        public Builder() {
        }

        public Builder(ChatVideoInfo message) {
            super(message);
            if (message == null) return;
            this.video_url = message.video_url;
            this.thumb_url = message.thumb_url;
            this.duration_seconds = message.duration_seconds;
            this.thumb_width = message.thumb_width;
            this.thumb_height = message.thumb_height;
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

        public Builder thumb_width(Integer thumb_width) {
            this.thumb_width = thumb_width;
            return this;
        }

        public Builder thumb_height(Integer thumb_height) {
            this.thumb_height = thumb_height;
            return this;
        }

        @Override
        public ChatVideoInfo build() {
            return new ChatVideoInfo(this);
        }
    }
}
