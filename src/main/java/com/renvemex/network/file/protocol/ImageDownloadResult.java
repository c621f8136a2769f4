package com.renvemex.network.file.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * A downloaded file. File-server protocol message (Wire).
 */
public final class ImageDownloadResult extends Message {

    private static final long serialVersionUID = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String RequestId;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString Content;

    private ImageDownloadResult(Builder builder) {
        this.RequestId = builder.RequestId;
        this.Content = builder.Content;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ImageDownloadResult)) {
            return false;
        }
        ImageDownloadResult o = (ImageDownloadResult) other;
        return equals(RequestId, o.RequestId) && equals(Content, o.Content);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = RequestId != null ? RequestId.hashCode() : 0;
            result = result * 37 + (Content != null ? Content.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ImageDownloadResult> {

        public String RequestId;
        public ByteString Content;

        public Builder() {
        }

        public Builder RequestId(String RequestId) {
            this.RequestId = RequestId;
            return this;
        }

        public Builder Content(ByteString Content) {
            this.Content = Content;
            return this;
        }

        @Override
        public ImageDownloadResult build() {
            return new ImageDownloadResult(this);
        }
    }
}
