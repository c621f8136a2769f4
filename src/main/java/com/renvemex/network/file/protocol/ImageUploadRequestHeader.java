package com.renvemex.network.file.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Opens an upload: the file name, its number of blocks and the upload token. File-server protocol message (Wire).
 */
public final class ImageUploadRequestHeader extends Message {

    private static final long serialVersionUID = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String Name;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String RequestId;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer Timeout;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String Token;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer TotalBlock;

    @ProtoField(tag = 6, type = Datatype.BOOL)
    public final Boolean Thumb;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String Type;

    private ImageUploadRequestHeader(Builder builder) {
        this.Name = builder.Name;
        this.RequestId = builder.RequestId;
        this.Timeout = builder.Timeout;
        this.Token = builder.Token;
        this.TotalBlock = builder.TotalBlock;
        this.Thumb = builder.Thumb;
        this.Type = builder.Type;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ImageUploadRequestHeader)) {
            return false;
        }
        ImageUploadRequestHeader o = (ImageUploadRequestHeader) other;
        return equals(Name, o.Name) && equals(RequestId, o.RequestId) && equals(Timeout, o.Timeout) && equals(Token, o.Token) && equals(TotalBlock, o.TotalBlock) && equals(Thumb, o.Thumb) && equals(Type, o.Type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = Name != null ? Name.hashCode() : 0;
            result = result * 37 + (RequestId != null ? RequestId.hashCode() : 0);
            result = result * 37 + (Timeout != null ? Timeout.hashCode() : 0);
            result = result * 37 + (Token != null ? Token.hashCode() : 0);
            result = result * 37 + (TotalBlock != null ? TotalBlock.hashCode() : 0);
            result = result * 37 + (Thumb != null ? Thumb.hashCode() : 0);
            result = result * 37 + (Type != null ? Type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ImageUploadRequestHeader> {

        public String Name;
        public String RequestId;
        public Integer Timeout;
        public String Token;
        public Integer TotalBlock;
        public Boolean Thumb;
        public String Type;

        public Builder() {
        }

        public Builder Name(String Name) {
            this.Name = Name;
            return this;
        }

        public Builder RequestId(String RequestId) {
            this.RequestId = RequestId;
            return this;
        }

        public Builder Timeout(Integer Timeout) {
            this.Timeout = Timeout;
            return this;
        }

        public Builder Token(String Token) {
            this.Token = Token;
            return this;
        }

        public Builder TotalBlock(Integer TotalBlock) {
            this.TotalBlock = TotalBlock;
            return this;
        }

        public Builder Thumb(Boolean Thumb) {
            this.Thumb = Thumb;
            return this;
        }

        public Builder Type(String Type) {
            this.Type = Type;
            return this;
        }

        @Override
        public ImageUploadRequestHeader build() {
            return new ImageUploadRequestHeader(this);
        }
    }
}
