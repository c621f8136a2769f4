package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Wire message of the Notification protocol type.
 */
public final class Notification extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_NOTICODE = 0;
    public static final Long DEFAULT_USERID = 0L;
    public static final Long DEFAULT_SHOPID = 0L;
    public static final Long DEFAULT_ORDERID = 0L;
    public static final Long DEFAULT_CHECKOUTID = 0L;
    public static final Long DEFAULT_MSGID = 0L;
    public static final Long DEFAULT_ACTION_ID = 0L;
    public static final Long DEFAULT_ACTIVITY_ID = 0L;
    public static final Long DEFAULT_GROUPID = 0L;
    public static final Integer DEFAULT_CTIME = 0;
    public static final Integer DEFAULT_CHAT_CLEAR_TIME = 0;
    public static final Integer DEFAULT_NOTIFICATION_TIME = 0;
    public static final Integer DEFAULT_UNIQUE_CART_ITEM_COUNT = 0;
    public static final Long DEFAULT_OFFERID = 0L;
    public static final Integer DEFAULT_OFFER_STATUS = 0;
    public static final Long DEFAULT_RETURN_ID = 0L;
    public static final String DEFAULT_VOUCHER_CODE = "";
    public static final Long DEFAULT_VOUCHER_MIN_SPEND = 0L;
    public static final Long DEFAULT_VOUCHER_DISCOUNT_VALUE = 0L;
    public static final ByteString DEFAULT_GENERAL_BYTES = ByteString.EMPTY;
    public static final String DEFAULT_TASK_NAME = "";
    public static final Integer DEFAULT_ACTION_CATE = 0;
    public static final List<Integer> DEFAULT_PRIORITY_ACTION_CATE = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer noticode;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long userid;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long orderid;

    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long checkoutid;

    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long msgid;

    @ProtoField(tag = 7, type = Datatype.INT64)
    public final Long action_id;

    @ProtoField(tag = 8, type = Datatype.INT64)
    public final Long activity_id;

    @ProtoField(tag = 9, type = Datatype.INT64)
    public final Long groupid;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer ctime;

    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer chat_clear_time;

    @ProtoField(tag = 12, type = Datatype.INT32)
    public final Integer notification_time;

    @ProtoField(tag = 13, type = Datatype.INT32)
    public final Integer unique_cart_item_count;

    @ProtoField(tag = 14, type = Datatype.INT64)
    public final Long offerid;

    @ProtoField(tag = 15, type = Datatype.INT32)
    public final Integer offer_status;

    @ProtoField(tag = 16, type = Datatype.INT64)
    public final Long return_id;

    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String voucher_code;

    @ProtoField(tag = 18, type = Datatype.INT64)
    public final Long voucher_min_spend;

    @ProtoField(tag = 19, type = Datatype.INT64)
    public final Long voucher_discount_value;

    @ProtoField(tag = 20, type = Datatype.BYTES)
    public final ByteString general_bytes;

    @ProtoField(tag = 21, type = Datatype.STRING)
    public final String task_name;

    @ProtoField(tag = 22, type = Datatype.INT32)
    public final Integer action_cate;

    /** Folder categories to try, in order, before action_cate. */
    @ProtoField(tag = 23, type = Datatype.INT32, label = Label.REPEATED)
    public final List<Integer> priority_action_cate;

    /** The text shown to the user, e.g. the reason of a ban. */
    @ProtoField(tag = 24, type = Datatype.STRING)
    public final String txt_msg;

    private Notification(Builder builder) {
        this.noticode = builder.noticode;
        this.userid = builder.userid;
        this.shopid = builder.shopid;
        this.orderid = builder.orderid;
        this.checkoutid = builder.checkoutid;
        this.msgid = builder.msgid;
        this.action_id = builder.action_id;
        this.activity_id = builder.activity_id;
        this.groupid = builder.groupid;
        this.ctime = builder.ctime;
        this.chat_clear_time = builder.chat_clear_time;
        this.notification_time = builder.notification_time;
        this.unique_cart_item_count = builder.unique_cart_item_count;
        this.offerid = builder.offerid;
        this.offer_status = builder.offer_status;
        this.return_id = builder.return_id;
        this.voucher_code = builder.voucher_code;
        this.voucher_min_spend = builder.voucher_min_spend;
        this.voucher_discount_value = builder.voucher_discount_value;
        this.general_bytes = builder.general_bytes;
        this.task_name = builder.task_name;
        this.action_cate = builder.action_cate;
        this.priority_action_cate = immutableCopyOf(builder.priority_action_cate);
        this.txt_msg = builder.txt_msg;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Notification)) return false;
        Notification o = (Notification) other;
        return equals(noticode, o.noticode)
                && equals(userid, o.userid)
                && equals(shopid, o.shopid)
                && equals(orderid, o.orderid)
                && equals(checkoutid, o.checkoutid)
                && equals(msgid, o.msgid)
                && equals(action_id, o.action_id)
                && equals(activity_id, o.activity_id)
                && equals(groupid, o.groupid)
                && equals(ctime, o.ctime)
                && equals(chat_clear_time, o.chat_clear_time)
                && equals(notification_time, o.notification_time)
                && equals(unique_cart_item_count, o.unique_cart_item_count)
                && equals(offerid, o.offerid)
                && equals(offer_status, o.offer_status)
                && equals(return_id, o.return_id)
                && equals(voucher_code, o.voucher_code)
                && equals(voucher_min_spend, o.voucher_min_spend)
                && equals(voucher_discount_value, o.voucher_discount_value)
                && equals(general_bytes, o.general_bytes)
                && equals(task_name, o.task_name)
                && equals(action_cate, o.action_cate)
                && equals(priority_action_cate, o.priority_action_cate)
                && equals(txt_msg, o.txt_msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (noticode != null ? noticode.hashCode() : 0);
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            result = result * 37 + (checkoutid != null ? checkoutid.hashCode() : 0);
            result = result * 37 + (msgid != null ? msgid.hashCode() : 0);
            result = result * 37 + (action_id != null ? action_id.hashCode() : 0);
            result = result * 37 + (activity_id != null ? activity_id.hashCode() : 0);
            result = result * 37 + (groupid != null ? groupid.hashCode() : 0);
            result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
            result = result * 37 + (chat_clear_time != null ? chat_clear_time.hashCode() : 0);
            result = result * 37 + (notification_time != null ? notification_time.hashCode() : 0);
            result = result * 37 + (unique_cart_item_count != null ? unique_cart_item_count.hashCode() : 0);
            result = result * 37 + (offerid != null ? offerid.hashCode() : 0);
            result = result * 37 + (offer_status != null ? offer_status.hashCode() : 0);
            result = result * 37 + (return_id != null ? return_id.hashCode() : 0);
            result = result * 37 + (voucher_code != null ? voucher_code.hashCode() : 0);
            result = result * 37 + (voucher_min_spend != null ? voucher_min_spend.hashCode() : 0);
            result = result * 37 + (voucher_discount_value != null ? voucher_discount_value.hashCode() : 0);
            result = result * 37 + (general_bytes != null ? general_bytes.hashCode() : 0);
            result = result * 37 + (task_name != null ? task_name.hashCode() : 0);
            result = result * 37 + (action_cate != null ? action_cate.hashCode() : 0);
            result = result * 37 + (priority_action_cate != null ? priority_action_cate.hashCode() : 1);
            result = result * 37 + (txt_msg != null ? txt_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Notification> {

        public Integer noticode;
        public Long userid;
        public Long shopid;
        public Long orderid;
        public Long checkoutid;
        public Long msgid;
        public Long action_id;
        public Long activity_id;
        public Long groupid;
        public Integer ctime;
        public Integer chat_clear_time;
        public Integer notification_time;
        public Integer unique_cart_item_count;
        public Long offerid;
        public Integer offer_status;
        public Long return_id;
        public String voucher_code;
        public Long voucher_min_spend;
        public Long voucher_discount_value;
        public ByteString general_bytes;
        public String task_name;
        public Integer action_cate;
        public List<Integer> priority_action_cate;
        public String txt_msg;

        public Builder() {
        }

        public Builder(Notification message) {
            super(message);
            if (message == null) return;
            this.noticode = message.noticode;
            this.userid = message.userid;
            this.shopid = message.shopid;
            this.orderid = message.orderid;
            this.checkoutid = message.checkoutid;
            this.msgid = message.msgid;
            this.action_id = message.action_id;
            this.activity_id = message.activity_id;
            this.groupid = message.groupid;
            this.ctime = message.ctime;
            this.chat_clear_time = message.chat_clear_time;
            this.notification_time = message.notification_time;
            this.unique_cart_item_count = message.unique_cart_item_count;
            this.offerid = message.offerid;
            this.offer_status = message.offer_status;
            this.return_id = message.return_id;
            this.voucher_code = message.voucher_code;
            this.voucher_min_spend = message.voucher_min_spend;
            this.voucher_discount_value = message.voucher_discount_value;
            this.general_bytes = message.general_bytes;
            this.task_name = message.task_name;
            this.action_cate = message.action_cate;
            this.priority_action_cate = copyOf(message.priority_action_cate);
            this.txt_msg = message.txt_msg;
        }

        public Builder noticode(Integer noticode) {
            this.noticode = noticode;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        public Builder checkoutid(Long checkoutid) {
            this.checkoutid = checkoutid;
            return this;
        }

        public Builder msgid(Long msgid) {
            this.msgid = msgid;
            return this;
        }

        public Builder action_id(Long action_id) {
            this.action_id = action_id;
            return this;
        }

        public Builder activity_id(Long activity_id) {
            this.activity_id = activity_id;
            return this;
        }

        public Builder groupid(Long groupid) {
            this.groupid = groupid;
            return this;
        }

        public Builder ctime(Integer ctime) {
            this.ctime = ctime;
            return this;
        }

        public Builder chat_clear_time(Integer chat_clear_time) {
            this.chat_clear_time = chat_clear_time;
            return this;
        }

        public Builder notification_time(Integer notification_time) {
            this.notification_time = notification_time;
            return this;
        }

        public Builder unique_cart_item_count(Integer unique_cart_item_count) {
            this.unique_cart_item_count = unique_cart_item_count;
            return this;
        }

        public Builder offerid(Long offerid) {
            this.offerid = offerid;
            return this;
        }

        public Builder offer_status(Integer offer_status) {
            this.offer_status = offer_status;
            return this;
        }

        public Builder return_id(Long return_id) {
            this.return_id = return_id;
            return this;
        }

        public Builder voucher_code(String voucher_code) {
            this.voucher_code = voucher_code;
            return this;
        }

        public Builder voucher_min_spend(Long voucher_min_spend) {
            this.voucher_min_spend = voucher_min_spend;
            return this;
        }

        public Builder voucher_discount_value(Long voucher_discount_value) {
            this.voucher_discount_value = voucher_discount_value;
            return this;
        }

        public Builder general_bytes(ByteString general_bytes) {
            this.general_bytes = general_bytes;
            return this;
        }

        public Builder task_name(String task_name) {
            this.task_name = task_name;
            return this;
        }

        public Builder action_cate(Integer action_cate) {
            this.action_cate = action_cate;
            return this;
        }

        public Builder priority_action_cate(List<Integer> priority_action_cate) {
            this.priority_action_cate = checkForNulls(priority_action_cate);
            return this;
        }

        public Builder txt_msg(String txt_msg) {
            this.txt_msg = txt_msg;
            return this;
        }

        @Override
        public Notification build() {
            return new Notification(this);
        }
    }
}
