/*
 * Holds one sticker's content, placement and timing so it can be passed between components as a
 * Parcelable or stored with Java serialization. Placement is given by a pivot as a fraction of the
 * video parent size, the sticker's pixel size, a scale and a rotation. calculationPoints turns
 * these into the four rotated corners, first in parent pixels and then as fractions of the parent
 * size. The parent size, pivot, sticker size, scale and rotation must all be set before
 * calculationPoints is called, because it reads them together. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo;

import java.io.File;
import java.io.Serializable;

public class StickerCompressEntity implements Parcelable, Serializable {
    private static final long serialVersionUID = -1619378583862792327L;
    private String stickerId = "";
    private String text = "";
    private int textFont;
    private String textColor;
    private String fontType;
    private int isUseEffectiveDuration;
    private boolean isGif;
    private String path;
    private float scale;
    private int rotate;

    /**
     * Pivot position in parent pixels. calculationPoints overwrites it from the fractional pivot,
     * so values set through setMiddleX or setMiddleY last only until the next calculation.
     */
    private float middleX;
    private float middleY;

    /**
     * Pivot as a fraction of the video parent size; calculationPoints multiplies it by the parent
     * width or height, so 0.5 puts the pivot at the middle.
     */
    public float pivotCenterXPos;
    public float pivotCenterYPos;

    private int stickerWidth;
    private int stickerHeight;

    private int videoParentWidth;
    private int videoParentHeight;

    /**
     * Each array holds four x,y pairs in the order upper-left, upper-right, lower-left,
     * lower-right, as labelled in calculationPoints. srcPoints are the unrotated corners,
     * dstPoints the rotated corners in parent pixels, and realDstPoints the rotated corners
     * divided by the parent size. Arrays passed to the setters must have at least eight entries,
     * because calculationPoints writes indices 0 to 7.
     */
    private float[] dstPoints = new float[8];
    private float[] srcPoints = new float[8];
    private float[] realDstPoints = new float[8];

    private long startTime = -1;
    private long endTime = -1;

    private int moveTime;
    private int rotateTime;
    private int resizeTime;
    private int accumulate;

    private TrimVideoParams stickerTrimParams;

    private SSZCrossPlatformExtraInfo extraInfo;

    /**
     * transient keeps draftState out of Java serialization, and writeToParcel does not write it
     * either, so it comes back as 0 after either round trip.
     */
    private transient int draftState;

    private StickerVm stickerVm;

    public StickerCompressEntity(String path) {
        this.path = path;
    }

    public void calculationPoints() {
        // A zero parent size would make the division below produce infinite or NaN fractions. In
        // that case the method returns early and leaves every point array and middleX/middleY as
        // they were.
        if (videoParentHeight == 0 || videoParentWidth == 0) {
            return;
        }
        // Example: parent 1000x500, pivot 0.5/0.5, sticker 200x100 and scale 1.5 give a middle of
        // (500, 250) and a scaled size of 300x150.
        middleX = pivotCenterXPos * videoParentWidth;
        middleY = pivotCenterYPos * videoParentHeight;

        float l_width = stickerWidth * scale;
        float l_height = stickerHeight * scale;
        //左上角坐标
        float pul_x;
        float pul_y;
        //左下角坐标
        float pdl_x;
        float pdl_y;
        //右上角坐标
        float pur_x;
        float pur_y;
        //右下角坐标
        float pdr_x;
        float pdr_y;

        // The corner labelled upper-left takes the larger y, the middle plus half the height. With
        // the numbers above, the corners in array order are (350, 325), (650, 325), (350, 175) and
        // (650, 175).
        pul_x = middleX - l_width * 0.5f;
        pul_y = middleY + l_height * 0.5f;
        pdl_x = pul_x;
        pdl_y = middleY - l_height * 0.5f;
        pur_x = pul_x + l_width;
        pur_y = pul_y;
        pdr_x = pur_x;
        pdr_y = pdl_y;

        srcPoints[0] = pul_x;
        srcPoints[1] = pul_y;
        srcPoints[2] = pur_x;
        srcPoints[3] = pur_y;
        srcPoints[4] = pdl_x;
        srcPoints[5] = pdl_y;
        srcPoints[6] = pdr_x;
        srcPoints[7] = pdr_y;

        // Rotating about the pivot means moving it to the origin, rotating by rotate degrees, then
        // moving it back. With rotate 0, dstPoints end up equal to srcPoints.
        Matrix m = new Matrix();
        m.setTranslate(-middleX, -middleY);
        m.postRotate(rotate);
        m.postTranslate(middleX, middleY);
        m.mapPoints(dstPoints, srcPoints);

        // Dividing by the parent size turns each coordinate into a fraction; in the example the
        // first corner becomes (0.35, 0.65).
        realDstPoints[0] = dstPoints[0] / videoParentWidth;
        realDstPoints[1] = dstPoints[1] / videoParentHeight;

        realDstPoints[2] = dstPoints[2] / videoParentWidth;
        realDstPoints[3] = dstPoints[3] / videoParentHeight;

        realDstPoints[4] = dstPoints[4] / videoParentWidth;
        realDstPoints[5] = dstPoints[5] / videoParentHeight;

        realDstPoints[6] = dstPoints[6] / videoParentWidth;
        realDstPoints[7] = dstPoints[7] / videoParentHeight;
        MediaUtils.logInfo("StickerCompressEntity", toString() + "");

    }

    public int getAccumulate() {
        return accumulate;
    }

    public int getDraftState() {
        return draftState;
    }

    public long getEndTime() {
        return endTime;
    }

    public SSZCrossPlatformExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public String getFontType() {
        return fontType;
    }

    public int getIsUseEffectiveDuration() {
        return isUseEffectiveDuration;
    }

    public float getMiddleX() {
        return middleX;
    }

    public float getMiddleY() {
        return middleY;
    }

    public int getMoveTime() {
        return moveTime;
    }

    /**
     * When no path is set, this falls back to the sticker's cover cache file, but only if that
     * file exists on disk. It stores that path so later calls return it directly; otherwise the
     * empty or null path is returned unchanged.
     */
    public String getPath() {
        if (TextUtils.isEmpty(path)) {
            if (stickerVm != null && !TextUtils.isEmpty(stickerVm.coverCachePath) && new File(stickerVm.coverCachePath).exists()) {
                path = stickerVm.coverCachePath;
            }
        }
        return path;
    }

    public float getPivotCenterXPos() {
        return pivotCenterXPos;
    }

    public float getPivotCenterYPos() {
        return pivotCenterYPos;
    }

    public float[] getRealDstPoints() {
        return realDstPoints;
    }

    public int getResizeTime() {
        return resizeTime;
    }

    public int getRotate() {
        return rotate;
    }

    public int getRotateTime() {
        return rotateTime;
    }

    public float getScale() {
        return scale;
    }

    public float[] getSrcPoints() {
        return srcPoints;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * The code is the StickerVm's hashCode, or 0 when no StickerVm is attached.
     */
    public int getStickerCode() {
        if (stickerVm != null) {
            return stickerVm.hashCode();
        }
        return 0;
    }

    public int getStickerHeight() {
        return stickerHeight;
    }

    public String getStickerId() {
        return stickerId;
    }

    public TrimVideoParams getStickerTrimParams() {
        return stickerTrimParams;
    }

    public StickerVm getStickerVm() {
        return stickerVm;
    }

    public int getStickerWidth() {
        return stickerWidth;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextFont() {
        return textFont;
    }

    public int getVideoParentHeight() {
        return videoParentHeight;
    }

    public int getVideoParentWidth() {
        return videoParentWidth;
    }

    public boolean hasStickerMove() {
        if (stickerVm != null) {
            return stickerVm.hasStickerMove();
        }
        return false;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setAccumulate(int accumulate) {
        this.accumulate = accumulate;
    }

    public void setDraftState(int draftState) {
        this.draftState = draftState;
    }

    public void setDstPoints(float[] dstPoints) {
        this.dstPoints = dstPoints;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtraInfo(SSZCrossPlatformExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public void setIsUseEffectiveDuration(int isUseEffectiveDuration) {
        this.isUseEffectiveDuration = isUseEffectiveDuration;
    }

    public void setMiddleX(float middleX) {
        this.middleX = middleX;
    }

    public void setMiddleY(float middleY) {
        this.middleY = middleY;
    }

    public void setMoveTime(int moveTime) {
        this.moveTime = moveTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPivotCenterXPos(float pivotCenterXPos) {
        this.pivotCenterXPos = pivotCenterXPos;
    }

    public void setPivotCenterYPos(float pivotCenterYPos) {
        this.pivotCenterYPos = pivotCenterYPos;
    }

    public void setResizeTime(int resizeTime) {
        this.resizeTime = resizeTime;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setRotateTime(int rotateTime) {
        this.rotateTime = rotateTime;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSrcPoints(float[] srcPoints) {
        this.srcPoints = srcPoints;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStickerHeight(int stickerHeight) {
        this.stickerHeight = stickerHeight;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public void setStickerTrimParams(TrimVideoParams stickerTrimParams) {
        this.stickerTrimParams = stickerTrimParams;
    }

    public void setStickerVm(StickerVm stickerVm) {
        this.stickerVm = stickerVm;
    }

    public void setStickerWidth(int stickerWidth) {
        this.stickerWidth = stickerWidth;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextFont(int textFont) {
        this.textFont = textFont;
    }

    public void setVideoParentHeight(int videoParentHeight) {
        this.videoParentHeight = videoParentHeight;
    }

    public void setVideoParentWidth(int videoParentWidth) {
        this.videoParentWidth = videoParentWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field, so a new field has to go in the same place in both. isGif is written as a byte, 1
        // for true and 0 for false.
        dest.writeString(this.stickerId);
        dest.writeString(this.text);
        dest.writeInt(this.textFont);
        dest.writeString(this.textColor);
        dest.writeString(this.fontType);
        dest.writeInt(this.isUseEffectiveDuration);
        dest.writeByte(this.isGif ? (byte)1 : (byte)0);
        dest.writeString(this.path);
        dest.writeFloat(this.scale);
        dest.writeInt(this.rotate);
        dest.writeFloat(this.middleX);
        dest.writeFloat(this.middleY);
        dest.writeFloat(this.pivotCenterXPos);
        dest.writeFloat(this.pivotCenterYPos);
        dest.writeInt(this.stickerWidth);
        dest.writeInt(this.stickerHeight);
        dest.writeInt(this.videoParentWidth);
        dest.writeInt(this.videoParentHeight);
        dest.writeFloatArray(this.dstPoints);
        dest.writeFloatArray(this.srcPoints);
        dest.writeFloatArray(this.realDstPoints);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.moveTime);
        dest.writeInt(this.rotateTime);
        dest.writeInt(this.resizeTime);
        dest.writeInt(this.accumulate);
        // The three nested objects are written as Parcelables and may be null; the constructor
        // reads each one back with its own class's loader.
        dest.writeParcelable(this.stickerTrimParams, flags);
        dest.writeParcelable(this.stickerVm, flags);
        dest.writeParcelable(this.extraInfo, flags);
    }

    /**
     * Rebuilds an entity from a Parcel for CREATOR, reading in exactly the order writeToParcel
     * wrote. The float arrays come back at whatever length was written.
     */
    public StickerCompressEntity(Parcel source) {
        this.stickerId = source.readString();
        this.text = source.readString();
        this.textFont = source.readInt();
        this.textColor = source.readString();
        this.fontType = source.readString();
        this.isUseEffectiveDuration = source.readInt();
        this.isGif = source.readByte() != 0;
        this.path = source.readString();
        this.scale = source.readFloat();
        this.rotate = source.readInt();
        this.middleX = source.readFloat();
        this.middleY = source.readFloat();
        this.pivotCenterXPos = source.readFloat();
        this.pivotCenterYPos = source.readFloat();
        this.stickerWidth = source.readInt();
        this.stickerHeight = source.readInt();
        this.videoParentWidth = source.readInt();
        this.videoParentHeight = source.readInt();
        this.dstPoints = source.createFloatArray();
        this.srcPoints = source.createFloatArray();
        this.realDstPoints = source.createFloatArray();
        this.startTime = source.readLong();
        this.endTime = source.readLong();
        this.moveTime = source.readInt();
        this.rotateTime = source.readInt();
        this.resizeTime = source.readInt();
        this.accumulate = source.readInt();
        this.stickerTrimParams = source.readParcelable(TrimVideoParams.class.getClassLoader());
        this.stickerVm = source.readParcelable(StickerVm.class.getClassLoader());
        this.extraInfo = source.readParcelable(SSZCrossPlatformExtraInfo.class.getClassLoader());
    }

    public static final Creator<StickerCompressEntity> CREATOR = new Creator<StickerCompressEntity>() {
        @Override
        public StickerCompressEntity createFromParcel(Parcel source) {
            return new StickerCompressEntity(source);
        }

        @Override
        public StickerCompressEntity[] newArray(int size) {
            return new StickerCompressEntity[size];
        }
    };
}
