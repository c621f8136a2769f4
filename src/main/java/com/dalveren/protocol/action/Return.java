package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of the Return protocol type.
 */
public final class Return extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_RETURN_ID = 0L;
    public static final Long DEFAULT_SHOPID = 0L;
    public static final Long DEFAULT_USERID = 0L;
    public static final Long DEFAULT_ORDERID = 0L;
    public static final Integer DEFAULT_REASON = 0;
    public static final Integer DEFAULT_CTIME = 0;
    public static final Integer DEFAULT_MTIME = 0;
    public static final String DEFAULT_CURRENCY = "";
    public static final Long DEFAULT_REFUND_AMOUNT = 0L;
    public static final Integer DEFAULT_STATUS = 0;
    public static final ByteString DEFAULT_RETURN_INFO = ByteString.EMPTY;
    public static final String DEFAULT_RETURN_SN = "";
    public static final Integer DEFAULT_LOGISTICS_STATUS = 0;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long return_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long userid;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long orderid;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer reason;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer ctime;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer mtime;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String currency;

    @ProtoField(tag = 9, type = Datatype.INT64)
    public final Long refund_amount;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer status;

    @ProtoField(tag = 11, type = Datatype.BYTES)
    public final ByteString return_info;

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String return_sn;

    @ProtoField(tag = 13, type = Datatype.INT32)
    public final Integer logistics_status;

    private Return(Builder builder) {
        this.return_id = builder.return_id;
        this.shopid = builder.shopid;
        this.userid = builder.userid;
        this.orderid = builder.orderid;
        this.reason = builder.reason;
        this.ctime = builder.ctime;
        this.mtime = builder.mtime;
        this.currency = builder.currency;
        this.refund_amount = builder.refund_amount;
        this.status = builder.status;
        this.return_info = builder.return_info;
        this.return_sn = builder.return_sn;
        this.logistics_status = builder.logistics_status;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Return)) return false;
        Return o = (Return) other;
        return equals(return_id, o.return_id)
                && equals(shopid, o.shopid)
                && equals(userid, o.userid)
                && equals(orderid, o.orderid)
                && equals(reason, o.reason)
                && equals(ctime, o.ctime)
                && equals(mtime, o.mtime)
                && equals(currency, o.currency)
                && equals(refund_amount, o.refund_amount)
                && equals(status, o.status)
                && equals(return_info, o.return_info)
                && equals(return_sn, o.return_sn)
                && equals(logistics_status, o.logistics_status);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (return_id != null ? return_id.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            result = result * 37 + (reason != null ? reason.hashCode() : 0);
            result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            result = result * 37 + (currency != null ? currency.hashCode() : 0);
            result = result * 37 + (refund_amount != null ? refund_amount.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (return_info != null ? return_info.hashCode() : 0);
            result = result * 37 + (return_sn != null ? return_sn.hashCode() : 0);
            result = result * 37 + (logistics_status != null ? logistics_status.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Return> {

        public Long return_id;
        public Long shopid;
        public Long userid;
        public Long orderid;
        public Integer reason;
        public Integer ctime;
        public Integer mtime;
        public String currency;
        public Long refund_amount;
        public Integer status;
        public ByteString return_info;
        public String return_sn;
        public Integer logistics_status;

        public Builder() {
        }

        public Builder(Return message) {
            super(message);
            if (message == null) return;
            this.return_id = message.return_id;
            this.shopid = message.shopid;
            this.userid = message.userid;
            this.orderid = message.orderid;
            this.reason = message.reason;
            this.ctime = message.ctime;
            this.mtime = message.mtime;
            this.currency = message.currency;
            this.refund_amount = message.refund_amount;
            this.status = message.status;
            this.return_info = message.return_info;
            this.return_sn = message.return_sn;
            this.logistics_status = message.logistics_status;
        }

        public Builder return_id(Long return_id) {
            this.return_id = return_id;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        public Builder reason(Integer reason) {
            this.reason = reason;
            return this;
        }

        public Builder ctime(Integer ctime) {
            this.ctime = ctime;
            return this;
        }

        public Builder mtime(Integer mtime) {
            this.mtime = mtime;
            return this;
        }

        public Builder currency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder refund_amount(Long refund_amount) {
            this.refund_amount = refund_amount;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder return_info(ByteString return_info) {
            this.return_info = return_info;
            return this;
        }

        public Builder return_sn(String return_sn) {
            this.return_sn = return_sn;
            return this;
        }

        public Builder logistics_status(Integer logistics_status) {
            this.logistics_status = logistics_status;
            return this;
        }

        @Override
        public Return build() {
            return new Return(this);
        }
    }
}
