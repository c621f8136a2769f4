package com.dalveren.sz.picuploadsdk.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire protobuf message (written for this build; tags in field order, all optional).
 * The preupload token request: its cost, error code, strategy version, file count, service count, first service id and retry count.
 */
public final class MMSImgPreuploadEvent extends Message {
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer cost;
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer code;
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer strategy_ver;
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer file_count;
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer service_count;
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String service_id;
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer retry_count;

    private MMSImgPreuploadEvent(MMSImgPreuploadEvent.Builder builder) {
        this.cost = builder.cost;
        this.code = builder.code;
        this.strategy_ver = builder.strategy_ver;
        this.file_count = builder.file_count;
        this.service_count = builder.service_count;
        this.service_id = builder.service_id;
        this.retry_count = builder.retry_count;
        this.setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MMSImgPreuploadEvent)) {
            return false;
        }
        MMSImgPreuploadEvent event = (MMSImgPreuploadEvent) other;
        return this.equals(this.cost, event.cost)
                && this.equals(this.code, event.code)
                && this.equals(this.strategy_ver, event.strategy_ver)
                && this.equals(this.file_count, event.file_count)
                && this.equals(this.service_count, event.service_count)
                && this.equals(this.service_id, event.service_id)
                && this.equals(this.retry_count, event.retry_count);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = result * 37 + (this.cost != null ? this.cost.hashCode() : 0);
            result = result * 37 + (this.code != null ? this.code.hashCode() : 0);
            result = result * 37 + (this.strategy_ver != null ? this.strategy_ver.hashCode() : 0);
            result = result * 37 + (this.file_count != null ? this.file_count.hashCode() : 0);
            result = result * 37 + (this.service_count != null ? this.service_count.hashCode() : 0);
            result = result * 37 + (this.service_id != null ? this.service_id.hashCode() : 0);
            result = result * 37 + (this.retry_count != null ? this.retry_count.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MMSImgPreuploadEvent> {
        public Integer cost;
        public Integer code;
        public Integer strategy_ver;
        public Integer file_count;
        public Integer service_count;
        public String service_id;
        public Integer retry_count;

        public Builder() {
        }

        public MMSImgPreuploadEvent.Builder cost(Integer cost) {
            this.cost = cost;
            return this;
        }

        public MMSImgPreuploadEvent.Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public MMSImgPreuploadEvent.Builder strategy_ver(Integer strategy_ver) {
            this.strategy_ver = strategy_ver;
            return this;
        }

        public MMSImgPreuploadEvent.Builder file_count(Integer file_count) {
            this.file_count = file_count;
            return this;
        }

        public MMSImgPreuploadEvent.Builder service_count(Integer service_count) {
            this.service_count = service_count;
            return this;
        }

        public MMSImgPreuploadEvent.Builder service_id(String service_id) {
            this.service_id = service_id;
            return this;
        }

        public MMSImgPreuploadEvent.Builder retry_count(Integer retry_count) {
            this.retry_count = retry_count;
            return this;
        }

        @Override
        public MMSImgPreuploadEvent build() {
            this.checkRequiredFields();
            return new MMSImgPreuploadEvent(this);
        }
    }
}
