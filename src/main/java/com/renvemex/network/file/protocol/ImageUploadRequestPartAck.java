package com.renvemex.network.file.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The server stored the block PartId of an upload. File-server protocol message (Wire).
 */
public final class ImageUploadRequestPartAck extends Message {

    private static final long serialVersionUID = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String RequestId;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer PartId;

    private ImageUploadRequestPartAck(Builder builder) {
        this.RequestId = builder.RequestId;
        this.PartId = builder.PartId;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ImageUploadRequestPartAck)) {
            return false;
        }
        ImageUploadRequestPartAck o = (ImageUploadRequestPartAck) other;
        return equals(RequestId, o.RequestId) && equals(PartId, o.PartId);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = RequestId != null ? RequestId.hashCode() : 0;
            result = result * 37 + (PartId != null ? PartId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ImageUploadRequestPartAck> {

        public String RequestId;
        public Integer PartId;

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

        @Override
        public ImageUploadRequestPartAck build() {
            return new ImageUploadRequestPartAck(this);
        }
    }
}
