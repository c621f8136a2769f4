package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Music settings: the music to shoot with (sameMusicConfig), tabs, local music limits and links.
 */
public class SSZMediaMusicConfig implements Parcelable {

    private SSZSameMusicConfig sameMusicConfig;
    private int[] tabTypes;
    private boolean supportSpliteAudio;
    private int localMusicMinDuration;
    private int localMusicMaxDuration;
    /** The longest music, in seconds, for which the music panel shows its recording-length tip. */
    private int tipDuration;
    private String authorizationProtocolUrl;
    private String communityGuidelinesUrl;

    public SSZMediaMusicConfig() {
    }

    protected SSZMediaMusicConfig(Parcel in) {
        sameMusicConfig = in.readParcelable(SSZSameMusicConfig.class.getClassLoader());
        tabTypes = in.createIntArray();
        supportSpliteAudio = in.readByte() != 0;
        localMusicMinDuration = in.readInt();
        localMusicMaxDuration = in.readInt();
        tipDuration = in.readInt();
        authorizationProtocolUrl = in.readString();
        communityGuidelinesUrl = in.readString();
    }

    public SSZSameMusicConfig getSameMusicConfig() {
        return sameMusicConfig;
    }

    public void setSameMusicConfig(SSZSameMusicConfig sameMusicConfig) {
        this.sameMusicConfig = sameMusicConfig;
    }

    public int[] getTabTypes() {
        return tabTypes;
    }

    public void setTabTypes(int[] tabTypes) {
        this.tabTypes = tabTypes;
    }

    public boolean isSupportSpliteAudio() {
        return supportSpliteAudio;
    }

    public void setSupportSpliteAudio(boolean supportSpliteAudio) {
        this.supportSpliteAudio = supportSpliteAudio;
    }

    public int getLocalMusicMinDuration() {
        return localMusicMinDuration;
    }

    public void setLocalMusicMinDuration(int localMusicMinDuration) {
        this.localMusicMinDuration = localMusicMinDuration;
    }

    public int getLocalMusicMaxDuration() {
        return localMusicMaxDuration;
    }

    public void setLocalMusicMaxDuration(int localMusicMaxDuration) {
        this.localMusicMaxDuration = localMusicMaxDuration;
    }

    public int getTipDuration() {
        return tipDuration;
    }

    public void setTipDuration(int tipDuration) {
        this.tipDuration = tipDuration;
    }

    public String getAuthorizationProtocolUrl() {
        return authorizationProtocolUrl;
    }

    public void setAuthorizationProtocolUrl(String authorizationProtocolUrl) {
        this.authorizationProtocolUrl = authorizationProtocolUrl;
    }

    public String getCommunityGuidelinesUrl() {
        return communityGuidelinesUrl;
    }

    public void setCommunityGuidelinesUrl(String communityGuidelinesUrl) {
        this.communityGuidelinesUrl = communityGuidelinesUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sameMusicConfig, flags);
        dest.writeIntArray(tabTypes);
        dest.writeByte((byte) (supportSpliteAudio ? 1 : 0));
        dest.writeInt(localMusicMinDuration);
        dest.writeInt(localMusicMaxDuration);
        dest.writeInt(tipDuration);
        dest.writeString(authorizationProtocolUrl);
        dest.writeString(communityGuidelinesUrl);
    }

    public static final Creator<SSZMediaMusicConfig> CREATOR = new Creator<SSZMediaMusicConfig>() {
        @Override
        public SSZMediaMusicConfig createFromParcel(Parcel source) {
            return new SSZMediaMusicConfig(source);
        }

        @Override
        public SSZMediaMusicConfig[] newArray(int size) {
            return new SSZMediaMusicConfig[size];
        }
    };
}
