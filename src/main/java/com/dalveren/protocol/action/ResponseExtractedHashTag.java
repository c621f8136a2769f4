package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ResponseExtractedHashTag protocol type.
 */
public final class ResponseExtractedHashTag extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_ERRCODE = 0;
    public static final List<String> DEFAULT_HASHTAG_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> hashtag_list;

    private ResponseExtractedHashTag(Builder builder) {
        this.errcode = builder.errcode;
        this.hashtag_list = immutableCopyOf(builder.hashtag_list);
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
            result = result * 37 + (hashtag_list != null ? hashtag_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseExtractedHashTag> {

        public Integer errcode;
        public List<String> hashtag_list;

        public Builder() {
        }

        public Builder(ResponseExtractedHashTag message) {
            super(message);
            if (message == null) return;
            this.errcode = message.errcode;
            this.hashtag_list = copyOf(message.hashtag_list);
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder hashtag_list(List<String> hashtag_list) {
            this.hashtag_list = checkForNulls(hashtag_list);
            return this;
        }

        @Override
        public ResponseExtractedHashTag build() {
            return new ResponseExtractedHashTag(this);
        }
    }
}
