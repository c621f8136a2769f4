/*
 * Describes a piece of music to reuse: id, cover, name, author, duration, type, URL, start offset
 * and hashtags, carried between components as a Parcelable. Equality and hash code look only at
 * musicId. Two instances with the same id but different names, URLs or offsets count as equal, and
 * instances with null ids are equal to each other. Setters store values with no checks, and the
 * Parcel writer and Parcel constructor mirror each other field by field.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SSZSameMusicConfig implements Parcelable {

    private String musicId;

    private String musicCover;

    private String musicName;

    private String authorName;

    private double musicDuration;

    private int musicType;

    private String musicUrl;

    private double musicStart;

    private List<String> hashTags;

    /**
     * Null-aware comparison: two nulls are equal, but a null and a non-null are not, so (null,
     * "a") and ("a", null) both give false.
     */
    private boolean stringEquals(String left, String right) {
        return (left == null && right == null) || (left != null && left.equals(right));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SSZSameMusicConfig that = (SSZSameMusicConfig) o;

        return stringEquals(this.musicId, that.musicId);
    }

    public String getAuthorName() {
        return authorName;
    }

    public List<String> getHashTags() {
        return hashTags;
    }

    public String getMusicCover() {
        return musicCover;
    }

    public double getMusicDuration() {
        return musicDuration;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public double getMusicStart() {
        return musicStart;
    }

    public int getMusicType() {
        return musicType;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, the same as any other null-id instance, so equal
        // objects keep equal hashes.
        return musicId != null ? musicId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setHashTags(
            List<String> hashTags) {
        this.hashTags = hashTags;
    }

    public void setMusicCover(String musicCover) {
        this.musicCover = musicCover;
    }

    public void setMusicDuration(double musicDuration) {
        this.musicDuration = musicDuration;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicStart(double musicStart) {
        this.musicStart = musicStart;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, cover, name, author, duration, type, URL, start, hashtags, and the
        // Parcel constructor reads in exactly this order, so adding or moving a field means
        // changing both places.
        dest.writeString(this.musicId);
        dest.writeString(this.musicCover);
        dest.writeString(this.musicName);
        dest.writeString(this.authorName);
        dest.writeDouble(this.musicDuration);
        dest.writeInt(this.musicType);
        dest.writeString(this.musicUrl);
        dest.writeDouble(this.musicStart);
        // A null hashtag list is written as a null marker, and createStringArrayList reads it back
        // as null rather than as an empty list.
        dest.writeStringList(this.hashTags);
    }

    public SSZSameMusicConfig() {
    }

    public SSZSameMusicConfig(Parcel in) {
        this.musicId = in.readString();
        this.musicCover = in.readString();
        this.musicName = in.readString();
        this.authorName = in.readString();
        this.musicDuration = in.readDouble();
        this.musicType = in.readInt();
        this.musicUrl = in.readString();
        this.musicStart = in.readDouble();
        this.hashTags = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SSZSameMusicConfig> CREATOR = new Parcelable.Creator<SSZSameMusicConfig>() {
        @Override
        public SSZSameMusicConfig createFromParcel(Parcel source) {
            return new SSZSameMusicConfig(source);
        }

        @Override
        public SSZSameMusicConfig[] newArray(int size) {
            return new SSZSameMusicConfig[size];
        }
    };
}
