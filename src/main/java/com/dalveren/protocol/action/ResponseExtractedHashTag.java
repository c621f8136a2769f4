package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ResponseExtractedHashTag protocol type.
 */
public final class ResponseExtractedHashTag extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_HASHTAG_LIST = "";

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String hashtag_list;

    private ResponseExtractedHashTag(Builder builder) {
        this.errcode = builder.errcode;
        this.hashtag_list = builder.hashtag_list;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseExtractedHashTag)) return false;
        ResponseExtractedHashTag o = (ResponseExtractedHashTag) other;
        return equals(errcode, o.errcode)
                && equals(hashtag_list, o.hashtag_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (hashtag_list != null ? hashtag_list.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseExtractedHashTag> {

        public Integer errcode;
        public String hashtag_list;

        public Builder() {
        }

        public Builder(ResponseExtractedHashTag message) {
            super(message);
            if (message == null) return;
            this.errcode = message.errcode;
            this.hashtag_list = message.hashtag_list;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder hashtag_list(String hashtag_list) {
            this.hashtag_list = hashtag_list;
            return this;
        }

        @Override
        public ResponseExtractedHashTag build() {
            return new ResponseExtractedHashTag(this);
        }
    }
}
