/*
 * Immutable protobuf message carrying VAT figures: three signed 64-bit amounts and an unsigned
 * 32-bit rate, each null when absent. Values flow from chained Builder setters into the private
 * constructor on build. Both equals and hashCode visit the four fields in tag order.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class VATInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long vat_amount;

    /**
     * The wire type is unsigned 32-bit but the Java field is a signed Integer. A stored value
     * above 2147483647 therefore reads back here as negative.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer vat_rate;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long seller_vat_amount;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long vat_exemption_amount;

    private VATInfo(Builder builder) {
        this.vat_amount = builder.vat_amount;
        this.vat_rate = builder.vat_rate;
        this.seller_vat_amount = builder.seller_vat_amount;
        this.vat_exemption_amount = builder.vat_exemption_amount;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof VATInfo))
            return false;
        VATInfo o = (VATInfo) obj;
        return equals(vat_amount, o.vat_amount)
                && equals(vat_rate, o.vat_rate)
                && equals(seller_vat_amount, o.seller_vat_amount)
                && equals(vat_exemption_amount, o.vat_exemption_amount);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Fields combine in tag order with multiplier 37, and a null field adds 0. The result is
        // cached unless it is 0. Example: vat_amount 100 and vat_rate 5, with the other two null,
        // give 100, then 3705, then 137085, then 5072145.
        if (result == 0) {
            result = vat_amount != null ? vat_amount.hashCode() : 0;
            result = result * 37 + (vat_rate != null ? vat_rate.hashCode() : 0);
            result = result * 37 + (seller_vat_amount != null ? seller_vat_amount.hashCode() : 0);
            result = result * 37 + (vat_exemption_amount != null ? vat_exemption_amount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<VATInfo> {

        public Long vat_amount;
        public Integer vat_rate;
        public Long seller_vat_amount;
        public Long vat_exemption_amount;

        public Builder() {
        }

        /**
         * Copies all four fields from an existing message so that single values can be changed
         * before build. A null message leaves all four fields null.
         */
        public Builder(VATInfo message) {
            super(message);
            if (message == null)
                return;
            this.vat_amount = message.vat_amount;
            this.vat_rate = message.vat_rate;
            this.seller_vat_amount = message.seller_vat_amount;
            this.vat_exemption_amount = message.vat_exemption_amount;
        }

        public Builder vat_amount(Long vat_amount) {
            this.vat_amount = vat_amount;
            return this;
        }

        public Builder vat_rate(Integer vat_rate) {
            this.vat_rate = vat_rate;
            return this;
        }

        public Builder seller_vat_amount(Long seller_vat_amount) {
            this.seller_vat_amount = seller_vat_amount;
            return this;
        }

        public Builder vat_exemption_amount(Long vat_exemption_amount) {
            this.vat_exemption_amount = vat_exemption_amount;
            return this;
        }

        @Override
        public VATInfo build() {
            return new VATInfo(this);
        }
    }

}
