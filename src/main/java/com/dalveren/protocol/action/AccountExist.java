package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the AccountExist protocol type.
 */
public final class AccountExist extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Boolean DEFAULT_CHECK_HAS_PWD = false;
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_COUNTRY = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean check_has_pwd;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String email;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String country;

    private AccountExist(Builder builder) {
        this.requestid = builder.requestid;
        this.check_has_pwd = builder.check_has_pwd;
        this.phone = builder.phone;
        this.email = builder.email;
        this.country = builder.country;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AccountExist)) return false;
        AccountExist o = (AccountExist) other;
        return equals(requestid, o.requestid)
                && equals(check_has_pwd, o.check_has_pwd)
                && equals(phone, o.phone)
                && equals(email, o.email)
                && equals(country, o.country);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (check_has_pwd != null ? check_has_pwd.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AccountExist> {

        public String requestid;
        public Boolean check_has_pwd;
        public String phone;
        public String email;
        public String country;

        public Builder() {
        }

        public Builder(AccountExist message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.check_has_pwd = message.check_has_pwd;
            this.phone = message.phone;
            this.email = message.email;
            this.country = message.country;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder check_has_pwd(Boolean check_has_pwd) {
            this.check_has_pwd = check_has_pwd;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        @Override
        public AccountExist build() {
            return new AccountExist(this);
        }
    }
}
