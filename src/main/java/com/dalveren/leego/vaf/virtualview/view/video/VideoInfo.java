/*
 * Holds an immutable snapshot of one video's playback state: URL, mute, loop, player operation,
 * position and duration. Handlers read loop to decide whether completion emits an event.
 */
package com.dalveren.leego.vaf.virtualview.view.video;

public class VideoInfo {
    // 视频地址
    public final String url;
    // 是否静音
    public final boolean mute;
    // 是否循环播放
    public final boolean loop;
    // 播放器操作
    public final String operation;
    // 播放进度
    public final long position;
    // 视频时长
    public final long duration;

    public VideoInfo(String url, boolean mute, boolean loop, String operation, long position, long duration) {
        this.url = url;
        this.mute = mute;
        this.loop = loop;
        this.operation = operation;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public String toString() {
        // The url and operation values are wrapped in single quotes, and null values print as the
        // text null.
        return "VideoInfo{" +
                "url='" + url + '\'' +
                ", mute=" + mute +
                ", loop=" + loop +
                ", operation='" + operation + '\'' +
                ", position=" + position +
                ", duration=" + duration +
                '}';
    }
}
