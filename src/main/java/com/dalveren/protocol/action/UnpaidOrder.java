/*
 * Immutable protobuf message pairing one Checkout with a repeated list of Order entries. It is
 * built through the nested Builder, and the private constructor copies the Builder's fields.
 * Equality compares both fields, and the hash is computed once and then cached in the inherited
 * hashCode field.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UnpaidOrder extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<Order> DEFAULT_ORDERS = Collections.emptyList();

    @ProtoField(tag = 1)
    public final Checkout checkout;

    /**
     * Tag 2 is repeated, so each Order is encoded as its own tag-2 entry. Changing tag numbers
     * breaks reading of data that was already encoded.
     */
    @ProtoField(tag = 2, label = Label.REPEATED, messageType = Order.class)
    public final List<Order> orders;

    private UnpaidOrder(Builder builder) {
        this.checkout = builder.checkout;
        this.orders = immutableCopyOf(builder.orders);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof UnpaidOrder))
            return false;
        UnpaidOrder o = (UnpaidOrder) obj;
        return equals(checkout, o.checkout)
                && equals(orders, o.orders);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = checkout != null ? checkout.hashCode() : 0;
            // A null orders list adds 1 rather than 0. So a null checkout with a null orders list
            // gives 0*37+1 = 1, which is then cached. A result that comes out as 0 is recomputed
            // on every call.
            result = result * 37 + (orders != null ? orders.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UnpaidOrder> {

        public Checkout checkout;
        public List<Order> orders;

        public Builder() {
        }

        public Builder(UnpaidOrder message) {
            super(message);
            if (message == null)
                return;
            this.checkout = message.checkout;
            this.orders = copyOf(message.orders);
        }

        public Builder checkout(Checkout checkout) {
            this.checkout = checkout;
            return this;
        }

        public Builder orders(List<Order> orders) {
            this.orders = checkForNulls(orders);
            return this;
        }

        @Override
        public UnpaidOrder build() {
            return new UnpaidOrder(this);
        }
    }

}
