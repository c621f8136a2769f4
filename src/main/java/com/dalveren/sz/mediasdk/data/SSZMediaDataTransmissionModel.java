/*
 * Carries a list of hash tags from one screen or component to another, using either a parcel or
 * Java serialization. The list starts empty but can become null through the setter or when a null
 * list was parcelled.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaDataTransmissionModel implements Parcelable, Serializable {
    /**
     * Starts as an empty list so that a newly built instance never returns null from getHashTags.
     */
    private List<String> hashTags = new ArrayList<>();

    public SSZMediaDataTransmissionModel() {
    }

    public List<String> getHashTags() {
        return hashTags;
    }

    public void setHashTags(List<String> hashTags) {
        // Stores the caller's reference without a copy; passing null replaces the empty default.
        this.hashTags = hashTags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.hashTags);
    }

    public SSZMediaDataTransmissionModel(Parcel in) {
        // Replaces the empty default, and gives null when a null list was written.
        this.hashTags = in.createStringArrayList();
    }

    public static final Creator<SSZMediaDataTransmissionModel> CREATOR = new Creator<SSZMediaDataTransmissionModel>() {
        @Override
        public SSZMediaDataTransmissionModel createFromParcel(Parcel source) {
            return new SSZMediaDataTransmissionModel(source);
        }

        @Override
        public SSZMediaDataTransmissionModel[] newArray(int size) {
            return new SSZMediaDataTransmissionModel[size];
        }
    };
}
