package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the Category protocol type.
 */
public final class Category extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_CATID = 0;
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_IMAGE = "";
    public static final String DEFAULT_NAME = "";
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_USAGE_SORT_WEIGHT = 0;
    public static final String DEFAULT_DISPLAY_NAME = "";
    public static final Integer DEFAULT_PARENT_CATEGORY = 0;
    public static final Integer DEFAULT_IS_DEFAULT_SUBCAT = 0;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer catid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String image;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String name;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer status;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer usage_sort_weight;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String display_name;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer parent_category;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer is_default_subcat;

    private Category(Builder builder) {
        this.catid = builder.catid;
        this.country = builder.country;
        this.image = builder.image;
        this.name = builder.name;
        this.status = builder.status;
        this.usage_sort_weight = builder.usage_sort_weight;
        this.display_name = builder.display_name;
        this.parent_category = builder.parent_category;
        this.is_default_subcat = builder.is_default_subcat;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Category)) return false;
        Category o = (Category) other;
        return equals(catid, o.catid)
                && equals(country, o.country)
                && equals(image, o.image)
                && equals(name, o.name)
                && equals(status, o.status)
                && equals(usage_sort_weight, o.usage_sort_weight)
                && equals(display_name, o.display_name)
                && equals(parent_category, o.parent_category)
                && equals(is_default_subcat, o.is_default_subcat);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (catid != null ? catid.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (image != null ? image.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (usage_sort_weight != null ? usage_sort_weight.hashCode() : 0);
            result = result * 37 + (display_name != null ? display_name.hashCode() : 0);
            result = result * 37 + (parent_category != null ? parent_category.hashCode() : 0);
            result = result * 37 + (is_default_subcat != null ? is_default_subcat.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Category> {

        public Integer catid;
        public String country;
        public String image;
        public String name;
        public Integer status;
        public Integer usage_sort_weight;
        public String display_name;
        public Integer parent_category;
        public Integer is_default_subcat;

        public Builder() {
        }

        public Builder(Category message) {
            super(message);
            if (message == null) return;
            this.catid = message.catid;
            this.country = message.country;
            this.image = message.image;
            this.name = message.name;
            this.status = message.status;
            this.usage_sort_weight = message.usage_sort_weight;
            this.display_name = message.display_name;
            this.parent_category = message.parent_category;
            this.is_default_subcat = message.is_default_subcat;
        }

        public Builder catid(Integer catid) {
            this.catid = catid;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder image(String image) {
            this.image = image;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder usage_sort_weight(Integer usage_sort_weight) {
            this.usage_sort_weight = usage_sort_weight;
            return this;
        }

        public Builder display_name(String display_name) {
            this.display_name = display_name;
            return this;
        }

        public Builder parent_category(Integer parent_category) {
            this.parent_category = parent_category;
            return this;
        }

        public Builder is_default_subcat(Integer is_default_subcat) {
            this.is_default_subcat = is_default_subcat;
            return this;
        }

        @Override
        public Category build() {
            return new Category(this);
        }
    }
}
