package com.dalveren.app.ui.image;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the image browser: an image by its path or URL, or a video by its URL with its
 * thumbnail, its length in seconds and the second to start playing at. trackingData is the JSON
 * that the media trackers read (message_id, is_sender, pageType). Parcelable, since the browser
 * gets its list as an intent extra.
 */
public class MediaData implements Parcelable {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    private final int type;
    private final String path;
    private final String thumbUrl;
    private final int duration;
    private final double curTime;
    private final String trackingData;

    private MediaData(int type, String path, String thumbUrl, int duration, double curTime, String trackingData) {
        this.type = type;
        this.path = path;
        this.thumbUrl = thumbUrl;
        this.duration = duration;
        this.curTime = curTime;
        this.trackingData = trackingData;
    }

    public static MediaData newImageData(String path) {
        return newImageData(path, null);
    }

    public static MediaData newImageData(String path, String trackingData) {
        return new MediaData(TYPE_IMAGE, path, null, 0, 0.0, trackingData);
    }

    public static MediaData newVideoData(String thumbUrl, String videoUrl, int duration, double curTime, String trackingData) {
        return new MediaData(TYPE_VIDEO, videoUrl, thumbUrl, duration, curTime, trackingData);
    }

    /** The browser's pages for the media items that the React SDK hands on, in the same order. */
    public static List<MediaData> newListFromSdkMediaDataList(List<com.dalveren.react.sdk.bridge.protocol.MediaData> sdkList) {
        List<MediaData> list = new ArrayList<>();
        if (sdkList == null) {
            return list;
        }
        for (com.dalveren.react.sdk.bridge.protocol.MediaData item : sdkList) {
            if (item.isVideo()) {
                list.add(newVideoData(item.getThumbUrl(), item.getUrl(), item.getDuration(), item.getCurTime(), item.getTrackingData()));
            } else {
                list.add(newImageData(item.getUrl(), item.getTrackingData()));
            }
        }
        return list;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    /** The image's path or URL, or the video's URL. */
    public String getPath() {
        return path;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getDuration() {
        return duration;
    }

    public double getCurTime() {
        return curTime;
    }

    public String getTrackingData() {
        return trackingData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeString(thumbUrl);
        dest.writeInt(duration);
        dest.writeDouble(curTime);
        dest.writeString(trackingData);
    }

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in.readInt(), in.readString(), in.readString(), in.readInt(), in.readDouble(), in.readString());
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };
}
