package com.dalveren.sz.picuploadsdk.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire protobuf message (written for this build; tags in field order, all optional).
 * The upload-complete notify to the media server: its round-trip cost, result code, service, image id, strategy version and retry count.
 */
public final class MMSImgNotifyEvent extends Message {
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer cost;
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer code;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String service_id;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String imgid;
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer strategy_ver;
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer retry_count;

    private MMSImgNotifyEvent(MMSImgNotifyEvent.Builder builder) {
        this.cost = builder.cost;
        this.code = builder.code;
        this.service_id = builder.service_id;
        this.imgid = builder.imgid;
        this.strategy_ver = builder.strategy_ver;
        this.retry_count = builder.retry_count;
        this.setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MMSImgNotifyEvent)) {
            return false;
        }
        MMSImgNotifyEvent event = (MMSImgNotifyEvent) other;
        return this.equals(this.cost, event.cost)
                && this.equals(this.code, event.code)
                && this.equals(this.service_id, event.service_id)
                && this.equals(this.imgid, event.imgid)
                && this.equals(this.strategy_ver, event.strategy_ver)
                && this.equals(this.retry_count, event.retry_count);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = result * 37 + (this.cost != null ? this.cost.hashCode() : 0);
            result = result * 37 + (this.code != null ? this.code.hashCode() : 0);
            result = result * 37 + (this.service_id != null ? this.service_id.hashCode() : 0);
            result = result * 37 + (this.imgid != null ? this.imgid.hashCode() : 0);
            result = result * 37 + (this.strategy_ver != null ? this.strategy_ver.hashCode() : 0);
            result = result * 37 + (this.retry_count != null ? this.retry_count.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MMSImgNotifyEvent> {
        public Integer cost;
        public Integer code;
        public String service_id;
        public String imgid;
        public Integer strategy_ver;
        public Integer retry_count;

        public Builder() {
        }

        public MMSImgNotifyEvent.Builder cost(Integer cost) {
            this.cost = cost;
            return this;
        }

        public MMSImgNotifyEvent.Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public MMSImgNotifyEvent.Builder service_id(String service_id) {
            this.service_id = service_id;
            return this;
        }

        public MMSImgNotifyEvent.Builder imgid(String imgid) {
            this.imgid = imgid;
            return this;
        }

        public MMSImgNotifyEvent.Builder strategy_ver(Integer strategy_ver) {
            this.strategy_ver = strategy_ver;
            return this;
        }

        public MMSImgNotifyEvent.Builder retry_count(Integer retry_count) {
            this.retry_count = retry_count;
            return this;
        }

        @Override
        public MMSImgNotifyEvent build() {
            this.checkRequiredFields();
            return new MMSImgNotifyEvent(this);
        }
    }
}
