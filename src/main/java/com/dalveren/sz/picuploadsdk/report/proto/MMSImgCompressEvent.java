package com.dalveren.sz.picuploadsdk.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire protobuf message (written for this build; tags in field order, all optional).
 * One image compression before upload: time, quality, scale, type, result code, source and target sizes and the image id.
 */
public final class MMSImgCompressEvent extends Message {
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer cost;
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer quality;
    @ProtoField(tag = 3, type = Datatype.FLOAT)
    public final Float scale;
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer type;
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer code;
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer src_size;
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer dst_size;
    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String imgid;

    private MMSImgCompressEvent(MMSImgCompressEvent.Builder builder) {
        this.cost = builder.cost;
        this.quality = builder.quality;
        this.scale = builder.scale;
        this.type = builder.type;
        this.code = builder.code;
        this.src_size = builder.src_size;
        this.dst_size = builder.dst_size;
        this.imgid = builder.imgid;
        this.setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MMSImgCompressEvent)) {
            return false;
        }
        MMSImgCompressEvent event = (MMSImgCompressEvent) other;
        return this.equals(this.cost, event.cost)
                && this.equals(this.quality, event.quality)
                && this.equals(this.scale, event.scale)
                && this.equals(this.type, event.type)
                && this.equals(this.code, event.code)
                && this.equals(this.src_size, event.src_size)
                && this.equals(this.dst_size, event.dst_size)
                && this.equals(this.imgid, event.imgid);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = result * 37 + (this.cost != null ? this.cost.hashCode() : 0);
            result = result * 37 + (this.quality != null ? this.quality.hashCode() : 0);
            result = result * 37 + (this.scale != null ? this.scale.hashCode() : 0);
            result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
            result = result * 37 + (this.code != null ? this.code.hashCode() : 0);
            result = result * 37 + (this.src_size != null ? this.src_size.hashCode() : 0);
            result = result * 37 + (this.dst_size != null ? this.dst_size.hashCode() : 0);
            result = result * 37 + (this.imgid != null ? this.imgid.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MMSImgCompressEvent> {
        public Integer cost;
        public Integer quality;
        public Float scale;
        public Integer type;
        public Integer code;
        public Integer src_size;
        public Integer dst_size;
        public String imgid;

        public Builder() {
        }

        public MMSImgCompressEvent.Builder cost(Integer cost) {
            this.cost = cost;
            return this;
        }

        public MMSImgCompressEvent.Builder quality(Integer quality) {
            this.quality = quality;
            return this;
        }

        public MMSImgCompressEvent.Builder scale(Float scale) {
            this.scale = scale;
            return this;
        }

        public MMSImgCompressEvent.Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public MMSImgCompressEvent.Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public MMSImgCompressEvent.Builder src_size(Integer src_size) {
            this.src_size = src_size;
            return this;
        }

        public MMSImgCompressEvent.Builder dst_size(Integer dst_size) {
            this.dst_size = dst_size;
            return this;
        }

        public MMSImgCompressEvent.Builder imgid(String imgid) {
            this.imgid = imgid;
            return this;
        }

        @Override
        public MMSImgCompressEvent build() {
            this.checkRequiredFields();
            return new MMSImgCompressEvent(this);
        }
    }
}
