package com.dalveren.sz.mediasdk.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * Wire message: body of the media SDK compress detail report (event 10051): the job, its magics, stickers, music and the input and output media.
 */
public final class MediaSDKDetailEvent extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String business_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String job_id;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String sdk_version;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String cpu_arch;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String source;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String template_id;

    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public final Long start_time;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer input_type;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer is_cross_platform;

    @ProtoField(tag = 10, label = Message.Label.REPEATED, messageType = MediaSDKMagic.class)
    public final List<MediaSDKMagic> magics;

    @ProtoField(tag = 11, label = Message.Label.REPEATED, messageType = MediaSDKSticker.class)
    public final List<MediaSDKSticker> stickers;

    @ProtoField(tag = 12, label = Message.Label.REPEATED, messageType = MediaSDKMusic.class)
    public final List<MediaSDKMusic> musics;

    @ProtoField(tag = 13, label = Message.Label.REPEATED, messageType = MediaSDKInputMedia.class)
    public final List<MediaSDKInputMedia> input_medias;

    @ProtoField(tag = 14, label = Message.Label.REPEATED, messageType = MediaSDKOutputMedia.class)
    public final List<MediaSDKOutputMedia> outout_medias;

    public MediaSDKDetailEvent(Builder builder) {
        this.business_id = builder.business_id;
        this.job_id = builder.job_id;
        this.sdk_version = builder.sdk_version;
        this.cpu_arch = builder.cpu_arch;
        this.source = builder.source;
        this.template_id = builder.template_id;
        this.start_time = builder.start_time;
        this.input_type = builder.input_type;
        this.is_cross_platform = builder.is_cross_platform;
        this.magics = immutableCopyOf(builder.magics);
        this.stickers = immutableCopyOf(builder.stickers);
        this.musics = immutableCopyOf(builder.musics);
        this.input_medias = immutableCopyOf(builder.input_medias);
        this.outout_medias = immutableCopyOf(builder.outout_medias);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MediaSDKDetailEvent)) return false;
        MediaSDKDetailEvent o = (MediaSDKDetailEvent) other;
        return equals(business_id, o.business_id)
                && equals(job_id, o.job_id)
                && equals(sdk_version, o.sdk_version)
                && equals(cpu_arch, o.cpu_arch)
                && equals(source, o.source)
                && equals(template_id, o.template_id)
                && equals(start_time, o.start_time)
                && equals(input_type, o.input_type)
                && equals(is_cross_platform, o.is_cross_platform)
                && equals(magics, o.magics)
                && equals(stickers, o.stickers)
                && equals(musics, o.musics)
                && equals(input_medias, o.input_medias)
                && equals(outout_medias, o.outout_medias);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            Object[] fields = {business_id, job_id, sdk_version, cpu_arch, source, template_id, start_time, input_type, is_cross_platform, magics, stickers, musics, input_medias, outout_medias};
            for (Object field : fields) {
                result = result * 37 + (field != null ? field.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MediaSDKDetailEvent> {
        public String business_id;
        public String job_id;
        public String sdk_version;
        public String cpu_arch;
        public String source;
        public String template_id;
        public Long start_time;
        public Integer input_type;
        public Integer is_cross_platform;
        public List<MediaSDKMagic> magics;
        public List<MediaSDKSticker> stickers;
        public List<MediaSDKMusic> musics;
        public List<MediaSDKInputMedia> input_medias;
        public List<MediaSDKOutputMedia> outout_medias;

        public Builder() {
        }

        public Builder business_id(String business_id) {
            this.business_id = business_id;
            return this;
        }

        public Builder job_id(String job_id) {
            this.job_id = job_id;
            return this;
        }

        public Builder sdk_version(String sdk_version) {
            this.sdk_version = sdk_version;
            return this;
        }

        public Builder cpu_arch(String cpu_arch) {
            this.cpu_arch = cpu_arch;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder template_id(String template_id) {
            this.template_id = template_id;
            return this;
        }

        public Builder start_time(Long start_time) {
            this.start_time = start_time;
            return this;
        }

        public Builder input_type(Integer input_type) {
            this.input_type = input_type;
            return this;
        }

        public Builder is_cross_platform(Integer is_cross_platform) {
            this.is_cross_platform = is_cross_platform;
            return this;
        }

        public Builder magics(List<MediaSDKMagic> magics) {
            this.magics = checkForNulls(magics);
            return this;
        }

        public Builder stickers(List<MediaSDKSticker> stickers) {
            this.stickers = checkForNulls(stickers);
            return this;
        }

        public Builder musics(List<MediaSDKMusic> musics) {
            this.musics = checkForNulls(musics);
            return this;
        }

        public Builder input_medias(List<MediaSDKInputMedia> input_medias) {
            this.input_medias = checkForNulls(input_medias);
            return this;
        }

        public Builder outout_medias(List<MediaSDKOutputMedia> outout_medias) {
            this.outout_medias = checkForNulls(outout_medias);
            return this;
        }

        @Override
        public MediaSDKDetailEvent build() {
            return new MediaSDKDetailEvent(this);
        }
    }
}
