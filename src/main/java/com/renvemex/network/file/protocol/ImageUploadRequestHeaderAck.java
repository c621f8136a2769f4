package com.renvemex.network.file.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Answer to an upload header; Exists is true when the server holds the file already. File-server protocol message (Wire).
 */
public final class ImageUploadRequestHeaderAck extends Message {

    private static final long serialVersionUID = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String Name;

    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean Exists;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String RequestId;

    private ImageUploadRequestHeaderAck(Builder builder) {
        this.Name = builder.Name;
        this.Exists = builder.Exists;
        this.RequestId = builder.RequestId;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ImageUploadRequestHeaderAck)) {
            return false;
        }
        ImageUploadRequestHeaderAck o = (ImageUploadRequestHeaderAck) other;
        return equals(Name, o.Name) && equals(Exists, o.Exists) && equals(RequestId, o.RequestId);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = Name != null ? Name.hashCode() : 0;
            result = result * 37 + (Exists != null ? Exists.hashCode() : 0);
            result = result * 37 + (RequestId != null ? RequestId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ImageUploadRequestHeaderAck> {

        public String Name;
        public Boolean Exists;
        public String RequestId;

        public Builder() {
        }

        public Builder Name(String Name) {
            this.Name = Name;
            return this;
        }

        public Builder Exists(Boolean Exists) {
            this.Exists = Exists;
            return this;
        }

        public Builder RequestId(String RequestId) {
            this.RequestId = RequestId;
            return this;
        }

        @Override
        public ImageUploadRequestHeaderAck build() {
            return new ImageUploadRequestHeaderAck(this);
        }
    }
}
