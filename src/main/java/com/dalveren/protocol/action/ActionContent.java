package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;
import okio.ByteString;

/**
 * Wire message of the ActionContent protocol type.
 */
public final class ActionContent extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_ACTION_ID = 0L;
    public static final Long DEFAULT_GROUPID = 0L;
    public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
    public static final ByteString DEFAULT_TITLE = ByteString.EMPTY;
    public static final List<String> DEFAULT_IMAGES = Collections.emptyList();
    public static final Integer DEFAULT_CREATETIME = 0;
    public static final Integer DEFAULT_ITEM_COUNT = 0;
    public static final Integer DEFAULT_ACTION_TYPE = 0;
    public static final Integer DEFAULT_ACTION_REDIRECT_TYPE = 0;
    public static final String DEFAULT_ACTION_REDIRECT_URL = "";
    public static final Integer DEFAULT_ACTION_CATE = 0;
    public static final String DEFAULT_ACTION_APP_PATH = "";
    public static final String DEFAULT_ACTION_REACTNATIVE_PATH = "";
    public static final Integer DEFAULT_GROUPED_COUNT = 0;
    public static final String DEFAULT_AVATAR_IMAGE = "";
    public static final String DEFAULT_APPRL = "";
    public static final String DEFAULT_TRACE_ID = "";
    public static final List<String> DEFAULT_RICH_IMAGES = Collections.emptyList();
    public static final String DEFAULT_AR_BIG_BANNER = "";
    public static final List<RichContent> DEFAULT_RICH_CONTENTS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long action_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long groupid;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString content;

    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString title;

    @ProtoField(tag = 5, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> images;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer createtime;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer item_count;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer action_type;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer action_redirect_type;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String action_redirect_url;

    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer action_cate;

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String action_app_path;

    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String action_reactnative_path;

    @ProtoField(tag = 14, type = Datatype.INT32)
    public final Integer grouped_count;

    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String avatar_image;

    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String apprl;

    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String trace_id;

    @ProtoField(tag = 18, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> rich_images;

    @ProtoField(tag = 19, type = Datatype.STRING)
    public final String ar_big_banner;

    @ProtoField(tag = 20, label = Label.REPEATED, messageType = RichContent.class)
    public final List<RichContent> rich_contents;

    @ProtoField(tag = 21)
    public final IdInfo id_info;

    private ActionContent(Builder builder) {
        this.action_id = builder.action_id;
        this.groupid = builder.groupid;
        this.content = builder.content;
        this.title = builder.title;
        this.images = immutableCopyOf(builder.images);
        this.createtime = builder.createtime;
        this.item_count = builder.item_count;
        this.action_type = builder.action_type;
        this.action_redirect_type = builder.action_redirect_type;
        this.action_redirect_url = builder.action_redirect_url;
        this.action_cate = builder.action_cate;
        this.action_app_path = builder.action_app_path;
        this.action_reactnative_path = builder.action_reactnative_path;
        this.grouped_count = builder.grouped_count;
        this.avatar_image = builder.avatar_image;
        this.apprl = builder.apprl;
        this.trace_id = builder.trace_id;
        this.rich_images = immutableCopyOf(builder.rich_images);
        this.ar_big_banner = builder.ar_big_banner;
        this.rich_contents = immutableCopyOf(builder.rich_contents);
        this.id_info = builder.id_info;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ActionContent)) return false;
        ActionContent o = (ActionContent) other;
        return equals(action_id, o.action_id)
                && equals(groupid, o.groupid)
                && equals(content, o.content)
                && equals(title, o.title)
                && equals(images, o.images)
                && equals(createtime, o.createtime)
                && equals(item_count, o.item_count)
                && equals(action_type, o.action_type)
                && equals(action_redirect_type, o.action_redirect_type)
                && equals(action_redirect_url, o.action_redirect_url)
                && equals(action_cate, o.action_cate)
                && equals(action_app_path, o.action_app_path)
                && equals(action_reactnative_path, o.action_reactnative_path)
                && equals(grouped_count, o.grouped_count)
                && equals(avatar_image, o.avatar_image)
                && equals(apprl, o.apprl)
                && equals(trace_id, o.trace_id)
                && equals(rich_images, o.rich_images)
                && equals(ar_big_banner, o.ar_big_banner)
                && equals(rich_contents, o.rich_contents)
                && equals(id_info, o.id_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (action_id != null ? action_id.hashCode() : 0);
            result = result * 37 + (groupid != null ? groupid.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (images != null ? images.hashCode() : 1);
            result = result * 37 + (createtime != null ? createtime.hashCode() : 0);
            result = result * 37 + (item_count != null ? item_count.hashCode() : 0);
            result = result * 37 + (action_type != null ? action_type.hashCode() : 0);
            result = result * 37 + (action_redirect_type != null ? action_redirect_type.hashCode() : 0);
            result = result * 37 + (action_redirect_url != null ? action_redirect_url.hashCode() : 0);
            result = result * 37 + (action_cate != null ? action_cate.hashCode() : 0);
            result = result * 37 + (action_app_path != null ? action_app_path.hashCode() : 0);
            result = result * 37 + (action_reactnative_path != null ? action_reactnative_path.hashCode() : 0);
            result = result * 37 + (grouped_count != null ? grouped_count.hashCode() : 0);
            result = result * 37 + (avatar_image != null ? avatar_image.hashCode() : 0);
            result = result * 37 + (apprl != null ? apprl.hashCode() : 0);
            result = result * 37 + (trace_id != null ? trace_id.hashCode() : 0);
            result = result * 37 + (rich_images != null ? rich_images.hashCode() : 1);
            result = result * 37 + (ar_big_banner != null ? ar_big_banner.hashCode() : 0);
            result = result * 37 + (rich_contents != null ? rich_contents.hashCode() : 1);
            result = result * 37 + (id_info != null ? id_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ActionContent> {

        public Long action_id;
        public Long groupid;
        public ByteString content;
        public ByteString title;
        public List<String> images;
        public Integer createtime;
        public Integer item_count;
        public Integer action_type;
        public Integer action_redirect_type;
        public String action_redirect_url;
        public Integer action_cate;
        public String action_app_path;
        public String action_reactnative_path;
        public Integer grouped_count;
        public String avatar_image;
        public String apprl;
        public String trace_id;
        public List<String> rich_images;
        public String ar_big_banner;
        public List<RichContent> rich_contents;
        public IdInfo id_info;

        public Builder() {
        }

        public Builder(ActionContent message) {
            super(message);
            if (message == null) return;
            this.action_id = message.action_id;
            this.groupid = message.groupid;
            this.content = message.content;
            this.title = message.title;
            this.images = copyOf(message.images);
            this.createtime = message.createtime;
            this.item_count = message.item_count;
            this.action_type = message.action_type;
            this.action_redirect_type = message.action_redirect_type;
            this.action_redirect_url = message.action_redirect_url;
            this.action_cate = message.action_cate;
            this.action_app_path = message.action_app_path;
            this.action_reactnative_path = message.action_reactnative_path;
            this.grouped_count = message.grouped_count;
            this.avatar_image = message.avatar_image;
            this.apprl = message.apprl;
            this.trace_id = message.trace_id;
            this.rich_images = copyOf(message.rich_images);
            this.ar_big_banner = message.ar_big_banner;
            this.rich_contents = copyOf(message.rich_contents);
            this.id_info = message.id_info;
        }

        public Builder action_id(Long action_id) {
            this.action_id = action_id;
            return this;
        }

        public Builder groupid(Long groupid) {
            this.groupid = groupid;
            return this;
        }

        public Builder content(ByteString content) {
            this.content = content;
            return this;
        }

        public Builder title(ByteString title) {
            this.title = title;
            return this;
        }

        public Builder images(List<String> images) {
            this.images = checkForNulls(images);
            return this;
        }

        public Builder createtime(Integer createtime) {
            this.createtime = createtime;
            return this;
        }

        public Builder item_count(Integer item_count) {
            this.item_count = item_count;
            return this;
        }

        public Builder action_type(Integer action_type) {
            this.action_type = action_type;
            return this;
        }

        public Builder action_redirect_type(Integer action_redirect_type) {
            this.action_redirect_type = action_redirect_type;
            return this;
        }

        public Builder action_redirect_url(String action_redirect_url) {
            this.action_redirect_url = action_redirect_url;
            return this;
        }

        public Builder action_cate(Integer action_cate) {
            this.action_cate = action_cate;
            return this;
        }

        public Builder action_app_path(String action_app_path) {
            this.action_app_path = action_app_path;
            return this;
        }

        public Builder action_reactnative_path(String action_reactnative_path) {
            this.action_reactnative_path = action_reactnative_path;
            return this;
        }

        public Builder grouped_count(Integer grouped_count) {
            this.grouped_count = grouped_count;
            return this;
        }

        public Builder avatar_image(String avatar_image) {
            this.avatar_image = avatar_image;
            return this;
        }

        public Builder apprl(String apprl) {
            this.apprl = apprl;
            return this;
        }

        public Builder trace_id(String trace_id) {
            this.trace_id = trace_id;
            return this;
        }

        public Builder rich_images(List<String> rich_images) {
            this.rich_images = checkForNulls(rich_images);
            return this;
        }

        public Builder ar_big_banner(String ar_big_banner) {
            this.ar_big_banner = ar_big_banner;
            return this;
        }

        public Builder rich_contents(List<RichContent> rich_contents) {
            this.rich_contents = checkForNulls(rich_contents);
            return this;
        }

        public Builder id_info(IdInfo id_info) {
            this.id_info = id_info;
            return this;
        }

        @Override
        public ActionContent build() {
            return new ActionContent(this);
        }
    }
}
