package com.dalveren.sz.mediasdk.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message: one magic effect of the compress detail report (event 10051).
 */
public final class MediaSDKMagic extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String magic_id;

    public MediaSDKMagic(Builder builder) {
        this.magic_id = builder.magic_id;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MediaSDKMagic)) return false;
        MediaSDKMagic o = (MediaSDKMagic) other;
        return equals(magic_id, o.magic_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            Object[] fields = {magic_id};
            for (Object field : fields) {
                result = result * 37 + (field != null ? field.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MediaSDKMagic> {
        public String magic_id;

        public Builder() {
        }

        public Builder magic_id(String magic_id) {
            this.magic_id = magic_id;
            return this;
        }

        @Override
        public MediaSDKMagic build() {
            return new MediaSDKMagic(this);
        }
    }
}
