package com.dalveren.sz.mediasdk.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message: one music track of the compress detail report (event 10051).
 */
public final class MediaSDKMusic extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String music_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String music_name;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer music_duration;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer start_clip_time;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer end_clip_time;

    public MediaSDKMusic(Builder builder) {
        this.music_id = builder.music_id;
        this.music_name = builder.music_name;
        this.music_duration = builder.music_duration;
        this.start_clip_time = builder.start_clip_time;
        this.end_clip_time = builder.end_clip_time;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MediaSDKMusic)) return false;
        MediaSDKMusic o = (MediaSDKMusic) other;
        return equals(music_id, o.music_id)
                && equals(music_name, o.music_name)
                && equals(music_duration, o.music_duration)
                && equals(start_clip_time, o.start_clip_time)
                && equals(end_clip_time, o.end_clip_time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            Object[] fields = {music_id, music_name, music_duration, start_clip_time, end_clip_time};
            for (Object field : fields) {
                result = result * 37 + (field != null ? field.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MediaSDKMusic> {
        public String music_id;
        public String music_name;
        public Integer music_duration;
        public Integer start_clip_time;
        public Integer end_clip_time;

        public Builder() {
        }

        public Builder music_id(String music_id) {
            this.music_id = music_id;
            return this;
        }

        public Builder music_name(String music_name) {
            this.music_name = music_name;
            return this;
        }

        public Builder music_duration(Integer music_duration) {
            this.music_duration = music_duration;
            return this;
        }

        public Builder start_clip_time(Integer start_clip_time) {
            this.start_clip_time = start_clip_time;
            return this;
        }

        public Builder end_clip_time(Integer end_clip_time) {
            this.end_clip_time = end_clip_time;
            return this;
        }

        @Override
        public MediaSDKMusic build() {
            return new MediaSDKMusic(this);
        }
    }
}
