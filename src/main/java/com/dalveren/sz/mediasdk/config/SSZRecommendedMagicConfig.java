package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One recommended magic as the host hands it in through SSZRecommendedMagicConfigs: the magic the
 * magic panel preselects (MagicPanelHelper) and the hint shown over the shoot button
 * (MagicRecShootHelper, popContent).
 */
public class SSZRecommendedMagicConfig implements Parcelable, Serializable {

    private String magicId;
    private String magicName;
    private String magicThumbnailUrl;
    private String magicTabId;
    private String magicZipMD5;
    private String magicZipUrl;
    private int magicType;
    private String popContent;

    public SSZRecommendedMagicConfig() {
    }

    protected SSZRecommendedMagicConfig(Parcel in) {
        magicId = in.readString();
        magicName = in.readString();
        magicThumbnailUrl = in.readString();
        magicTabId = in.readString();
        magicZipMD5 = in.readString();
        magicZipUrl = in.readString();
        magicType = in.readInt();
        popContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(magicId);
        dest.writeString(magicName);
        dest.writeString(magicThumbnailUrl);
        dest.writeString(magicTabId);
        dest.writeString(magicZipMD5);
        dest.writeString(magicZipUrl);
        dest.writeInt(magicType);
        dest.writeString(popContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSZRecommendedMagicConfig> CREATOR = new Creator<SSZRecommendedMagicConfig>() {
        @Override
        public SSZRecommendedMagicConfig createFromParcel(Parcel in) {
            return new SSZRecommendedMagicConfig(in);
        }

        @Override
        public SSZRecommendedMagicConfig[] newArray(int size) {
            return new SSZRecommendedMagicConfig[size];
        }
    };

    public String getMagicId() {
        return magicId;
    }

    public void setMagicId(String magicId) {
        this.magicId = magicId;
    }

    public String getMagicName() {
        return magicName;
    }

    public void setMagicName(String magicName) {
        this.magicName = magicName;
    }

    public String getMagicThumbnailUrl() {
        return magicThumbnailUrl;
    }

    public void setMagicThumbnailUrl(String magicThumbnailUrl) {
        this.magicThumbnailUrl = magicThumbnailUrl;
    }

    public String getMagicTabId() {
        return magicTabId;
    }

    public void setMagicTabId(String magicTabId) {
        this.magicTabId = magicTabId;
    }

    public String getMagicZipMD5() {
        return magicZipMD5;
    }

    public void setMagicZipMD5(String magicZipMD5) {
        this.magicZipMD5 = magicZipMD5;
    }

    public String getMagicZipUrl() {
        return magicZipUrl;
    }

    public void setMagicZipUrl(String magicZipUrl) {
        this.magicZipUrl = magicZipUrl;
    }

    public int getMagicType() {
        return magicType;
    }

    public void setMagicType(int magicType) {
        this.magicType = magicType;
    }

    public String getPopContent() {
        return popContent;
    }

    public void setPopContent(String popContent) {
        this.popContent = popContent;
    }
}
