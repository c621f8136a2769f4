// Stand-in for the MMC VOD player report SDK's common stream info (not served by any registry): the values its
// builder is given.
package com.dalveren.vodplayerreport;

public class VodCommonInfo {
    public final String vid;
    public final String url;
    public final String defn;
    public final int fps;
    public final int duration;
    public final int vbitrate;
    public final int abitrate;
    public final String codec;
    public final String format;
    public final int urlIndex;
    public final String traceId;
    public final int width;
    public final int height;

    public VodCommonInfo(Builder b) {
        vid = b.vid;
        url = b.url;
        defn = b.defn;
        fps = b.fps;
        duration = b.duration;
        vbitrate = b.vbitrate;
        abitrate = b.abitrate;
        codec = b.codec;
        format = b.format;
        urlIndex = b.urlIndex;
        traceId = b.traceId;
        width = b.width;
        height = b.height;
    }

    public static class Builder {
        String vid, url, defn, codec, format, traceId;
        int fps, duration, vbitrate, abitrate, urlIndex, width, height;

        public Builder setVid(String v) { vid = v; return this; }
        public Builder setUrl(String v) { url = v; return this; }
        public Builder setDefn(String v) { defn = v; return this; }
        public Builder setFps(int v) { fps = v; return this; }
        public Builder setDuration(int v) { duration = v; return this; }
        public Builder setVbitrate(int v) { vbitrate = v; return this; }
        public Builder setAbitrate(int v) { abitrate = v; return this; }
        public Builder setCodec(String v) { codec = v; return this; }
        public Builder setFormat(String v) { format = v; return this; }
        public Builder setUrl_index(int v) { urlIndex = v; return this; }
        public Builder setTrace_id(String v) { traceId = v; return this; }
        public Builder setWidth(int v) { width = v; return this; }
        public Builder setHeight(int v) { height = v; return this; }

        public VodCommonInfo build() {
            return new VodCommonInfo(this);
        }
    }
}
