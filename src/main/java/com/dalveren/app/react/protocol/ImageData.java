package com.dalveren.app.react.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked image handed back to the page that asked for it: its file URI and size in pixels.
 */
public class ImageData implements Parcelable {
    public final String uri;
    public final int width;
    public final int height;

    public ImageData(String uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    protected ImageData(Parcel in) {
        this(in.readString(), in.readInt(), in.readInt());
    }

    public String getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            return new ImageData(in);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };
}
