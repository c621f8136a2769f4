package com.dalveren.sz.mediasdk.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message: body of the media SDK download report (event 10052). A "start" event carries the
 * business, SDK version, resource type and state; an "end" event adds cost, result, retries, size
 * and the resource detail.
 */
public final class MediaSDKDownloadEvent extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String business_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String sdk_version;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer res_type;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String state;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long download_cost;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer result_code;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer retry_count;

    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public final Long res_size;

    @ProtoField(tag = 9)
    public final MediaSDKResDownloadDetail download_detail;

    public MediaSDKDownloadEvent(Builder builder) {
        this.business_id = builder.business_id;
        this.sdk_version = builder.sdk_version;
        this.res_type = builder.res_type;
        this.state = builder.state;
        this.download_cost = builder.download_cost;
        this.result_code = builder.result_code;
        this.retry_count = builder.retry_count;
        this.res_size = builder.res_size;
        this.download_detail = builder.download_detail;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MediaSDKDownloadEvent)) return false;
        MediaSDKDownloadEvent o = (MediaSDKDownloadEvent) other;
        return equals(business_id, o.business_id) && equals(sdk_version, o.sdk_version)
                && equals(res_type, o.res_type) && equals(state, o.state)
                && equals(download_cost, o.download_cost) && equals(result_code, o.result_code)
                && equals(retry_count, o.retry_count) && equals(res_size, o.res_size)
                && equals(download_detail, o.download_detail);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            Object[] fields = {business_id, sdk_version, res_type, state, download_cost, result_code,
                    retry_count, res_size, download_detail};
            for (Object field : fields) {
                result = result * 37 + (field != null ? field.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MediaSDKDownloadEvent> {
        public String business_id;
        public String sdk_version;
        public Integer res_type;
        public String state;
        public Long download_cost;
        public Integer result_code;
        public Integer retry_count;
        public Long res_size;
        public MediaSDKResDownloadDetail download_detail;

        public Builder() {
        }

        public Builder business_id(String business_id) {
            this.business_id = business_id;
            return this;
        }

        public Builder sdk_version(String sdk_version) {
            this.sdk_version = sdk_version;
            return this;
        }

        public Builder res_type(Integer res_type) {
            this.res_type = res_type;
            return this;
        }

        public Builder state(String state) {
            this.state = state;
            return this;
        }

        public Builder download_cost(Long download_cost) {
            this.download_cost = download_cost;
            return this;
        }

        public Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        public Builder retry_count(Integer retry_count) {
            this.retry_count = retry_count;
            return this;
        }

        public Builder res_size(Long res_size) {
            this.res_size = res_size;
            return this;
        }

        public Builder download_detail(MediaSDKResDownloadDetail download_detail) {
            this.download_detail = download_detail;
            return this;
        }

        @Override
        public MediaSDKDownloadEvent build() {
            return new MediaSDKDownloadEvent(this);
        }
    }
}
