/*
 * Wraps a chosen gallery item used as a background, pairing the local media with optional trim
 * times and a loop flag. The path, existence and size queries all prefer the compressed copy
 * whenever a compressed path is set, falling back to the original otherwise. When a video's stored
 * width and height are both unset, getMediaWHPair probes the file once through MediaSdkConfig and
 * writes the result back into the local media. Only mediaType, the local media and the trimmer are
 * parcelled, so isLoop returns to its default of true on the receiving side.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.media.MediaInfoResult;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.io.Serializable;

/**
 * <pre>
 *     desc   : 封装视频和裁剪一体
 * </pre>
 */
public class SSZMediaGalleryBgInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 6618425411886824100L;

    private int mediaType;
    private SSZLocalMedia localMedia;
    /**
     * Not written to the parcel; the field initializer also runs in the Parcel constructor, so a
     * rebuilt copy is always looping.
     */
    private boolean isLoop = true;

    // only video
    private SSZTrimmerEntity trimmerEntity;


    /**
     * Returns 0 when no trimmer is set; otherwise it returns the trimmer's end time cast to int.
     */
    public int getEndTime() {
        return trimmerEntity != null ? (int) trimmerEntity.getVideoEndTime() : 0;
    }

    public SSZLocalMedia getLocalMedia() {
        return localMedia;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * @return if is not video, return null
     */
    public Pair<Integer, Integer> getMediaWHPair() {
        // Both conditions check that the local media is non-null and has a non-empty original
        // path; for any item that fails them, or that is not a video, this returns null.
        if (isValid() && isVideo()) {
            if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                int widthInfo = localMedia.getRealWidth();
                int heightInfo = localMedia.getRealHeight();
                // A probe happens only when both values are 0 or below; for example 1280 wide and
                // 0 high is returned as (1280, 0) with no probe.
                if (widthInfo <= 0 && heightInfo <= 0) {
                    // getPath gives the original path here, since the compressed path is empty in
                    // this branch, and stripFileScheme is applied before the path is handed to the
                    // media info lookup.
                    MediaInfoResult mpMediaInfo = MediaSdkConfig.getMediaInfo(MediaUtils.stripFileScheme(getPath()));
                    widthInfo = mpMediaInfo.width;
                    heightInfo = mpMediaInfo.height;
                    // Caching the probed size into the local media means later calls return it
                    // without probing the file again.
                    localMedia.setRealWidth(widthInfo);
                    localMedia.setRealHeight(heightInfo);
                }
                return new Pair<>(widthInfo, heightInfo);
            } else {
                // The compressed size is read and cached separately from the real size, because
                // the compressed file can have different dimensions.
                int widthInfo = localMedia.getCompressWidth();
                int heightInfo = localMedia.getCompressHeight();
                if (widthInfo <= 0 && heightInfo <= 0) {
                    MediaInfoResult mpMediaInfo = MediaSdkConfig.getMediaInfo(MediaUtils.stripFileScheme(getPath()));
                    widthInfo = mpMediaInfo.width;
                    heightInfo = mpMediaInfo.height;
                    localMedia.setCompressWidth(widthInfo);
                    localMedia.setCompressHeight(heightInfo);
                }
                return new Pair<>(widthInfo, heightInfo);
            }
        } else {
            return null;
        }
    }

    public String getPath() {
        // Returns an empty string rather than null when there is no media, so callers can pass the
        // result on without a null check.
        if (localMedia == null) {
            return "";
        }
        // 优先压缩图片
        if (TextUtils.isEmpty(localMedia.getCompressPath())) {
            return localMedia.getPath();
        } else {
            return localMedia.getCompressPath();
        }
    }

    public int getStartTime() {
        return trimmerEntity != null ? (int) trimmerEntity.getVideoStartTime() : 0;
    }

    public SSZTrimmerEntity getTrimmerEntity() {
        return trimmerEntity;
    }

    public boolean isLoop() {
        return isLoop;
    }

    /**
     * Tests the same file that getPath would return; it returns false without touching the disk
     * when isValid fails.
     */
    public boolean isMediaFileExists() {
        if (isValid()) {
            // 优先压缩图片
            if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                return new File(localMedia.getPath()).exists();
            } else {
                return new File(localMedia.getCompressPath()).exists();
            }
        }
        return false;
    }

    public boolean isValid() {
        // Requires the original path even when a compressed path exists, so an item with only a
        // compressed path counts as invalid.
        return localMedia != null && !TextUtils.isEmpty(localMedia.getPath());
    }

    public boolean isVideo() {
        // Decided by the local media itself; the mediaType field is not consulted.
        return isValid() && localMedia.isVideo();
    }

    public void setLocalMedia(SSZLocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setTrimmerEntity(SSZTrimmerEntity trimmerEntity) {
        this.trimmerEntity = trimmerEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is mediaType, local media, trimmer; the Parcel constructor reads them in this
        // order, and isLoop is not included.
        dest.writeInt(this.mediaType);
        dest.writeParcelable(this.localMedia, flags);
        dest.writeParcelable(this.trimmerEntity, flags);
    }

    public SSZMediaGalleryBgInfo(int mediaType) {
        this.mediaType = mediaType;
    }

    public SSZMediaGalleryBgInfo(Parcel in) {
        this.mediaType = in.readInt();
        // Each nested object is read with its own class's loader so that its CREATOR can be
        // resolved; a null written above comes back as null.
        this.localMedia = in.readParcelable(SSZLocalMedia.class.getClassLoader());
        this.trimmerEntity = in.readParcelable(SSZTrimmerEntity.class.getClassLoader());
    }

    public static final Creator<SSZMediaGalleryBgInfo> CREATOR = new Creator<SSZMediaGalleryBgInfo>() {
        @Override
        public SSZMediaGalleryBgInfo createFromParcel(Parcel source) {
            return new SSZMediaGalleryBgInfo(source);
        }

        @Override
        public SSZMediaGalleryBgInfo[] newArray(int size) {
            return new SSZMediaGalleryBgInfo[size];
        }
    };
}
