package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ActivityInfo protocol type.
 */
public final class ActivityInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_FROM_USERID = 0L;
    public static final Long DEFAULT_SHOPID = 0L;
    public static final Long DEFAULT_ITEMID = 0L;
    public static final Long DEFAULT_COMMENTID = 0L;
    public static final Integer DEFAULT_UPDATE_TYPE = 0;
    public static final String DEFAULT_COMMENT_CONTENT = "";
    public static final String DEFAULT_CONTACT_NAME = "";
    public static final Integer DEFAULT_ACCTYPE = 0;
    public static final String DEFAULT_USER_NAME = "";
    public static final Long DEFAULT_FEEDID = 0L;
    public static final Long DEFAULT_FROM_SHOPID = 0L;
    public static final String DEFAULT_FROM_USER_AVATAR = "";

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long from_userid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long itemid;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long commentid;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer update_type;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String comment_content;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String contact_name;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer acctype;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String user_name;

    @ProtoField(tag = 10, type = Datatype.INT64)
    public final Long feedid;

    @ProtoField(tag = 11, type = Datatype.INT64)
    public final Long from_shopid;

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String from_user_avatar;

    @ProtoField(tag = 13)
    public final CustomizeActivityMeta customized_meta;

    @ProtoField(tag = 14)
    public final TraceContext trace_context;

    private ActivityInfo(Builder builder) {
        this.from_userid = builder.from_userid;
        this.shopid = builder.shopid;
        this.itemid = builder.itemid;
        this.commentid = builder.commentid;
        this.update_type = builder.update_type;
        this.comment_content = builder.comment_content;
        this.contact_name = builder.contact_name;
        this.acctype = builder.acctype;
        this.user_name = builder.user_name;
        this.feedid = builder.feedid;
        this.from_shopid = builder.from_shopid;
        this.from_user_avatar = builder.from_user_avatar;
        this.customized_meta = builder.customized_meta;
        this.trace_context = builder.trace_context;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ActivityInfo)) return false;
        ActivityInfo o = (ActivityInfo) other;
        return equals(from_userid, o.from_userid)
                && equals(shopid, o.shopid)
                && equals(itemid, o.itemid)
                && equals(commentid, o.commentid)
                && equals(update_type, o.update_type)
                && equals(comment_content, o.comment_content)
                && equals(contact_name, o.contact_name)
                && equals(acctype, o.acctype)
                && equals(user_name, o.user_name)
                && equals(feedid, o.feedid)
                && equals(from_shopid, o.from_shopid)
                && equals(from_user_avatar, o.from_user_avatar)
                && equals(customized_meta, o.customized_meta)
                && equals(trace_context, o.trace_context);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (from_userid != null ? from_userid.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (itemid != null ? itemid.hashCode() : 0);
            result = result * 37 + (commentid != null ? commentid.hashCode() : 0);
            result = result * 37 + (update_type != null ? update_type.hashCode() : 0);
            result = result * 37 + (comment_content != null ? comment_content.hashCode() : 0);
            result = result * 37 + (contact_name != null ? contact_name.hashCode() : 0);
            result = result * 37 + (acctype != null ? acctype.hashCode() : 0);
            result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
            result = result * 37 + (feedid != null ? feedid.hashCode() : 0);
            result = result * 37 + (from_shopid != null ? from_shopid.hashCode() : 0);
            result = result * 37 + (from_user_avatar != null ? from_user_avatar.hashCode() : 0);
            result = result * 37 + (customized_meta != null ? customized_meta.hashCode() : 0);
            result = result * 37 + (trace_context != null ? trace_context.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ActivityInfo> {

        public Long from_userid;
        public Long shopid;
        public Long itemid;
        public Long commentid;
        public Integer update_type;
        public String comment_content;
        public String contact_name;
        public Integer acctype;
        public String user_name;
        public Long feedid;
        public Long from_shopid;
        public String from_user_avatar;
        public CustomizeActivityMeta customized_meta;
        public TraceContext trace_context;

        public Builder() {
        }

        public Builder(ActivityInfo message) {
            super(message);
            if (message == null) return;
            this.from_userid = message.from_userid;
            this.shopid = message.shopid;
            this.itemid = message.itemid;
            this.commentid = message.commentid;
            this.update_type = message.update_type;
            this.comment_content = message.comment_content;
            this.contact_name = message.contact_name;
            this.acctype = message.acctype;
            this.user_name = message.user_name;
            this.feedid = message.feedid;
            this.from_shopid = message.from_shopid;
            this.from_user_avatar = message.from_user_avatar;
            this.customized_meta = message.customized_meta;
            this.trace_context = message.trace_context;
        }

        public Builder from_userid(Long from_userid) {
            this.from_userid = from_userid;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder itemid(Long itemid) {
            this.itemid = itemid;
            return this;
        }

        public Builder commentid(Long commentid) {
            this.commentid = commentid;
            return this;
        }

        public Builder update_type(Integer update_type) {
            this.update_type = update_type;
            return this;
        }

        public Builder comment_content(String comment_content) {
            this.comment_content = comment_content;
            return this;
        }

        public Builder contact_name(String contact_name) {
            this.contact_name = contact_name;
            return this;
        }

        public Builder acctype(Integer acctype) {
            this.acctype = acctype;
            return this;
        }

        public Builder user_name(String user_name) {
            this.user_name = user_name;
            return this;
        }

        public Builder feedid(Long feedid) {
            this.feedid = feedid;
            return this;
        }

        public Builder from_shopid(Long from_shopid) {
            this.from_shopid = from_shopid;
            return this;
        }

        public Builder from_user_avatar(String from_user_avatar) {
            this.from_user_avatar = from_user_avatar;
            return this;
        }

        public Builder customized_meta(CustomizeActivityMeta customized_meta) {
            this.customized_meta = customized_meta;
            return this;
        }

        public Builder trace_context(TraceContext trace_context) {
            this.trace_context = trace_context;
            return this;
        }

        @Override
        public ActivityInfo build() {
            return new ActivityInfo(this);
        }
    }
}
