package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * General job settings: business id, how the SDK is embedded (integrationType 2 is the sticker picker), tracking and source page.
 */
public class SSZMediaGeneralConfig implements Parcelable {

    private String businessId;
    private int integrationType;
    private String mediaFolderName;
    private int itemDetectType;
    private String fromPage;
    private String fromSource;
    private int trackType = 1;
    /** Business values the caller hands through to the picked and edited media (SSZMediaVideoInfo.passBizMap). */
    private HashMap<String, Serializable> passBizMap = new HashMap<>();

    public SSZMediaGeneralConfig() {
    }

    protected SSZMediaGeneralConfig(Parcel in) {
        businessId = in.readString();
        integrationType = in.readInt();
        mediaFolderName = in.readString();
        itemDetectType = in.readInt();
        fromPage = in.readString();
        fromSource = in.readString();
        trackType = in.readInt();
        passBizMap = (HashMap<String, Serializable>) in.readSerializable();
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getIntegrationType() {
        return integrationType;
    }

    public void setIntegrationType(int integrationType) {
        this.integrationType = integrationType;
    }

    public String getMediaFolderName() {
        return mediaFolderName;
    }

    public void setMediaFolderName(String mediaFolderName) {
        this.mediaFolderName = mediaFolderName;
    }

    public int getItemDetectType() {
        return itemDetectType;
    }

    public void setItemDetectType(int itemDetectType) {
        this.itemDetectType = itemDetectType;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public HashMap<String, Serializable> getPassBizMap() {
        return passBizMap;
    }

    public void setPassBizMap(HashMap<String, Serializable> passBizMap) {
        this.passBizMap = passBizMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessId);
        dest.writeInt(integrationType);
        dest.writeString(mediaFolderName);
        dest.writeInt(itemDetectType);
        dest.writeString(fromPage);
        dest.writeString(fromSource);
        dest.writeInt(trackType);
        dest.writeSerializable(passBizMap);
    }

    public static final Creator<SSZMediaGeneralConfig> CREATOR = new Creator<SSZMediaGeneralConfig>() {
        @Override
        public SSZMediaGeneralConfig createFromParcel(Parcel source) {
            return new SSZMediaGeneralConfig(source);
        }

        @Override
        public SSZMediaGeneralConfig[] newArray(int size) {
            return new SSZMediaGeneralConfig[size];
        }
    };
}
