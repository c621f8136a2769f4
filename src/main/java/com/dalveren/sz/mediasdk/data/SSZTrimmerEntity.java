/*
 * Holds one trim result (trim flags, video and audio trim parameters, a source value and a
 * snapshot path) and carries it between components either as a Parcelable or through Java
 * serialization. The Parcel constructor and writeToParcel form a matched pair, and CREATOR is what
 * the platform calls to rebuild instances from a Parcel. The time getters return 0 when the
 * matching params object is null instead of failing.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import java.io.Serializable;

public class SSZTrimmerEntity implements Parcelable, Serializable {
    /**
     * Java serialization of an instance also needs the TrimVideoParams and TrimAudioParams objects
     * to be Serializable whenever those fields are non-null.
     */
    private static final long serialVersionUID = 17236506470193634L;

    public SSZTrimmerEntity() {
    }

    private boolean hasTrimmered;

    private boolean libraryTrimmered;

    private TrimVideoParams trimVideoParams;

    private TrimAudioParams trimAudioParams;

    /**
     * Starts as an empty string rather than null, but the Parcel constructor and setSnapshotPath
     * can still replace it with null.
     */
    private String mSnapshotPath = "";

    private int fromSource;

    /**
     * Reads fields in exactly the order writeToParcel writes them: two flag bytes, video params,
     * audio params, source, then snapshot path. A change to either method must be mirrored in the other.
     */
    public SSZTrimmerEntity(Parcel in) {
        hasTrimmered = in.readByte() != 0;
        libraryTrimmered = in.readByte() != 0;
        // Each class loader is the one for the expected type, so readParcelable can find that
        // type's CREATOR.
        trimVideoParams = in.readParcelable(TrimVideoParams.class.getClassLoader());
        trimAudioParams = in.readParcelable(TrimAudioParams.class.getClassLoader());
        fromSource = in.readInt();
        mSnapshotPath = in.readString();
    }

    public static final Creator<SSZTrimmerEntity> CREATOR = new Creator<SSZTrimmerEntity>() {
        @Override
        public SSZTrimmerEntity createFromParcel(Parcel in) {
            return new SSZTrimmerEntity(in);
        }

        @Override
        public SSZTrimmerEntity[] newArray(int size) {
            return new SSZTrimmerEntity[size];
        }
    };

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    /**
     * 0 stands both for absent video params and for a selection ending at 0, so callers cannot
     * tell those two cases apart from this value.
     */
    public long getVideoEndTime() {
        if (trimVideoParams != null)
            return getTrimVideoParams().getChooseRightTime();
        return 0;
    }

    public long getVideoStartTime() {
        if (trimVideoParams != null)
            return getTrimVideoParams().getChooseLeftTime();
        return 0;
    }

    /**
     * Only the audio start is exposed; as with the video getters, 0 covers both absent params and
     * a selection starting at 0.
     */
    public long getAudioStartTime() {
        if (trimAudioParams != null)
            return getTrimAudioParams().getSelectionStart();
        return 0;
    }

    public boolean isLibraryTrimmered() {
        return libraryTrimmered;
    }

    public void setLibraryTrimmered(boolean libraryTrimmered) {
        this.libraryTrimmered = libraryTrimmered;
    }

    public String getSnapshotPath() {
        return mSnapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.mSnapshotPath = snapshotPath;
    }

    public boolean isHasTrimmered() {
        return hasTrimmered;
    }

    public void setHasTrimmered(boolean hasTrimmered) {
        this.hasTrimmered = hasTrimmered;
    }

    public TrimVideoParams getTrimVideoParams() {
        return trimVideoParams;
    }

    public void setTrimVideoParams(TrimVideoParams trimVideoParams) {
        this.trimVideoParams = trimVideoParams;
    }

    public TrimAudioParams getTrimAudioParams() {
        return trimAudioParams;
    }

    public void setTrimAudioParams(TrimAudioParams checkParams) {
        this.trimAudioParams = checkParams;
    }

    /**
     * Omits fromSource and mSnapshotPath, so two entities that print the same text can still
     * differ in those fields.
     */
    @Override
    public String toString() {
        return "SSZTrimmerEntity{" +
            "hasTrimmered=" + hasTrimmered +
            ", libraryTrimmered=" + libraryTrimmered +
            ", trimVideoParams=" + trimVideoParams +
            ", trimAudioParams=" + trimAudioParams +
            '}';
    }

    /**
     * 0 means no file descriptors are among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as single bytes, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (hasTrimmered ? 1 : 0));
        dest.writeByte((byte) (libraryTrimmered ? 1 : 0));
        // writeParcelable records the class name before the object and handles null, so unset
        // params come back as null.
        dest.writeParcelable(trimVideoParams, flags);
        dest.writeParcelable(trimAudioParams, flags);
        dest.writeInt(fromSource);
        dest.writeString(mSnapshotPath);
    }
}
