package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the GetReturnList protocol type.
 */
public final class GetReturnList extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_LIMIT = 0;
    public static final Integer DEFAULT_OFFSET = 0;
    public static final Boolean DEFAULT_IS_SELLER = false;
    public static final Integer DEFAULT_RETURN_SUB_LIST_TYPE = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer limit;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer offset;

    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean is_seller;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer return_sub_list_type;

    private GetReturnList(Builder builder) {
        this.requestid = builder.requestid;
        this.limit = builder.limit;
        this.offset = builder.offset;
        this.is_seller = builder.is_seller;
        this.return_sub_list_type = builder.return_sub_list_type;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetReturnList)) return false;
        GetReturnList o = (GetReturnList) other;
        return equals(requestid, o.requestid)
                && equals(limit, o.limit)
                && equals(offset, o.offset)
                && equals(is_seller, o.is_seller)
                && equals(return_sub_list_type, o.return_sub_list_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (limit != null ? limit.hashCode() : 0);
            result = result * 37 + (offset != null ? offset.hashCode() : 0);
            result = result * 37 + (is_seller != null ? is_seller.hashCode() : 0);
            result = result * 37 + (return_sub_list_type != null ? return_sub_list_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetReturnList> {

        public String requestid;
        public Integer limit;
        public Integer offset;
        public Boolean is_seller;
        public Integer return_sub_list_type;

        public Builder() {
        }

        public Builder(GetReturnList message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.limit = message.limit;
            this.offset = message.offset;
            this.is_seller = message.is_seller;
            this.return_sub_list_type = message.return_sub_list_type;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder offset(Integer offset) {
            this.offset = offset;
            return this;
        }

        public Builder is_seller(Boolean is_seller) {
            this.is_seller = is_seller;
            return this;
        }

        public Builder return_sub_list_type(Integer return_sub_list_type) {
            this.return_sub_list_type = return_sub_list_type;
            return this;
        }

        @Override
        public GetReturnList build() {
            return new GetReturnList(this);
        }
    }
}
