package com.dalveren.sz.mediasdk.media;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * One picture, video or audio file on the device, as the album and music loaders read it from
 * MediaStore. pictureType is the mime type ("image/jpeg", "video/mp4"); compress* hold the
 * compressed copy made before editing, real* the size measured from the file itself.
 */
public class SSZLocalMedia implements Parcelable, Cloneable {

    private long id;
    private String path;
    private long duration;
    private int mediaType;
    private String pictureType;
    private int width;
    private int height;
    private int rotation;
    private int position;
    private String compressPath;
    private int compressWidth;
    private int compressHeight;
    private int realWidth;
    private int realHeight;
    private String singer;
    private long albumId;

    public SSZLocalMedia() {
    }

    public SSZLocalMedia(String path, long duration, int mediaType, String pictureType, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.mediaType = mediaType;
        this.pictureType = pictureType;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads the row the cursor stands on; the cursor holds MediaFileLoader.PROJECTION. mediaType
     * is 2 for a video and 1 for a picture, as MediaSdkConfig.getMediaType gives them.
     */
    public static SSZLocalMedia valueOf(Cursor cursor) {
        String mime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
        SSZLocalMedia media = new SSZLocalMedia(
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION)),
                mime != null && mime.startsWith("video") ? 2 : 1,
                mime == null ? "" : mime,
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH)),
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT)));
        media.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
        return media;
    }

    protected SSZLocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        duration = in.readLong();
        mediaType = in.readInt();
        pictureType = in.readString();
        width = in.readInt();
        height = in.readInt();
        rotation = in.readInt();
        position = in.readInt();
        compressPath = in.readString();
        compressWidth = in.readInt();
        compressHeight = in.readInt();
        realWidth = in.readInt();
        realHeight = in.readInt();
        singer = in.readString();
        albumId = in.readLong();
    }

    public boolean isImage() {
        return pictureType != null && pictureType.startsWith("image");
    }

    public boolean isVideo() {
        return pictureType != null && pictureType.startsWith("video");
    }

    /** A media can be picked only while its file is still there. */
    public boolean isVaild() {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    @Override
    public SSZLocalMedia clone() {
        try {
            return (SSZLocalMedia) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public int getCompressWidth() {
        return compressWidth;
    }

    public void setCompressWidth(int compressWidth) {
        this.compressWidth = compressWidth;
    }

    public int getCompressHeight() {
        return compressHeight;
    }

    public void setCompressHeight(int compressHeight) {
        this.compressHeight = compressHeight;
    }

    public int getRealWidth() {
        return realWidth;
    }

    public void setRealWidth(int realWidth) {
        this.realWidth = realWidth;
    }

    public int getRealHeight() {
        return realHeight;
    }

    public void setRealHeight(int realHeight) {
        this.realHeight = realHeight;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    @Override
    public String toString() {
        return "SSZLocalMedia{path='" + path + "', pictureType='" + pictureType + "', duration=" + duration
                + ", width=" + width + ", height=" + height + ", compressPath='" + compressPath + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeInt(mediaType);
        dest.writeString(pictureType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(rotation);
        dest.writeInt(position);
        dest.writeString(compressPath);
        dest.writeInt(compressWidth);
        dest.writeInt(compressHeight);
        dest.writeInt(realWidth);
        dest.writeInt(realHeight);
        dest.writeString(singer);
        dest.writeLong(albumId);
    }

    public static final Creator<SSZLocalMedia> CREATOR = new Creator<SSZLocalMedia>() {
        @Override
        public SSZLocalMedia createFromParcel(Parcel source) {
            return new SSZLocalMedia(source);
        }

        @Override
        public SSZLocalMedia[] newArray(int size) {
            return new SSZLocalMedia[size];
        }
    };
}
