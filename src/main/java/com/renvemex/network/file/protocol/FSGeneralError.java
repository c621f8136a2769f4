package com.renvemex.network.file.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Negative answer of the file server to a request. File-server protocol message (Wire).
 */
public final class FSGeneralError extends Message {

    private static final long serialVersionUID = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String RequestId;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer ErrorCode;

    private FSGeneralError(Builder builder) {
        this.RequestId = builder.RequestId;
        this.ErrorCode = builder.ErrorCode;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FSGeneralError)) {
            return false;
        }
        FSGeneralError o = (FSGeneralError) other;
        return equals(RequestId, o.RequestId) && equals(ErrorCode, o.ErrorCode);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = RequestId != null ? RequestId.hashCode() : 0;
            result = result * 37 + (ErrorCode != null ? ErrorCode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<FSGeneralError> {

        public String RequestId;
        public Integer ErrorCode;

        public Builder() {
        }

        public Builder RequestId(String RequestId) {
            this.RequestId = RequestId;
            return this;
        }

        public Builder ErrorCode(Integer ErrorCode) {
            this.ErrorCode = ErrorCode;
            return this;
        }

        @Override
        public FSGeneralError build() {
            return new FSGeneralError(this);
        }
    }
}
