package com.dalveren.sz.mediasdk.media;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One album folder of the device's media: its bucket id, name, cover file and count, and the
 * media loaded from it. valueOf reads one row of MediaCursorLoader's folder cursor, whose first
 * row is the "all media" folder (ALBUM_ID_ALL), named ALBUM_NAME_ALL.
 */
public class SSZLocalMediaFolder implements Parcelable {

    public static final String ALBUM_ID_ALL = String.valueOf(-1);

    /** The name shown for the "all media" folder; LoadMediaManager sets it for the media kind loaded. */
    public static String ALBUM_NAME_ALL = "All";

    public static final String COLUMN_BUCKET_ID = "bucket_id";
    public static final String COLUMN_BUCKET_NAME = "bucket_display_name";
    public static final String COLUMN_DATA = "_data";
    public static final String COLUMN_COUNT = "count";

    private String id;
    private String name;
    private String path;
    private int imageNum;
    private List<SSZLocalMedia> images = new ArrayList<>();

    /** The media kind the album loader loads this folder with (the album's mediaType). */
    private int loaderType;

    public SSZLocalMediaFolder() {
    }

    public SSZLocalMediaFolder(String id, String name, String path, int imageNum) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.imageNum = imageNum;
    }

    protected SSZLocalMediaFolder(Parcel in) {
        id = in.readString();
        name = in.readString();
        path = in.readString();
        imageNum = in.readInt();
        images = in.createTypedArrayList(SSZLocalMedia.CREATOR);
        loaderType = in.readInt();
    }

    /** The folder at the cursor's current row. */
    public static SSZLocalMediaFolder valueOf(Cursor cursor) {
        return new SSZLocalMediaFolder(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DATA)),
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    public String getId() {
        return id;
    }

    /** The "all media" folder always shows ALBUM_NAME_ALL. */
    public String getName() {
        return isAll() ? ALBUM_NAME_ALL : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The cover: the newest media file of the folder. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The media count; once media are loaded into the folder, their number. */
    public int getImageNum() {
        return images != null && !images.isEmpty() ? images.size() : imageNum;
    }

    public List<SSZLocalMedia> getImages() {
        return images;
    }

    public void setImages(List<SSZLocalMedia> images) {
        this.images = images;
    }

    public int getLoaderType() {
        return loaderType;
    }

    public void setLoaderType(int loaderType) {
        this.loaderType = loaderType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(imageNum);
        dest.writeTypedList(images);
        dest.writeInt(loaderType);
    }

    public static final Creator<SSZLocalMediaFolder> CREATOR = new Creator<SSZLocalMediaFolder>() {
        @Override
        public SSZLocalMediaFolder createFromParcel(Parcel in) {
            return new SSZLocalMediaFolder(in);
        }

        @Override
        public SSZLocalMediaFolder[] newArray(int size) {
            return new SSZLocalMediaFolder[size];
        }
    };
}
