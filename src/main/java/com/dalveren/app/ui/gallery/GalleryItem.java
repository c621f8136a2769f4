package com.dalveren.app.ui.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;

/**
 * One picture or video of the gallery as the pickers show it: its path, whether it is a video and
 * its length in milliseconds, whether it is selected and whether it is disabled (does not match the
 * picker's filter). Items are equal when they stand for the same file, so an item rebuilt from fresh
 * media info is found again in a list. Parcelable, as the picker hands the selected items back in its
 * result intent.
 */
public class GalleryItem implements Parcelable {

    public String path;
    public final boolean isVideo;
    public final long duration;
    public boolean selected;
    public boolean disabled;

    public GalleryItem(String path, boolean isVideo, long duration, boolean selected, boolean disabled) {
        this.path = path;
        this.isVideo = isVideo;
        this.duration = duration;
        this.selected = selected;
        this.disabled = disabled;
    }

    /** An item from the media info; a video is an item with a length. */
    public static GalleryItem create(GalleryItemInfo info, boolean selected, boolean disabled) {
        return new GalleryItem(info.getPath(), info.getVideoTime() > 0, info.getVideoTime(), selected, disabled);
    }

    protected GalleryItem(Parcel in) {
        path = in.readString();
        isVideo = in.readByte() != 0;
        duration = in.readLong();
        selected = in.readByte() != 0;
        disabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeLong(duration);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (disabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GalleryItem)) return false;
        GalleryItem other = (GalleryItem) o;
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    public static final Creator<GalleryItem> CREATOR = new Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel in) {
            return new GalleryItem(in);
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };
}
