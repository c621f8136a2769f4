/*
 * Holds the settings for playing a second video beside the camera recording: render modes and
 * normalized positions for both videos, the second video's path, size, duration, rotation,
 * loudness and clip range, and whether recorded sound is used. Instances travel between Android
 * components through a Parcel, where writeToParcel and the Parcel constructor must handle fields
 * in the same order. clone gives a copy with its own position arrays. getTargetLoudness turns the
 * stored loudness into a usable target, and getDuetGreenShader supplies fragment shader source
 * that blends a masked texture over an aspect-fitted background.
 */
package com.dalveren.sz.player.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class MediaDuetEntity implements Parcelable, Serializable, Cloneable {

    /**
     * Fixed so that Java-serialized copies stay readable while the field set is unchanged;
     * changing it makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 2346790895632044533L;

    private int cameraVideoRenderMode = -1;
    /**
     * Two entries, horizontal then vertical, starting at 0.5 and 0.5; setCameraVideoPosition
     * writes into this array in place.
     */
    private float[] cameraVideoPosition = new float[]{0.5f, 0.5f};
    private String videoId;
    private int duetLayoutType;

    private String duetVideoPath;
    private int duetWidth;
    private int duetHeight;
    private int duetDuration;
    private int duetRotation;
    private double duetVideoPlayDuration;
    /**
     * The starting value is at or above 0, so getTargetLoudness reports -28 until a value strictly
     * between -96 and 0 is stored here.
     */
    private float duetLoudness = 2.1474836E9f;
    private int duetVideoRenderMode = -1;
    /**
     * Four entries: setDuetVideoPosition writes slots 0 and 1 and setDuetVideoScale writes slots 2
     * and 3, both in place, so the array returned by getDuetVideoPosition reflects later calls.
     */
    private float[] duetVideoPosition = new float[]{0.5f, 0.5f, 1.0f, 1.0f};
    private boolean useRecordSound = true;

    public boolean isDraged() {
        return draged;
    }

    public void setDraged(boolean draged) {
        this.draged = draged;
    }

    /**
     * Not written to a Parcel, so an instance rebuilt from one starts with false; clone and Java
     * serialization do keep it.
     */
    private boolean draged = false;

    /**
     * Also left out of the Parcel, so a copy rebuilt from one reads back -1.
     */
    private int duetVideoDirection = -1;

    private double clipLeftTime;
    private double clipRightTime = -1;

    public float[] getCameraVideoPosition() {
        return cameraVideoPosition;
    }

    public int getCameraVideoRenderMode() {
        return cameraVideoRenderMode;
    }

    public double getClipLeftTime() {
        return clipLeftTime;
    }

    public double getClipRightTime() {
        return clipRightTime;
    }

    public int getDuetDuration() {
        return duetDuration;
    }

    public int getDuetHeight() {
        return duetHeight;
    }

    public int getDuetLayoutType() {
        return duetLayoutType;
    }

    public float getDuetLoudness() {
        return duetLoudness;
    }

    public int getDuetRotation() {
        return duetRotation;
    }

    public int getDuetVideoDirection() {
        return duetVideoDirection;
    }

    public String getDuetVideoPath() {
        return duetVideoPath;
    }

    public double getDuetVideoPlayDuration() {
        return duetVideoPlayDuration;
    }

    public float[] getDuetVideoPosition() {
        return duetVideoPosition;
    }

    public int getDuetVideoRenderMode() {
        return duetVideoRenderMode;
    }

    public int getDuetWidth() {
        return duetWidth;
    }

    /**
     * Accepts only values strictly inside -96 to 0; anything at or beyond either end, including
     * the starting value, yields -28. For example, -14 is returned unchanged, while 0 or -100 both
     * give -28.
     */
    public float getTargetLoudness() {
        if (duetLoudness <= -96 ||
                duetLoudness >= 0) {
            return -28f;
        }
        return duetLoudness;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isUseRecordSound() {
        return useRecordSound;
    }

    public void setUseRecordSound(boolean useRecordSound) {
        this.useRecordSound = useRecordSound;
    }

    /**
     * Overwrites the existing array rather than replacing it, so a caller still holding the array
     * from getCameraVideoPosition sees the new values.
     */
    public void setCameraVideoPosition(float hPosition, float vPosition) {
        this.cameraVideoPosition[0] = hPosition;
        this.cameraVideoPosition[1] = vPosition;
    }

    public void setCameraVideoRenderMode(int cameraVideoRenderMode) {
        this.cameraVideoRenderMode = cameraVideoRenderMode;
    }

    public void setClipLeftTime(double clipLeftTime) {
        this.clipLeftTime = clipLeftTime;
    }

    public void setClipRightTime(double clipRightTime) {
        this.clipRightTime = clipRightTime;
    }

    public void setDuetDuration(int duetDuration) {
        this.duetDuration = duetDuration;
    }

    public void setDuetHeight(int duetHeight) {
        this.duetHeight = duetHeight;
    }

    public void setDuetLayoutType(int duetLayoutType) {
        this.duetLayoutType = duetLayoutType;
    }

    public void setDuetLoudness(float duetLoudness) {
        this.duetLoudness = duetLoudness;
    }

    public void setDuetRotation(int duetRotation) {
        this.duetRotation = duetRotation;
    }

    public void setDuetVideoDirection(int duetVideoDirection) {
        this.duetVideoDirection = duetVideoDirection;
    }

    public void setDuetVideoPath(String duetVideoPath) {
        this.duetVideoPath = duetVideoPath;
    }

    public void setDuetVideoPlayDuration(double duetVideoPlayDuration) {
        this.duetVideoPlayDuration = duetVideoPlayDuration;
    }

    public void setDuetVideoPosition(float hPosition, float vPosition) {
        this.duetVideoPosition[0] = hPosition;
        this.duetVideoPosition[1] = vPosition;
    }

    public void setDuetVideoRenderMode(int duetVideoRenderMode) {
        this.duetVideoRenderMode = duetVideoRenderMode;
    }

    /**
     * Fills only the last two slots of duetVideoPosition and leaves the position in the first two
     * untouched.
     */
    public void setDuetVideoScale(float hScale, float vScale) {
        this.duetVideoPosition[2] = hScale;
        this.duetVideoPosition[3] = vScale;
    }

    public void setDuetWidth(int duetWidth) {
        this.duetWidth = duetWidth;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public String toString() {
        return "MediaDuetEntity{" +
                "cameraVideoRenderMode=" + cameraVideoRenderMode +
                ", cameraVideoPosition=" + Arrays.toString(cameraVideoPosition) +
                ", videoId='" + videoId + '\'' +
                ", duetLayoutType=" + duetLayoutType +
                ", duetVideoPath='" + duetVideoPath + '\'' +
                ", duetWidth=" + duetWidth +
                ", duetHeight=" + duetHeight +
                ", duetDuration=" + duetDuration +
                ", duetRotation=" + duetRotation +
                ", duetVideoPlayDuration=" + duetVideoPlayDuration +
                ", duetLoudness=" + duetLoudness +
                ", duetVideoRenderMode=" + duetVideoRenderMode +
                ", duetVideoPosition=" + Arrays.toString(duetVideoPosition) +
                ", useRecordSound=" + useRecordSound +
                ", draged=" + draged +
                ", duetVideoDirection=" + duetVideoDirection +
                ", clipLeftTime=" + clipLeftTime +
                ", clipRightTime=" + clipRightTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cameraVideoRenderMode);
        dest.writeFloatArray(this.cameraVideoPosition);
        dest.writeString(this.videoId);
        dest.writeInt(this.duetLayoutType);
        dest.writeString(this.duetVideoPath);
        dest.writeInt(this.duetWidth);
        dest.writeInt(this.duetHeight);
        dest.writeInt(this.duetDuration);
        dest.writeInt(this.duetRotation);
        dest.writeDouble(this.duetVideoPlayDuration);
        dest.writeFloat(this.duetLoudness);
        dest.writeInt(this.duetVideoRenderMode);
        dest.writeFloatArray(this.duetVideoPosition);
        // A Parcel has no plain boolean write here, so the flag goes out as byte 1 or 0 and is
        // read back as true for any nonzero byte.
        dest.writeByte(this.useRecordSound ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.clipLeftTime);
        dest.writeDouble(this.clipRightTime);
    }

    @Override
    public MediaDuetEntity clone() {
        MediaDuetEntity o = null;
        try {
            o = (MediaDuetEntity) super.clone();
            o.cameraVideoPosition = this.cameraVideoPosition.clone();
            o.duetVideoPosition = this.duetVideoPosition.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public MediaDuetEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Fields it does not read keep their
     * initializer values.
     */
    public MediaDuetEntity(Parcel in) {
        this.cameraVideoRenderMode = in.readInt();
        this.cameraVideoPosition = in.createFloatArray();
        this.videoId = in.readString();
        this.duetLayoutType = in.readInt();
        this.duetVideoPath = in.readString();
        this.duetWidth = in.readInt();
        this.duetHeight = in.readInt();
        this.duetDuration = in.readInt();
        this.duetRotation = in.readInt();
        this.duetVideoPlayDuration = in.readDouble();
        this.duetLoudness = in.readFloat();
        this.duetVideoRenderMode = in.readInt();
        this.duetVideoPosition = in.createFloatArray();
        this.useRecordSound = in.readByte() != 0;
        this.clipLeftTime = in.readDouble();
        this.clipRightTime = in.readDouble();
    }

    /**
     * 获取绿幕片段Shader
     */
    public static String getDuetGreenShader() {
        // Computes xRatio and yRatio so the inputImageTexture2 background keeps its aspect ratio
        // inside a vWidth by vHeight frame; if any size is zero or negative, both ratios stay 1.
        // For a 720x1280 frame over a 1920x1080 background, vRatio 0.5625 is below bgRatio 1.78,
        // so yRatio = 1080*720/(1920*1280) ≈ 0.316, and a texture y of 0.7 maps to about 1.13,
        // which is out of range. Such pixels take transparent black. The step-based if_ helpers
        // avoid branches. The inputImageTexture3 alpha then blends from background at 0 to
        // inputImageTexture at 1.
        return "precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform sampler2D inputImageTexture3;\n" +
                "uniform float bgWidth;\n" +
                "uniform float bgHeight;\n" +
                "uniform float vWidth;\n" +
                "uniform float vHeight;\n" +
                "\n" +
                "float if_ge(float x, float y){return step(y, x);}\n" +
                "float if_lt(float x, float y){return 1.0 - if_ge(x, y);}\n" +
                "float if_le(float x, float y){return step(-y, -x);}\n" +
                "float if_gt(float x, float y){return 1.0 - if_le(x, y);}\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "   float xRatio = 1.0;\n" +
                "   float yRatio = 1.0;\n" +
                "   if(vWidth > 0.0 && vHeight > 0.0 && bgWidth > 0.0 && bgHeight > 0.0){\n" +
                "        float vRatio = vWidth / vHeight;\n" +
                "        float bgRatio = bgWidth / bgHeight;\n" +
                "        if(vRatio > bgRatio)\n" +
                "        {\n" +
                "            xRatio = (bgWidth * vHeight) / (bgHeight * vWidth);\n" +
                "        }\n" +
                "        else if(vRatio < bgRatio)\n" +
                "        {\n" +
                "            yRatio = (1.0 * bgHeight * vWidth) / (bgWidth * vHeight);\n" +
                "        }\n" +
                "   }\n" +
                "   highp vec2 anchorPoint = vec2((((textureCoordinate.x - 0.5) * 2.0) / xRatio + 1.0) / 2.0, (((textureCoordinate.y - 0.5) * 2.0) / yRatio + 1.0) / 2.0);\n" +
                "   lowp vec4 humanColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "   lowp vec4 backgroundColor = texture2D(inputImageTexture2, anchorPoint);\n" +
                "   lowp vec4 maskColor = texture2D(inputImageTexture3, textureCoordinate);\n" +
                "\n" +
                "   float if_out_range = if_gt(if_lt(anchorPoint.x, 0.0) +\n" +
                "                             if_gt(anchorPoint.x, 1.0) +\n" +
                "                             if_lt(anchorPoint.y, 0.0) +\n" +
                "                             if_gt(anchorPoint.y, 1.0),\n" +
                "                                 0.0);\n" +
                "   lowp vec4 backgroundColorRet = step(0.5, if_out_range)*vec4(0.0) + step(if_out_range, 0.5)*backgroundColor;\n" +
                "\n" +
                "   lowp vec4 mixColor = mix(backgroundColorRet, humanColor, maskColor.a);\n" +
                "   gl_FragColor = mixColor;\n" +
                "}\n";
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<MediaDuetEntity> CREATOR = new Creator<MediaDuetEntity>() {
        @Override
        public MediaDuetEntity createFromParcel(Parcel in) {
            return new MediaDuetEntity(in);
        }

        @Override
        public MediaDuetEntity[] newArray(int size) {
            return new MediaDuetEntity[size];
        }
    };
}
