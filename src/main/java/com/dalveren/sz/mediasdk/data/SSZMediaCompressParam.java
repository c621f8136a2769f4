/*
 * Holds the limits used when compressing pictures and videos, grouped under a single Android
 * platform entry. Platform carries a maximum picture length, a maximum video length and two lists
 * of tiers: CompressItem pairs a size in KB with a quality, and VideoCompressItem pairs a
 * resolution with a bitrate. There are no setters, so values arrive only through deserialization
 * or a parcel; each class writes its fields with writeToParcel and reads them back in the same
 * order in its Parcel constructor, nesting Platform and the item lists inside the outer parcel.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 图片视频压缩参数控制模型
 * </pre>
 */
public class SSZMediaCompressParam implements Serializable, Parcelable {

    /**
     * The only platform entry; it is null until filled by deserialization or a parcel, and callers
     * of getAndroid must handle that.
     */
    private Platform android;

    public Platform getAndroid() {
        return android;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a null marker when the platform is absent, so readParcelable below returns null
        // in that case.
        dest.writeParcelable(this.android, flags);
    }

    public SSZMediaCompressParam() {
    }

    public SSZMediaCompressParam(Parcel in) {
        this.android = in.readParcelable(Platform.class.getClassLoader());
    }

    public static final Creator<SSZMediaCompressParam> CREATOR = new Creator<SSZMediaCompressParam>() {
        @Override
        public SSZMediaCompressParam createFromParcel(Parcel source) {
            return new SSZMediaCompressParam(source);
        }

        @Override
        public SSZMediaCompressParam[] newArray(int size) {
            return new SSZMediaCompressParam[size];
        }
    };

    /**
     * Limit set for one platform; the two list getters never return null, so callers can iterate
     * without a check.
     */
    public static class Platform implements Serializable, Parcelable {
        // 图片限制最大宽
        private int maxPictureLength;

        public int getMaxPictureLength() {
            return maxPictureLength;
        }

        // 视频限制最大宽
        private int maxVideoLength;

        public int getMaxVideoLength() {
            return maxVideoLength;
        }

        /**
         * Either list may be null when the source data omitted it; the getters hide that case.
         */
        private ArrayList<CompressItem> picturelist;
        private ArrayList<VideoCompressItem> videoList;

        public ArrayList<CompressItem> getPicturelist() {
            // A null list yields a fresh empty list on each call, so anything added to that
            // returned list is not kept in this object.
            return picturelist == null ? new ArrayList<CompressItem>() : picturelist;
        }

        public ArrayList<VideoCompressItem> getVideoList() {
            return videoList == null ? new ArrayList<VideoCompressItem>() : videoList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is picture length, video length, picture tiers, video tiers; the Parcel
            // constructor reads them back in this order.
            dest.writeInt(this.maxPictureLength);
            dest.writeInt(this.maxVideoLength);
            dest.writeTypedList(this.picturelist);
            dest.writeTypedList(this.videoList);
        }

        public Platform() {
        }

        public Platform(Parcel in) {
            this.maxPictureLength = in.readInt();
            this.maxVideoLength = in.readInt();
            // A list written as null comes back as null, which the getters then turn into an empty
            // list.
            this.picturelist = in.createTypedArrayList(CompressItem.CREATOR);
            this.videoList = in.createTypedArrayList(VideoCompressItem.CREATOR);
        }

        public static final Creator<Platform> CREATOR = new Creator<Platform>() {
            @Override
            public Platform createFromParcel(Parcel source) {
                return new Platform(source);
            }

            @Override
            public Platform[] newArray(int size) {
                return new Platform[size];
            }
        };
    }

    /**
     * One picture compression tier: a size threshold in KB paired with a quality value.
     */
    public static class CompressItem implements Serializable, Parcelable, Cloneable {
        private int sizeInKB;

        public int getSizeInKB() {
            return sizeInKB;
        }

        private int compressQuality;

        public int getCompressQuality() {
            return compressQuality;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.sizeInKB);
            dest.writeInt(this.compressQuality);
        }

        /**
         * Field-by-field copy from Object.clone; since both fields are ints, the copy shares
         * nothing with the original.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public CompressItem() {
        }

        public CompressItem(Parcel in) {
            this.sizeInKB = in.readInt();
            this.compressQuality = in.readInt();
        }

        public static final Creator<CompressItem> CREATOR = new Creator<CompressItem>() {
            @Override
            public CompressItem createFromParcel(Parcel source) {
                return new CompressItem(source);
            }

            @Override
            public CompressItem[] newArray(int size) {
                return new CompressItem[size];
            }
        };
    }

    /**
     * One video compression tier: a resolution value paired with a bitrate.
     */
    public static class VideoCompressItem implements Serializable, Parcelable, Cloneable {
        private int resolution;

        public int getResolution() {
            return resolution;
        }

        private int bitrate;

        public int getBitrate() {
            return bitrate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "VideoCompressItem{" +
                    "resolution=" + resolution +
                    ", bitrate=" + bitrate +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.resolution);
            dest.writeInt(this.bitrate);
        }

        /**
         * Both fields are ints, so this field-by-field copy is fully independent of the original.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public VideoCompressItem() {
        }

        /**
         * Reads resolution then bitrate, matching the order written in writeToParcel.
         */
        public VideoCompressItem(Parcel in) {
            this.resolution = in.readInt();
            this.bitrate = in.readInt();
        }

        public static final Creator<VideoCompressItem> CREATOR = new Creator<VideoCompressItem>() {
            @Override
            public VideoCompressItem createFromParcel(Parcel source) {
                return new VideoCompressItem(source);
            }

            @Override
            public VideoCompressItem[] newArray(int size) {
                return new VideoCompressItem[size];
            }
        };
    }

}
