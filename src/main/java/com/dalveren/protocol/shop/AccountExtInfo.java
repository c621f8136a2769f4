package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the AccountExtInfo protocol type.
 */
public final class AccountExtInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final Boolean DEFAULT_FEED_PRIVATE = false;
    public static final Integer DEFAULT_BIRTH_TIMESTAMP = 0;
    public static final Boolean DEFAULT_HIDE_FROM_CONTACT = false;
    public static final Integer DEFAULT_GENDER = 0;
    public static final Boolean DEFAULT_HOLIDAY_MODE_ON = false;
    public static final Integer DEFAULT_HOLIDAY_MODE_MTIME = 0;
    public static final Boolean DEFAULT_EDITABLE_USERNAME = false;
    public static final String DEFAULT_TAX_ID = "";
    public static final String DEFAULT_FIRST_NAME = "";
    public static final String DEFAULT_LAST_NAME = "";
    public static final String DEFAULT_IC_NUMBER = "";
    public static final Boolean DEFAULT_IS_SEMI_INACTIVE = false;
    public static final String DEFAULT_LINEID = "";
    public static final Integer DEFAULT_BA_CHECK_STATUS = 0;
    public static final String DEFAULT_NICKNAME = "";

    @ProtoField(tag = 1)
    public final BankAccountInfo bank_account;

    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean feed_private;

    @ProtoField(tag = 3)
    public final AccountAccess access;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer birth_timestamp;

    @ProtoField(tag = 5, type = Datatype.BOOL)
    public final Boolean hide_from_contact;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer gender;

    @ProtoField(tag = 7, type = Datatype.BOOL)
    public final Boolean holiday_mode_on;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer holiday_mode_mtime;

    @ProtoField(tag = 9, type = Datatype.BOOL)
    public final Boolean editable_username;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String tax_id;

    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String first_name;

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String last_name;

    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String ic_number;

    @ProtoField(tag = 14, type = Datatype.BOOL)
    public final Boolean is_semi_inactive;

    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String lineid;

    @ProtoField(tag = 16, type = Datatype.INT32)
    public final Integer ba_check_status;

    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String nickname;

    @ProtoField(tag = 18)
    public final FeedAccountInfo feed_account_info;

    @ProtoField(tag = 19)
    public final LiveAccountInfo live_account_info;

    private AccountExtInfo(Builder builder) {
        this.bank_account = builder.bank_account;
        this.feed_private = builder.feed_private;
        this.access = builder.access;
        this.birth_timestamp = builder.birth_timestamp;
        this.hide_from_contact = builder.hide_from_contact;
        this.gender = builder.gender;
        this.holiday_mode_on = builder.holiday_mode_on;
        this.holiday_mode_mtime = builder.holiday_mode_mtime;
        this.editable_username = builder.editable_username;
        this.tax_id = builder.tax_id;
        this.first_name = builder.first_name;
        this.last_name = builder.last_name;
        this.ic_number = builder.ic_number;
        this.is_semi_inactive = builder.is_semi_inactive;
        this.lineid = builder.lineid;
        this.ba_check_status = builder.ba_check_status;
        this.nickname = builder.nickname;
        this.feed_account_info = builder.feed_account_info;
        this.live_account_info = builder.live_account_info;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AccountExtInfo)) return false;
        AccountExtInfo o = (AccountExtInfo) other;
        return equals(bank_account, o.bank_account)
                && equals(feed_private, o.feed_private)
                && equals(access, o.access)
                && equals(birth_timestamp, o.birth_timestamp)
                && equals(hide_from_contact, o.hide_from_contact)
                && equals(gender, o.gender)
                && equals(holiday_mode_on, o.holiday_mode_on)
                && equals(holiday_mode_mtime, o.holiday_mode_mtime)
                && equals(editable_username, o.editable_username)
                && equals(tax_id, o.tax_id)
                && equals(first_name, o.first_name)
                && equals(last_name, o.last_name)
                && equals(ic_number, o.ic_number)
                && equals(is_semi_inactive, o.is_semi_inactive)
                && equals(lineid, o.lineid)
                && equals(ba_check_status, o.ba_check_status)
                && equals(nickname, o.nickname)
                && equals(feed_account_info, o.feed_account_info)
                && equals(live_account_info, o.live_account_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (bank_account != null ? bank_account.hashCode() : 0);
            result = result * 37 + (feed_private != null ? feed_private.hashCode() : 0);
            result = result * 37 + (access != null ? access.hashCode() : 0);
            result = result * 37 + (birth_timestamp != null ? birth_timestamp.hashCode() : 0);
            result = result * 37 + (hide_from_contact != null ? hide_from_contact.hashCode() : 0);
            result = result * 37 + (gender != null ? gender.hashCode() : 0);
            result = result * 37 + (holiday_mode_on != null ? holiday_mode_on.hashCode() : 0);
            result = result * 37 + (holiday_mode_mtime != null ? holiday_mode_mtime.hashCode() : 0);
            result = result * 37 + (editable_username != null ? editable_username.hashCode() : 0);
            result = result * 37 + (tax_id != null ? tax_id.hashCode() : 0);
            result = result * 37 + (first_name != null ? first_name.hashCode() : 0);
            result = result * 37 + (last_name != null ? last_name.hashCode() : 0);
            result = result * 37 + (ic_number != null ? ic_number.hashCode() : 0);
            result = result * 37 + (is_semi_inactive != null ? is_semi_inactive.hashCode() : 0);
            result = result * 37 + (lineid != null ? lineid.hashCode() : 0);
            result = result * 37 + (ba_check_status != null ? ba_check_status.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (feed_account_info != null ? feed_account_info.hashCode() : 0);
            result = result * 37 + (live_account_info != null ? live_account_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AccountExtInfo> {

        public BankAccountInfo bank_account;
        public Boolean feed_private;
        public AccountAccess access;
        public Integer birth_timestamp;
        public Boolean hide_from_contact;
        public Integer gender;
        public Boolean holiday_mode_on;
        public Integer holiday_mode_mtime;
        public Boolean editable_username;
        public String tax_id;
        public String first_name;
        public String last_name;
        public String ic_number;
        public Boolean is_semi_inactive;
        public String lineid;
        public Integer ba_check_status;
        public String nickname;
        public FeedAccountInfo feed_account_info;
        public LiveAccountInfo live_account_info;

        public Builder() {
        }

        public Builder(AccountExtInfo message) {
            super(message);
            if (message == null) return;
            this.bank_account = message.bank_account;
            this.feed_private = message.feed_private;
            this.access = message.access;
            this.birth_timestamp = message.birth_timestamp;
            this.hide_from_contact = message.hide_from_contact;
            this.gender = message.gender;
            this.holiday_mode_on = message.holiday_mode_on;
            this.holiday_mode_mtime = message.holiday_mode_mtime;
            this.editable_username = message.editable_username;
            this.tax_id = message.tax_id;
            this.first_name = message.first_name;
            this.last_name = message.last_name;
            this.ic_number = message.ic_number;
            this.is_semi_inactive = message.is_semi_inactive;
            this.lineid = message.lineid;
            this.ba_check_status = message.ba_check_status;
            this.nickname = message.nickname;
            this.feed_account_info = message.feed_account_info;
            this.live_account_info = message.live_account_info;
        }

        public Builder bank_account(BankAccountInfo bank_account) {
            this.bank_account = bank_account;
            return this;
        }

        public Builder feed_private(Boolean feed_private) {
            this.feed_private = feed_private;
            return this;
        }

        public Builder access(AccountAccess access) {
            this.access = access;
            return this;
        }

        public Builder birth_timestamp(Integer birth_timestamp) {
            this.birth_timestamp = birth_timestamp;
            return this;
        }

        public Builder hide_from_contact(Boolean hide_from_contact) {
            this.hide_from_contact = hide_from_contact;
            return this;
        }

        public Builder gender(Integer gender) {
            this.gender = gender;
            return this;
        }

        public Builder holiday_mode_on(Boolean holiday_mode_on) {
            this.holiday_mode_on = holiday_mode_on;
            return this;
        }

        public Builder holiday_mode_mtime(Integer holiday_mode_mtime) {
            this.holiday_mode_mtime = holiday_mode_mtime;
            return this;
        }

        public Builder editable_username(Boolean editable_username) {
            this.editable_username = editable_username;
            return this;
        }

        public Builder tax_id(String tax_id) {
            this.tax_id = tax_id;
            return this;
        }

        public Builder first_name(String first_name) {
            this.first_name = first_name;
            return this;
        }

        public Builder last_name(String last_name) {
            this.last_name = last_name;
            return this;
        }

        public Builder ic_number(String ic_number) {
            this.ic_number = ic_number;
            return this;
        }

        public Builder is_semi_inactive(Boolean is_semi_inactive) {
            this.is_semi_inactive = is_semi_inactive;
            return this;
        }

        public Builder lineid(String lineid) {
            this.lineid = lineid;
            return this;
        }

        public Builder ba_check_status(Integer ba_check_status) {
            this.ba_check_status = ba_check_status;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder feed_account_info(FeedAccountInfo feed_account_info) {
            this.feed_account_info = feed_account_info;
            return this;
        }

        public Builder live_account_info(LiveAccountInfo live_account_info) {
            this.live_account_info = live_account_info;
            return this;
        }

        @Override
        public AccountExtInfo build() {
            return new AccountExtInfo(this);
        }
    }
}
