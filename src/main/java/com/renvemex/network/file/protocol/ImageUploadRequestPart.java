package com.renvemex.network.file.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * One block of an upload. File-server protocol message (Wire).
 */
public final class ImageUploadRequestPart extends Message {

    private static final long serialVersionUID = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String RequestId;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer PartId;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString Content;

    private ImageUploadRequestPart(Builder builder) {
        this.RequestId = builder.RequestId;
        this.PartId = builder.PartId;
        this.Content = builder.Content;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ImageUploadRequestPart)) {
            return false;
        }
        ImageUploadRequestPart o = (ImageUploadRequestPart) other;
        return equals(RequestId, o.RequestId) && equals(PartId, o.PartId) && equals(Content, o.Content);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = RequestId != null ? RequestId.hashCode() : 0;
            result = result * 37 + (PartId != null ? PartId.hashCode() : 0);
            result = result * 37 + (Content != null ? Content.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ImageUploadRequestPart> {

        public String RequestId;
        public Integer PartId;
        public ByteString Content;

        public Builder() {
        }

        public Builder RequestId(String RequestId) {
            this.RequestId = RequestId;
            return this;
        }

        public Builder PartId(Integer PartId) {
            this.PartId = PartId;
            return this;
        }

        public Builder Content(ByteString Content) {
            this.Content = Content;
            return this;
        }

        @Override
        public ImageUploadRequestPart build() {
            return new ImageUploadRequestPart(this);
        }
    }
}
