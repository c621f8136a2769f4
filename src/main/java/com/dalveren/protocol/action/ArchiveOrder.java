package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ArchiveOrder protocol type.
 */
public final class ArchiveOrder extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_ORDERID = 0L;
    public static final Integer DEFAULT_ARCHIVE = 0;
    public static final Boolean DEFAULT_IS_SELLER = false;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long orderid;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer archive;

    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean is_seller;

    private ArchiveOrder(Builder builder) {
        this.requestid = builder.requestid;
        this.orderid = builder.orderid;
        this.archive = builder.archive;
        this.is_seller = builder.is_seller;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ArchiveOrder)) return false;
        ArchiveOrder o = (ArchiveOrder) other;
        return equals(requestid, o.requestid)
                && equals(orderid, o.orderid)
                && equals(archive, o.archive)
                && equals(is_seller, o.is_seller);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            result = result * 37 + (archive != null ? archive.hashCode() : 0);
            result = result * 37 + (is_seller != null ? is_seller.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ArchiveOrder> {

        public String requestid;
        public Long orderid;
        public Integer archive;
        public Boolean is_seller;

        public Builder() {
        }

        public Builder(ArchiveOrder message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.orderid = message.orderid;
            this.archive = message.archive;
            this.is_seller = message.is_seller;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        public Builder archive(Integer archive) {
            this.archive = archive;
            return this;
        }

        public Builder is_seller(Boolean is_seller) {
            this.is_seller = is_seller;
            return this;
        }

        @Override
        public ArchiveOrder build() {
            return new ArchiveOrder(this);
        }
    }
}
