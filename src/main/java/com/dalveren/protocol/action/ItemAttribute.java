package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of the ItemAttribute protocol type.
 */
public final class ItemAttribute extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_ATTR_ID = 0;
    public static final String DEFAULT_NAME = "";
    public static final Integer DEFAULT_INPUT_TYPE = 0;
    public static final Integer DEFAULT_ATTR_TYPE = 0;
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_VALIDATE_TYPE = 0;
    public static final ByteString DEFAULT_EXTINFO = ByteString.EMPTY;
    public static final Integer DEFAULT_MANDATORY = 0;
    public static final String DEFAULT_COUNTRY = "";
    public static final Integer DEFAULT_CTIME = 0;
    public static final Integer DEFAULT_MTIME = 0;
    public static final String DEFAULT_DISPLAY_NAME = "";

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer attr_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String name;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer input_type;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer attr_type;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer status;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer validate_type;

    @ProtoField(tag = 7, type = Datatype.BYTES)
    public final ByteString extinfo;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer mandatory;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer ctime;

    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer mtime;

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String display_name;

    private ItemAttribute(Builder builder) {
        this.attr_id = builder.attr_id;
        this.name = builder.name;
        this.input_type = builder.input_type;
        this.attr_type = builder.attr_type;
        this.status = builder.status;
        this.validate_type = builder.validate_type;
        this.extinfo = builder.extinfo;
        this.mandatory = builder.mandatory;
        this.country = builder.country;
        this.ctime = builder.ctime;
        this.mtime = builder.mtime;
        this.display_name = builder.display_name;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ItemAttribute)) return false;
        ItemAttribute o = (ItemAttribute) other;
        return equals(attr_id, o.attr_id)
                && equals(name, o.name)
                && equals(input_type, o.input_type)
                && equals(attr_type, o.attr_type)
                && equals(status, o.status)
                && equals(validate_type, o.validate_type)
                && equals(extinfo, o.extinfo)
                && equals(mandatory, o.mandatory)
                && equals(country, o.country)
                && equals(ctime, o.ctime)
                && equals(mtime, o.mtime)
                && equals(display_name, o.display_name);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (attr_id != null ? attr_id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (input_type != null ? input_type.hashCode() : 0);
            result = result * 37 + (attr_type != null ? attr_type.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (validate_type != null ? validate_type.hashCode() : 0);
            result = result * 37 + (extinfo != null ? extinfo.hashCode() : 0);
            result = result * 37 + (mandatory != null ? mandatory.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            result = result * 37 + (display_name != null ? display_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ItemAttribute> {

        public Integer attr_id;
        public String name;
        public Integer input_type;
        public Integer attr_type;
        public Integer status;
        public Integer validate_type;
        public ByteString extinfo;
        public Integer mandatory;
        public String country;
        public Integer ctime;
        public Integer mtime;
        public String display_name;

        public Builder() {
        }

        public Builder(ItemAttribute message) {
            super(message);
            if (message == null) return;
            this.attr_id = message.attr_id;
            this.name = message.name;
            this.input_type = message.input_type;
            this.attr_type = message.attr_type;
            this.status = message.status;
            this.validate_type = message.validate_type;
            this.extinfo = message.extinfo;
            this.mandatory = message.mandatory;
            this.country = message.country;
            this.ctime = message.ctime;
            this.mtime = message.mtime;
            this.display_name = message.display_name;
        }

        public Builder attr_id(Integer attr_id) {
            this.attr_id = attr_id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder input_type(Integer input_type) {
            this.input_type = input_type;
            return this;
        }

        public Builder attr_type(Integer attr_type) {
            this.attr_type = attr_type;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder validate_type(Integer validate_type) {
            this.validate_type = validate_type;
            return this;
        }

        public Builder extinfo(ByteString extinfo) {
            this.extinfo = extinfo;
            return this;
        }

        public Builder mandatory(Integer mandatory) {
            this.mandatory = mandatory;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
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

        public Builder display_name(String display_name) {
            this.display_name = display_name;
            return this;
        }

        @Override
        public ItemAttribute build() {
            return new ItemAttribute(this);
        }
    }
}
