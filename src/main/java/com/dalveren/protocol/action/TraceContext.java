package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of the TraceContext protocol type.
 */
public final class TraceContext extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TRACE_ID = "";
    public static final Integer DEFAULT_SPAN_ID = 0;
    public static final Integer DEFAULT_PARENT_SPAN_ID = 0;
    public static final Integer DEFAULT_NOTI_TYPE = 0;
    public static final ByteString DEFAULT_DEVICE_ID = ByteString.EMPTY;
    public static final Long DEFAULT_CTIME = 0L;
    public static final Integer DEFAULT_APP_TYPE = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String trace_id;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer span_id;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer parent_span_id;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer noti_type;

    @ProtoField(tag = 5, type = Datatype.BYTES)
    public final ByteString device_id;

    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long ctime;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer app_type;

    private TraceContext(Builder builder) {
        this.trace_id = builder.trace_id;
        this.span_id = builder.span_id;
        this.parent_span_id = builder.parent_span_id;
        this.noti_type = builder.noti_type;
        this.device_id = builder.device_id;
        this.ctime = builder.ctime;
        this.app_type = builder.app_type;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TraceContext)) return false;
        TraceContext o = (TraceContext) other;
        return equals(trace_id, o.trace_id)
                && equals(span_id, o.span_id)
                && equals(parent_span_id, o.parent_span_id)
                && equals(noti_type, o.noti_type)
                && equals(device_id, o.device_id)
                && equals(ctime, o.ctime)
                && equals(app_type, o.app_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (trace_id != null ? trace_id.hashCode() : 0);
            result = result * 37 + (span_id != null ? span_id.hashCode() : 0);
            result = result * 37 + (parent_span_id != null ? parent_span_id.hashCode() : 0);
            result = result * 37 + (noti_type != null ? noti_type.hashCode() : 0);
            result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
            result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
            result = result * 37 + (app_type != null ? app_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TraceContext> {

        public String trace_id;
        public Integer span_id;
        public Integer parent_span_id;
        public Integer noti_type;
        public ByteString device_id;
        public Long ctime;
        public Integer app_type;

        public Builder() {
        }

        public Builder(TraceContext message) {
            super(message);
            if (message == null) return;
            this.trace_id = message.trace_id;
            this.span_id = message.span_id;
            this.parent_span_id = message.parent_span_id;
            this.noti_type = message.noti_type;
            this.device_id = message.device_id;
            this.ctime = message.ctime;
            this.app_type = message.app_type;
        }

        public Builder trace_id(String trace_id) {
            this.trace_id = trace_id;
            return this;
        }

        public Builder span_id(Integer span_id) {
            this.span_id = span_id;
            return this;
        }

        public Builder parent_span_id(Integer parent_span_id) {
            this.parent_span_id = parent_span_id;
            return this;
        }

        public Builder noti_type(Integer noti_type) {
            this.noti_type = noti_type;
            return this;
        }

        public Builder device_id(ByteString device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder ctime(Long ctime) {
            this.ctime = ctime;
            return this;
        }

        public Builder app_type(Integer app_type) {
            this.app_type = app_type;
            return this;
        }

        @Override
        public TraceContext build() {
            return new TraceContext(this);
        }
    }
}
