/*
 * Immutable protocol buffer message carrying four optional numeric values for one order item,
 * which the Wire library encodes and decodes through the @ProtoField tags. Callers set values on a
 * Builder with chained setters and then call build(), which hands the builder to the constructor
 * so its current values are captured into final fields. equals and hashCode both use all four
 * fields.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CommissionFeeOrderItemInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Each tag number is the field's identity in encoded data, so changing or reusing one breaks
     * reading of data already written.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long fee_amount;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer rule_id;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long base_amount;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long updated_fee_amount;

    public CommissionFeeOrderItemInfo(Builder builder) {
        this.fee_amount = builder.fee_amount;
        this.rule_id = builder.rule_id;
        this.base_amount = builder.base_amount;
        this.updated_fee_amount = builder.updated_fee_amount;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CommissionFeeOrderItemInfo)) return false;
        CommissionFeeOrderItemInfo o = (CommissionFeeOrderItemInfo) other;
        return equals(fee_amount, o.fee_amount)
                && equals(rule_id, o.rule_id)
                && equals(base_amount, o.base_amount)
                && equals(updated_fee_amount, o.updated_fee_amount);
    }

    @Override
    public int hashCode() {
        // The hashCode field inherited from Message acts as a cache where 0 means not yet
        // computed, so a message whose hash really is 0, such as one with every field null, is
        // recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = fee_amount != null ? fee_amount.hashCode() : 0;
            // Example: fee_amount 5 and rule_id 2 with the other two fields null gives
            // ((5*37+2)*37+0)*37+0 = 256003.
            result = result * 37 + (rule_id != null ? rule_id.hashCode() : 0);
            result = result * 37 + (base_amount != null ? base_amount.hashCode() : 0);
            result = result * 37 + (updated_fee_amount != null ? updated_fee_amount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CommissionFeeOrderItemInfo> {

        public Long fee_amount;

        public Integer rule_id;

        public Long base_amount;

        public Long updated_fee_amount;

        public Builder() {
            super();
        }

        /**
         * Starts a builder from an existing message so it can be changed and rebuilt; a null
         * message leaves every builder field null.
         */
        public Builder(CommissionFeeOrderItemInfo message) {
            super(message);
            if (message == null) return;
            this.fee_amount = message.fee_amount;
            this.rule_id = message.rule_id;
            this.base_amount = message.base_amount;
            this.updated_fee_amount = message.updated_fee_amount;
        }

        public Builder fee_amount(Long fee_amount) {
            this.fee_amount = fee_amount;
            return this;
        }

        public Builder rule_id(Integer rule_id) {
            this.rule_id = rule_id;
            return this;
        }

        public Builder base_amount(Long base_amount) {
            this.base_amount = base_amount;
            return this;
        }

        public Builder updated_fee_amount(Long updated_fee_amount) {
            this.updated_fee_amount = updated_fee_amount;
            return this;
        }

        /**
         * Each call creates a new message, so one builder can produce several independent
         * messages.
         */
        @Override
        public CommissionFeeOrderItemInfo build() {
            return new CommissionFeeOrderItemInfo(this);
        }
    }
}
