/*
 * Holds one trimmer configuration or result: the source identity (path, id and hash key),
 * durations and positions, and flags. Instances are built from a Builder whose public fields carry
 * the defaults, and setters can change them afterwards. The same fields travel through a Parcel in
 * a fixed order, through Java serialization and through clone.
 */
package com.dalveren.sz.mediasdk.bgm.trim;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Wrapper for the commonly passed parameters for building an {@link TrimAudioParams}
 */
public class TrimAudioParams implements Parcelable, Serializable, Cloneable {

    /**
     * Fixes the serialized form's version; changing it makes instances serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2090170283431064048L;

    /**
     * bindMusic writes this selection start when a reset is requested; the Builder also uses it as
     * the default audio duration and trimmer offset.
     */
    public static final long SELECTION_START_TIME_DEFAULT = 0;

    /**
     * bindMusic writes this as both the progress and the trimmer offset when a reset is requested.
     */
    public static final long SELECTION_PROGRESS_DEFAULT = 0;

    private String filePath;

    private String musicId;

    /**
     * Set in bindMusic from MediaUtils.getFileMd5 for local music, or from the music id otherwise.
     */
    private String mHashKey;

    private boolean mInvokePlayFile;

    private long mMinTrimLengthInMilliseconds;

    private long mAudioDuration;

    /**
     * Builder default is Long.MIN_VALUE; bindMusic leaves it there, and getTrimResult fills it
     * from the trimmer.
     */
    private long mTrimDuration;

    private long mSelectionStart;

    private long mAudioProgress;

    private boolean mWhiteSegmentIsDetermined;

    private long mWhiteSegmentLengthInMilliseconds;

    private long mMusicPlayTimeOffsetVideo;
    /**
     * Accessed through getNeedResetSelectionStartTime and setNeedRestSelectionStartTime. When
     * true, bindMusic zeroes the selection start, progress and trimmer offset.
     */
    private boolean mNeedRestSelectionStartTime;

    /**
     * getTrimResult always reports 0 here.
     */
    private long mSelectionStartByTrimmerOffsetTime;

    /**
     * Copies every Builder field once; later changes to the Builder do not reach this instance.
     */
    public TrimAudioParams(Builder builder) {
        this.filePath = builder.filePath;
        this.musicId = builder.musicId;
        this.mInvokePlayFile = builder.invokePlayFile;
        this.mMinTrimLengthInMilliseconds = builder.minTrimLengthInMilliseconds;
        this.mAudioDuration = builder.audioDuration;
        this.mTrimDuration = builder.trimDuration;
        this.mSelectionStart = builder.selectionStart;
        this.mAudioProgress = builder.audioProgress;
        this.mWhiteSegmentIsDetermined = builder.whiteSegmentIsDetermined;
        this.mHashKey = builder.hashKey;
        this.mWhiteSegmentLengthInMilliseconds = builder.whiteSegmentLengthInMilliseconds;
        this.mMusicPlayTimeOffsetVideo = builder.musicPlayTimeOffsetVideo;
        this.mNeedRestSelectionStartTime = builder.needResetSelectionStartTime;
        this.mSelectionStartByTrimmerOffsetTime = builder.selectionStartByTrimmerOffsetTime;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and a nonzero byte means
     * true. Adding a field means changing both methods together.
     */
    public TrimAudioParams(Parcel in) {
        filePath = in.readString();
        musicId = in.readString();
        mHashKey = in.readString();
        mInvokePlayFile = in.readByte() != 0;
        mMinTrimLengthInMilliseconds = in.readLong();
        mAudioDuration = in.readLong();
        mTrimDuration = in.readLong();
        mSelectionStart = in.readLong();
        mAudioProgress = in.readLong();
        mWhiteSegmentIsDetermined = in.readByte() != 0;
        mWhiteSegmentLengthInMilliseconds = in.readLong();
        mMusicPlayTimeOffsetVideo = in.readLong();
        mNeedRestSelectionStartTime = in.readByte() != 0;
        mSelectionStartByTrimmerOffsetTime = in.readLong();
    }

    /**
     * All fields are primitives or immutable Strings, so the field-by-field copy of Object.clone
     * gives an independent instance. Because Cloneable is implemented, super.clone does not throw.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (TrimAudioParams) super.clone();
    }

    public long getAudioDuration() {
        return mAudioDuration;
    }

    public long getAudioProgress() {
        return mAudioProgress;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getHashKey() {
        return mHashKey;
    }

    public long getMinTrimLengthInMilliseconds() {
        return mMinTrimLengthInMilliseconds;
    }

    public String getMusicId() {
        return musicId;
    }

    public long getMusicPlayTimeOffsetVideo() {
        return mMusicPlayTimeOffsetVideo;
    }

    public boolean getNeedResetSelectionStartTime() {
        return mNeedRestSelectionStartTime;
    }

    public long getSelectionStart() {
        return mSelectionStart;
    }

    public long getSelectionStartByTrimmerOffsetTime() {
        return mSelectionStartByTrimmerOffsetTime;
    }

    public long getTrimDuration() {
        return mTrimDuration;
    }

    public long getWhiteSegmentLengthInMilliseconds() {
        return mWhiteSegmentLengthInMilliseconds;
    }

    public boolean invokePlayFile() {
        return mInvokePlayFile;
    }

    public boolean isWhiteSegmentDetermined() {
        return mWhiteSegmentIsDetermined;
    }

    public void setAudioDuration(long mAudioDuration) {
        this.mAudioDuration = mAudioDuration;
    }

    public void setAudioProgress(long mAudioProgress) {
        this.mAudioProgress = mAudioProgress;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHashKey(String mHashKey) {
        this.mHashKey = mHashKey;
    }

    public void setInvokePlayFile(boolean mInvokePlayFile) {
        this.mInvokePlayFile = mInvokePlayFile;
    }

    public void setMinTrimLengthInMilliseconds(long mMinTrimLengthInMilliseconds) {
        this.mMinTrimLengthInMilliseconds = mMinTrimLengthInMilliseconds;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicPlayTimeOffsetVideo(long mMusicPlayTimeOffsetVideo) {
        this.mMusicPlayTimeOffsetVideo = mMusicPlayTimeOffsetVideo;
    }

    public void setNeedRestSelectionStartTime(boolean mNeedRestSelectionStartTime) {
        this.mNeedRestSelectionStartTime = mNeedRestSelectionStartTime;
    }

    public void setSelectionStart(long mSelectionStart) {
        this.mSelectionStart = mSelectionStart;
    }

    public void setSelectionStartByTrimmerOffsetTime(long mSelectionStartByTrimmerOffsetTime) {
        this.mSelectionStartByTrimmerOffsetTime = mSelectionStartByTrimmerOffsetTime;
    }

    public void setTrimDuration(long mTrimDuration) {
        this.mTrimDuration = mTrimDuration;
    }

    public void setWhiteSegmentIsDetermined(boolean mWhiteSegmentIsDetermined) {
        this.mWhiteSegmentIsDetermined = mWhiteSegmentIsDetermined;
    }

    public void setWhiteSegmentLengthInMilliseconds(long mWhiteSegmentLengthInMilliseconds) {
        this.mWhiteSegmentLengthInMilliseconds = mWhiteSegmentLengthInMilliseconds;
    }

    /**
     * Prints some fields under other labels, for example mInvokePlayFile as
     * needToTriggerAudioPlayIfFileIsReady; the last three fields are not printed.
     */
    @Override
    public String toString() {
        return "TrimAudioParams{" +
                "filePath='" + filePath + '\'' +
                ", musicId='" + musicId + '\'' +
                ", mHashKey='" + mHashKey + '\'' +
                ", needToTriggerAudioPlayIfFileIsReady=" + mInvokePlayFile +
                ", minTrimLengthInMilliseconds=" + mMinTrimLengthInMilliseconds +
                ", mAudioDuration=" + mAudioDuration +
                ", mTrimDuration=" + mTrimDuration +
                ", mSelectionStart=" + mSelectionStart +
                ", mAudioProgress=" + mAudioProgress +
                ", mIsTrimDurationDeterministic=" + mWhiteSegmentIsDetermined +
                ", finiteTrimDurationAfterShootingVideo=" + mWhiteSegmentLengthInMilliseconds +
                '}';
    }

    /**
     * No file descriptors are written, so there are no content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor: three Strings, a byte, five longs, a byte, two
     * longs, a byte, then a long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(musicId);
        dest.writeString(mHashKey);
        dest.writeByte((byte) (mInvokePlayFile ? 1 : 0));
        dest.writeLong(mMinTrimLengthInMilliseconds);
        dest.writeLong(mAudioDuration);
        dest.writeLong(mTrimDuration);
        dest.writeLong(mSelectionStart);
        dest.writeLong(mAudioProgress);
        dest.writeByte((byte) (mWhiteSegmentIsDetermined ? 1 : 0));
        dest.writeLong(mWhiteSegmentLengthInMilliseconds);
        dest.writeLong(mMusicPlayTimeOffsetVideo);
        dest.writeByte((byte) (mNeedRestSelectionStartTime ? 1 : 0));
        dest.writeLong(mSelectionStartByTrimmerOffsetTime);
    }


    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<TrimAudioParams> CREATOR = new Creator<TrimAudioParams>() {
        @Override
        public TrimAudioParams createFromParcel(Parcel in) {
            return new TrimAudioParams(in);
        }

        @Override
        public TrimAudioParams[] newArray(int size) {
            return new TrimAudioParams[size];
        }
    };

    /**
     * Mutable holder of constructor inputs; callers set only the fields they need and leave the
     * rest at the defaults below.
     */
    public static class Builder {
        public String filePath;
        public String musicId;
        public String hashKey;

        public boolean invokePlayFile;
        public long minTrimLengthInMilliseconds;
        public long audioDuration;
        public long trimDuration;
        public long selectionStart;
        public long audioProgress;
        public boolean whiteSegmentIsDetermined;
        public long whiteSegmentLengthInMilliseconds;
        public long musicPlayTimeOffsetVideo;
        public boolean needResetSelectionStartTime;
        public long selectionStartByTrimmerOffsetTime;

        public Builder() {
            //初始化默认值
            this.filePath = null;
            this.musicId = null;
            this.hashKey = null;
            // Defaults to true, so params built without setting it, such as those from
            // getTrimResult, carry true.
            this.invokePlayFile = true;
            this.minTrimLengthInMilliseconds = 0;
            // audioDuration defaults through SELECTION_START_TIME_DEFAULT, which is 0.
            this.audioDuration = SELECTION_START_TIME_DEFAULT;
            // Long.MIN_VALUE is the value while unset; bindMusic never overwrites it.
            this.trimDuration = Long.MIN_VALUE;
            this.selectionStart = SELECTION_START_TIME_DEFAULT;
            this.audioProgress = SELECTION_PROGRESS_DEFAULT;
            this.whiteSegmentIsDetermined = false;
            this.whiteSegmentLengthInMilliseconds = 0;
            this.musicPlayTimeOffsetVideo = 0;
            this.needResetSelectionStartTime = false;
            this.selectionStartByTrimmerOffsetTime = SELECTION_START_TIME_DEFAULT;
        }
    }
}
