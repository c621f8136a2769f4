/*
 * Immutable Wire protobuf message holding a payment token, card number and card type, all three
 * required, plus an optional expiry date and status. The nested Builder gathers values, and build
 * rejects it unless the required fields are non-null. The private constructor then copies them.
 * equals compares all five fields, and hashCode caches a combined hash.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CreditCardInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Field numbers here start at 2. The tag, not declaration order, names each value in the
     * encoded bytes, so changing a tag breaks reading of data encoded earlier.
     */
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String payment_token;

    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String card_number;

    /**
     * An integer code with no range check in this class, so any int, including a negative one, is
     * accepted.
     */
    @ProtoField(tag = 4, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer card_type;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String expiry_date;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer status;

    private CreditCardInfo(Builder builder) {
        this.payment_token = builder.payment_token;
        this.card_number = builder.card_number;
        this.card_type = builder.card_type;
        this.expiry_date = builder.expiry_date;
        this.status = builder.status;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CreditCardInfo)) return false;
        CreditCardInfo o = (CreditCardInfo) other;
        return equals(payment_token, o.payment_token)
                && equals(card_number, o.card_number)
                && equals(card_type, o.card_type)
                && equals(expiry_date, o.expiry_date)
                && equals(status, o.status);
    }

    @Override
    public int hashCode() {
        // Reuses the base class's cached value unless it is 0. Each step multiplies the running
        // total by 37 and adds the next field's hash, with null counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = payment_token != null ? payment_token.hashCode() : 0;
            result = result * 37 + (card_number != null ? card_number.hashCode() : 0);
            result = result * 37 + (card_type != null ? card_type.hashCode() : 0);
            result = result * 37 + (expiry_date != null ? expiry_date.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CreditCardInfo> {

        public String payment_token;

        public String card_number;

        public Integer card_type;

        public String expiry_date;

        public Integer status;

        public Builder() {
        }

        /**
         * Copies the five fields of an existing message so they can be altered and rebuilt. A null
         * source leaves all fields null, which build then rejects.
         */
        public Builder(CreditCardInfo message) {
            super(message);
            if (message == null) return;
            this.payment_token = message.payment_token;
            this.card_number = message.card_number;
            this.card_type = message.card_type;
            this.expiry_date = message.expiry_date;
            this.status = message.status;
        }

        public Builder payment_token(String payment_token) {
            this.payment_token = payment_token;
            return this;
        }

        public Builder card_number(String card_number) {
            this.card_number = card_number;
            return this;
        }

        public Builder card_type(Integer card_type) {
            this.card_type = card_type;
            return this;
        }

        public Builder expiry_date(String expiry_date) {
            this.expiry_date = expiry_date;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public CreditCardInfo build() {
            // Throws while payment_token, card_number or card_type is null.
            checkRequiredFields();
            return new CreditCardInfo(this);
        }
    }
}
