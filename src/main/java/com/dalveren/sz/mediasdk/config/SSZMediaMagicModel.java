package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A magic (camera effect) as a job config names it: its id, kind (magicType, magicEffectType), the
 * resource zip and its MD5, the music it brings, its creator, the trigger hint and its hashtags.
 * SSZMediaMagicEffectEntity wraps one for the camera's magic panel.
 */
public class SSZMediaMagicModel implements Parcelable {

    private String magicId;
    private String magicName;
    private int magicType;
    private int magicEffectType;
    private String magicTabId;
    private String magicCoverUrl;
    private String magicZipUrl;
    private String magicZipMD5;
    private String musicId;
    private String musicPolicyId;
    private int musicType;
    private String creatorId;
    private String triggerGifUrl;
    private String triggerToast;
    private List<String> hashTags;

    public SSZMediaMagicModel() {
    }

    protected SSZMediaMagicModel(Parcel in) {
        magicId = in.readString();
        magicName = in.readString();
        magicType = in.readInt();
        magicEffectType = in.readInt();
        magicTabId = in.readString();
        magicCoverUrl = in.readString();
        magicZipUrl = in.readString();
        magicZipMD5 = in.readString();
        musicId = in.readString();
        musicPolicyId = in.readString();
        musicType = in.readInt();
        creatorId = in.readString();
        triggerGifUrl = in.readString();
        triggerToast = in.readString();
        hashTags = in.createStringArrayList();
    }

    /**
     * Takes over every field of the other model (the list of hashtags is shared, not copied).
     */
    public void shallowCopy(SSZMediaMagicModel other) {
        if (other == null) {
            return;
        }
        magicId = other.magicId;
        magicName = other.magicName;
        magicType = other.magicType;
        magicEffectType = other.magicEffectType;
        magicTabId = other.magicTabId;
        magicCoverUrl = other.magicCoverUrl;
        magicZipUrl = other.magicZipUrl;
        magicZipMD5 = other.magicZipMD5;
        musicId = other.musicId;
        musicPolicyId = other.musicPolicyId;
        musicType = other.musicType;
        creatorId = other.creatorId;
        triggerGifUrl = other.triggerGifUrl;
        triggerToast = other.triggerToast;
        hashTags = other.hashTags;
    }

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

    public int getMagicType() {
        return magicType;
    }

    public void setMagicType(int magicType) {
        this.magicType = magicType;
    }

    public int getMagicEffectType() {
        return magicEffectType;
    }

    public void setMagicEffectType(int magicEffectType) {
        this.magicEffectType = magicEffectType;
    }

    public String getMagicTabId() {
        return magicTabId;
    }

    public void setMagicTabId(String magicTabId) {
        this.magicTabId = magicTabId;
    }

    public String getMagicCoverUrl() {
        return magicCoverUrl;
    }

    public void setMagicCoverUrl(String magicCoverUrl) {
        this.magicCoverUrl = magicCoverUrl;
    }

    public String getMagicZipUrl() {
        return magicZipUrl;
    }

    public void setMagicZipUrl(String magicZipUrl) {
        this.magicZipUrl = magicZipUrl;
    }

    public String getMagicZipMD5() {
        return magicZipMD5;
    }

    public void setMagicZipMD5(String magicZipMD5) {
        this.magicZipMD5 = magicZipMD5;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicPolicyId() {
        return musicPolicyId;
    }

    public int getMusicType() {
        return musicType;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getTriggerGifUrl() {
        return triggerGifUrl;
    }

    public String getTriggerToast() {
        return triggerToast;
    }

    public List<String> getHashTags() {
        return hashTags;
    }

    @Override
    public String toString() {
        return "SSZMediaMagicModel{magicId='" + magicId + "', magicName='" + magicName + "', magicType=" + magicType
                + ", magicEffectType=" + magicEffectType + ", magicZipUrl='" + magicZipUrl + "', musicId='" + musicId + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(magicId);
        dest.writeString(magicName);
        dest.writeInt(magicType);
        dest.writeInt(magicEffectType);
        dest.writeString(magicTabId);
        dest.writeString(magicCoverUrl);
        dest.writeString(magicZipUrl);
        dest.writeString(magicZipMD5);
        dest.writeString(musicId);
        dest.writeString(musicPolicyId);
        dest.writeInt(musicType);
        dest.writeString(creatorId);
        dest.writeString(triggerGifUrl);
        dest.writeString(triggerToast);
        dest.writeStringList(hashTags);
    }

    public static final Creator<SSZMediaMagicModel> CREATOR = new Creator<SSZMediaMagicModel>() {
        @Override
        public SSZMediaMagicModel createFromParcel(Parcel in) {
            return new SSZMediaMagicModel(in);
        }

        @Override
        public SSZMediaMagicModel[] newArray(int size) {
            return new SSZMediaMagicModel[size];
        }
    };
}
