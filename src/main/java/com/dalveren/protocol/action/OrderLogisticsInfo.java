package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the OrderLogisticsInfo protocol type.
 */
public final class OrderLogisticsInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_LOGISTICSID = 0L;
    public static final Integer DEFAULT_PICKUP_CUTOFF_TIME = 0;
    public static final String DEFAULT_PICKUP_FAIL_REASON = "";
    public static final Long DEFAULT_LOGISTICS_FLAG = 0L;
    public static final String DEFAULT_PICKUP_DATE_DESCRIPTION = "";
    public static final Integer DEFAULT_EXPECTED_RECEIVE_TIME = 0;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long logisticsid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer pickup_cutoff_time;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String pickup_fail_reason;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long logistics_flag;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String pickup_date_description;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer expected_receive_time;

    private OrderLogisticsInfo(Builder builder) {
        this.logisticsid = builder.logisticsid;
        this.pickup_cutoff_time = builder.pickup_cutoff_time;
        this.pickup_fail_reason = builder.pickup_fail_reason;
        this.logistics_flag = builder.logistics_flag;
        this.pickup_date_description = builder.pickup_date_description;
        this.expected_receive_time = builder.expected_receive_time;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OrderLogisticsInfo)) return false;
        OrderLogisticsInfo o = (OrderLogisticsInfo) other;
        return equals(logisticsid, o.logisticsid)
                && equals(pickup_cutoff_time, o.pickup_cutoff_time)
                && equals(pickup_fail_reason, o.pickup_fail_reason)
                && equals(logistics_flag, o.logistics_flag)
                && equals(pickup_date_description, o.pickup_date_description)
                && equals(expected_receive_time, o.expected_receive_time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (logisticsid != null ? logisticsid.hashCode() : 0);
            result = result * 37 + (pickup_cutoff_time != null ? pickup_cutoff_time.hashCode() : 0);
            result = result * 37 + (pickup_fail_reason != null ? pickup_fail_reason.hashCode() : 0);
            result = result * 37 + (logistics_flag != null ? logistics_flag.hashCode() : 0);
            result = result * 37 + (pickup_date_description != null ? pickup_date_description.hashCode() : 0);
            result = result * 37 + (expected_receive_time != null ? expected_receive_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OrderLogisticsInfo> {

        public Long logisticsid;
        public Integer pickup_cutoff_time;
        public String pickup_fail_reason;
        public Long logistics_flag;
        public String pickup_date_description;
        public Integer expected_receive_time;

        public Builder() {
        }

        public Builder(OrderLogisticsInfo message) {
            super(message);
            if (message == null) return;
            this.logisticsid = message.logisticsid;
            this.pickup_cutoff_time = message.pickup_cutoff_time;
            this.pickup_fail_reason = message.pickup_fail_reason;
            this.logistics_flag = message.logistics_flag;
            this.pickup_date_description = message.pickup_date_description;
            this.expected_receive_time = message.expected_receive_time;
        }

        public Builder logisticsid(Long logisticsid) {
            this.logisticsid = logisticsid;
            return this;
        }

        public Builder pickup_cutoff_time(Integer pickup_cutoff_time) {
            this.pickup_cutoff_time = pickup_cutoff_time;
            return this;
        }

        public Builder pickup_fail_reason(String pickup_fail_reason) {
            this.pickup_fail_reason = pickup_fail_reason;
            return this;
        }

        public Builder logistics_flag(Long logistics_flag) {
            this.logistics_flag = logistics_flag;
            return this;
        }

        public Builder pickup_date_description(String pickup_date_description) {
            this.pickup_date_description = pickup_date_description;
            return this;
        }

        public Builder expected_receive_time(Integer expected_receive_time) {
            this.expected_receive_time = expected_receive_time;
            return this;
        }

        @Override
        public OrderLogisticsInfo build() {
            return new OrderLogisticsInfo(this);
        }
    }
}
