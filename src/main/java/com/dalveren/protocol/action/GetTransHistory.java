package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the GetTransHistory protocol type.
 */
public final class GetTransHistory extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_HISTYPE = 0;
    public static final Integer DEFAULT_LIMIT = 0;
    public static final Integer DEFAULT_OFFSET = 0;
    public static final Integer DEFAULT_TIME_BEGIN = 0;
    public static final Integer DEFAULT_TIME_END = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer histype;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer limit;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer offset;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer time_begin;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer time_end;

    private GetTransHistory(Builder builder) {
        this.requestid = builder.requestid;
        this.histype = builder.histype;
        this.limit = builder.limit;
        this.offset = builder.offset;
        this.time_begin = builder.time_begin;
        this.time_end = builder.time_end;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetTransHistory)) return false;
        GetTransHistory o = (GetTransHistory) other;
        return equals(requestid, o.requestid)
                && equals(histype, o.histype)
                && equals(limit, o.limit)
                && equals(offset, o.offset)
                && equals(time_begin, o.time_begin)
                && equals(time_end, o.time_end);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (histype != null ? histype.hashCode() : 0);
            result = result * 37 + (limit != null ? limit.hashCode() : 0);
            result = result * 37 + (offset != null ? offset.hashCode() : 0);
            result = result * 37 + (time_begin != null ? time_begin.hashCode() : 0);
            result = result * 37 + (time_end != null ? time_end.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetTransHistory> {

        public String requestid;
        public Integer histype;
        public Integer limit;
        public Integer offset;
        public Integer time_begin;
        public Integer time_end;

        public Builder() {
        }

        public Builder(GetTransHistory message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.histype = message.histype;
            this.limit = message.limit;
            this.offset = message.offset;
            this.time_begin = message.time_begin;
            this.time_end = message.time_end;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder histype(Integer histype) {
            this.histype = histype;
            return this;
        }

        public Builder limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder offset(Integer offset) {
            this.offset = offset;
            return this;
        }

        public Builder time_begin(Integer time_begin) {
            this.time_begin = time_begin;
            return this;
        }

        public Builder time_end(Integer time_end) {
            this.time_end = time_end;
            return this;
        }

        @Override
        public GetTransHistory build() {
            return new GetTransHistory(this);
        }
    }
}
