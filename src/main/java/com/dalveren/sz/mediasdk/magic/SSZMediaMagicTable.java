/*
 * Tab of the magic effect list: a name and an id that Gson fills from JSON keys "name" and "id".
 * The same object can also move as a Parcelable or Serializable.
 */
package com.dalveren.sz.mediasdk.magic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SSZMediaMagicTable implements Parcelable, Serializable {

    /**
     * The JSON keys come from these annotations, so renaming the Java fields does not change the
     * JSON format Gson reads and writes.
     */
    @SerializedName("name")
    private String magicName;
    @SerializedName("id")
    private String magicTabId;

    /**
     * The empty constructor leaves both fields null until Gson or the setters fill them.
     */
    public SSZMediaMagicTable() {
    }

    /**
     * Reads the name and then the id, matching the order used in writeToParcel.
     */
    public SSZMediaMagicTable(Parcel in) {
        magicName = in.readString();
        magicTabId = in.readString();
    }

    public static final Creator<SSZMediaMagicTable> CREATOR = new Creator<SSZMediaMagicTable>() {
        @Override
        public SSZMediaMagicTable createFromParcel(Parcel in) {
            return new SSZMediaMagicTable(in);
        }

        @Override
        public SSZMediaMagicTable[] newArray(int size) {
            return new SSZMediaMagicTable[size];
        }
    };

    public String getMagicName() {
        return magicName;
    }

    /**
     * The id returned here is a tab id, the kind of value SSZMediaMagicEffectEntity.getTabId()
     * reads from its model.
     */
    public String getMagicTabId() {
        return magicTabId;
    }

    public void setMagicName(String magicName) {
        this.magicName = magicName;
    }

    public void setMagicTabId(String magicTabId) {
        this.magicTabId = magicTabId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name before the id. Swapping these lines without changing the Parcel
        // constructor would swap the two values on read.
        dest.writeString(magicName);
        dest.writeString(magicTabId);
    }

    @Override
    public String toString() {
        return "SSZMediaMagicEffectTabEntity{" +
                "name='" + magicName + '\'' +
                ", id='" + magicTabId + '\'' +
                '}';
    }
}
