package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of the CustomizeActivityMeta protocol type.
 */
public final class CustomizeActivityMeta extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_AVATAR_IMAGE = "";
    public static final String DEFAULT_PRODUCT_IMAGE = "";
    public static final ByteString DEFAULT_TEXT = ByteString.EMPTY;
    public static final String DEFAULT_REDIRECT_URL = "";
    public static final Boolean DEFAULT_IS_WEBPAGE_URL = false;
    public static final Boolean DEFAULT_NEED_GENERATE = false;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String avatar_image;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String product_image;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString text;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String redirect_url;

    @ProtoField(tag = 5, type = Datatype.BOOL)
    public final Boolean is_webpage_url;

    @ProtoField(tag = 6, type = Datatype.BOOL)
    public final Boolean need_generate;

    private CustomizeActivityMeta(Builder builder) {
        this.avatar_image = builder.avatar_image;
        this.product_image = builder.product_image;
        this.text = builder.text;
        this.redirect_url = builder.redirect_url;
        this.is_webpage_url = builder.is_webpage_url;
        this.need_generate = builder.need_generate;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CustomizeActivityMeta)) return false;
        CustomizeActivityMeta o = (CustomizeActivityMeta) other;
        return equals(avatar_image, o.avatar_image)
                && equals(product_image, o.product_image)
                && equals(text, o.text)
                && equals(redirect_url, o.redirect_url)
                && equals(is_webpage_url, o.is_webpage_url)
                && equals(need_generate, o.need_generate);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (avatar_image != null ? avatar_image.hashCode() : 0);
            result = result * 37 + (product_image != null ? product_image.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (redirect_url != null ? redirect_url.hashCode() : 0);
            result = result * 37 + (is_webpage_url != null ? is_webpage_url.hashCode() : 0);
            result = result * 37 + (need_generate != null ? need_generate.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CustomizeActivityMeta> {

        public String avatar_image;
        public String product_image;
        public ByteString text;
        public String redirect_url;
        public Boolean is_webpage_url;
        public Boolean need_generate;

        public Builder() {
        }

        public Builder(CustomizeActivityMeta message) {
            super(message);
            if (message == null) return;
            this.avatar_image = message.avatar_image;
            this.product_image = message.product_image;
            this.text = message.text;
            this.redirect_url = message.redirect_url;
            this.is_webpage_url = message.is_webpage_url;
            this.need_generate = message.need_generate;
        }

        public Builder avatar_image(String avatar_image) {
            this.avatar_image = avatar_image;
            return this;
        }

        public Builder product_image(String product_image) {
            this.product_image = product_image;
            return this;
        }

        public Builder text(ByteString text) {
            this.text = text;
            return this;
        }

        public Builder redirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
            return this;
        }

        public Builder is_webpage_url(Boolean is_webpage_url) {
            this.is_webpage_url = is_webpage_url;
            return this;
        }

        public Builder need_generate(Boolean need_generate) {
            this.need_generate = need_generate;
            return this;
        }

        @Override
        public CustomizeActivityMeta build() {
            return new CustomizeActivityMeta(this);
        }
    }
}
