package com.dalveren.sz.mediasdk.trim.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The parameters of one video trim: the source path, the chosen [chooseLeftTime, chooseRightTime]
 * window in ms, the allowed range and min/max trim lengths, the seek bar's normalized thumb
 * positions and the trim page's title/button settings. Passed between pages as a Parcelable.
 */
public class TrimVideoParams implements Parcelable, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    private String videoPath;
    private long chooseLeftTime;
    private long chooseRightTime;
    private long trimMinTime;
    private long trimMaxTime;
    private long trimDefaultTime;
    private long leftRange;
    private long rightRange;
    private double normalizedMinValue;
    private double normalizedMaxValue;
    private int width;
    private int height;
    private boolean mute;
    private boolean moveThumb;
    private int leftResId;
    private String jobId;
    private String buttonContent;
    private String title;
    private String stitchId;
    private int scrollPosition;
    private int offset;
    // trim view state: play line position in 0..1 and the frame strip's scroll
    private double normalizedLineValue;
    private int scrollX;
    // The part of the video frame that is shown, in video pixels; null shows the whole frame.
    private SerializableRect visualCropRect;

    public TrimVideoParams() {
    }

    protected TrimVideoParams(Parcel in) {
        videoPath = in.readString();
        chooseLeftTime = in.readLong();
        chooseRightTime = in.readLong();
        trimMinTime = in.readLong();
        trimMaxTime = in.readLong();
        trimDefaultTime = in.readLong();
        leftRange = in.readLong();
        rightRange = in.readLong();
        normalizedMinValue = in.readDouble();
        normalizedMaxValue = in.readDouble();
        width = in.readInt();
        height = in.readInt();
        mute = in.readByte() != 0;
        moveThumb = in.readByte() != 0;
        leftResId = in.readInt();
        jobId = in.readString();
        buttonContent = in.readString();
        title = in.readString();
        stitchId = in.readString();
        scrollPosition = in.readInt();
        offset = in.readInt();
        visualCropRect = (SerializableRect) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPath);
        dest.writeLong(chooseLeftTime);
        dest.writeLong(chooseRightTime);
        dest.writeLong(trimMinTime);
        dest.writeLong(trimMaxTime);
        dest.writeLong(trimDefaultTime);
        dest.writeLong(leftRange);
        dest.writeLong(rightRange);
        dest.writeDouble(normalizedMinValue);
        dest.writeDouble(normalizedMaxValue);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (mute ? 1 : 0));
        dest.writeByte((byte) (moveThumb ? 1 : 0));
        dest.writeInt(leftResId);
        dest.writeString(jobId);
        dest.writeString(buttonContent);
        dest.writeString(title);
        dest.writeString(stitchId);
        dest.writeInt(scrollPosition);
        dest.writeInt(offset);
        dest.writeSerializable(visualCropRect);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrimVideoParams> CREATOR = new Creator<TrimVideoParams>() {
        @Override
        public TrimVideoParams createFromParcel(Parcel in) {
            return new TrimVideoParams(in);
        }

        @Override
        public TrimVideoParams[] newArray(int size) {
            return new TrimVideoParams[size];
        }
    };

    @Override
    public TrimVideoParams clone() throws CloneNotSupportedException {
        return (TrimVideoParams) super.clone();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getChooseLeftTime() {
        return chooseLeftTime;
    }

    public void setChooseLeftTime(long chooseLeftTime) {
        this.chooseLeftTime = chooseLeftTime;
    }

    public long getChooseRightTime() {
        return chooseRightTime;
    }

    public void setChooseRightTime(long chooseRightTime) {
        this.chooseRightTime = chooseRightTime;
    }

    public long getTrimMinTime() {
        return trimMinTime;
    }

    public void setTrimMinTime(long trimMinTime) {
        this.trimMinTime = trimMinTime;
    }

    public long getTrimMaxTime() {
        return trimMaxTime;
    }

    public void setTrimMaxTime(long trimMaxTime) {
        this.trimMaxTime = trimMaxTime;
    }

    public long getTrimDefaultTime() {
        return trimDefaultTime;
    }

    public void setTrimDefaultTime(long trimDefaultTime) {
        this.trimDefaultTime = trimDefaultTime;
    }

    public long getLeftRange() {
        return leftRange;
    }

    public void setLeftRange(long leftRange) {
        this.leftRange = leftRange;
    }

    public long getRightRange() {
        return rightRange;
    }

    public void setRightRange(long rightRange) {
        this.rightRange = rightRange;
    }

    public double getNormalizedMinValue() {
        return normalizedMinValue;
    }

    public void setNormalizedMinValue(double normalizedMinValue) {
        this.normalizedMinValue = normalizedMinValue;
    }

    public double getNormalizedMaxValue() {
        return normalizedMaxValue;
    }

    public void setNormalizedMaxValue(double normalizedMaxValue) {
        this.normalizedMaxValue = normalizedMaxValue;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMoveThumb() {
        return moveThumb;
    }

    public void setMoveThumb(boolean moveThumb) {
        this.moveThumb = moveThumb;
    }

    public int getLeftResId() {
        return leftResId;
    }

    public void setLeftResId(int leftResId) {
        this.leftResId = leftResId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getButtonContent() {
        return buttonContent;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStitchId() {
        return stitchId;
    }

    public void setStitchId(String stitchId) {
        this.stitchId = stitchId;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * The length of the chosen window in ms.
     */
    public long getDuration() {
        return chooseRightTime - chooseLeftTime;
    }

    @Override
    public String toString() {
        return "TrimVideoParams{videoPath='" + videoPath + "', chooseLeftTime=" + chooseLeftTime
                + ", chooseRightTime=" + chooseRightTime + ", leftRange=" + leftRange + ", rightRange=" + rightRange
                + ", trimMinTime=" + trimMinTime + ", trimMaxTime=" + trimMaxTime + "}";
    }

    public void setNormalizedLineValue(double normalizedLineValue) {
        this.normalizedLineValue = normalizedLineValue;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public SerializableRect getVisualCropRect() {
        return visualCropRect;
    }
}
