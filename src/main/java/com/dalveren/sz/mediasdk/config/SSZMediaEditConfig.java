package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Edit page settings: post button text, the menus shown for videos and images, sticker sources.
 */
public class SSZMediaEditConfig implements Parcelable {

    private String postButtonTxt;
    private int[] videoMenus;
    private int[] imageMenus;
    private String stickerConfigUrl;
    private String stickerIconUrl;

    public SSZMediaEditConfig() {
    }

    protected SSZMediaEditConfig(Parcel in) {
        postButtonTxt = in.readString();
        videoMenus = in.createIntArray();
        imageMenus = in.createIntArray();
        stickerConfigUrl = in.readString();
        stickerIconUrl = in.readString();
    }

    public String getPostButtonTxt() {
        return postButtonTxt;
    }

    public void setPostButtonTxt(String postButtonTxt) {
        this.postButtonTxt = postButtonTxt;
    }

    public int[] getVideoMenus() {
        return videoMenus;
    }

    public void setVideoMenus(int[] videoMenus) {
        this.videoMenus = videoMenus;
    }

    public int[] getImageMenus() {
        return imageMenus;
    }

    public void setImageMenus(int[] imageMenus) {
        this.imageMenus = imageMenus;
    }

    public String getStickerConfigUrl() {
        return stickerConfigUrl;
    }

    public void setStickerConfigUrl(String stickerConfigUrl) {
        this.stickerConfigUrl = stickerConfigUrl;
    }

    public String getStickerIconUrl() {
        return stickerIconUrl;
    }

    public void setStickerIconUrl(String stickerIconUrl) {
        this.stickerIconUrl = stickerIconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postButtonTxt);
        dest.writeIntArray(videoMenus);
        dest.writeIntArray(imageMenus);
        dest.writeString(stickerConfigUrl);
        dest.writeString(stickerIconUrl);
    }

    public static final Creator<SSZMediaEditConfig> CREATOR = new Creator<SSZMediaEditConfig>() {
        @Override
        public SSZMediaEditConfig createFromParcel(Parcel source) {
            return new SSZMediaEditConfig(source);
        }

        @Override
        public SSZMediaEditConfig[] newArray(int size) {
            return new SSZMediaEditConfig[size];
        }
    };
}
