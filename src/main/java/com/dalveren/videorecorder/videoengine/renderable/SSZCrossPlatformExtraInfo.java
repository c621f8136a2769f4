/*
 * Carries the editing state of one sticker or text overlay (identity, action, visibility and text
 * styling). It can pass through an Android Parcel or Java serialization. writeToParcel and the
 * Parcel constructor encode and decode the fields in one fixed order, and CREATOR hands that
 * constructor to the platform when a Parcel is read back. Defaults set at field declaration apply
 * only to objects built with the no-argument constructor.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class SSZCrossPlatformExtraInfo implements Parcelable, Serializable {
    public String id = "";
    public int stickerIndex;
    public int stickerType;
    public boolean hidden = false;

    public static final int ACTION_ADD_OR_CHANGE = 1;
    public static final int ACTION_DELETE = 2;
    /**
     * Expected to hold ACTION_ADD_OR_CHANGE or ACTION_DELETE; it starts at 0, which matches
     * neither.
     */
    public int actionType;

    // 字体颜色
    public String textColorString = "#FFFFFFFF";
    // text
    public String text;
    // font path
    public String fontPath;
    // 字体大小
    public double textFontSize;
    // 字体背景色
    public String textBgColorString = "#00000000";
    // 排版信息
    public double[] rectInfo;
    public double horizontalMargin;
    public double horizontalPadding;
    public double verticalPadding;
    public double cornerRadius;
    public double shadowRadius;
    public double limitWidth;
    public double highlightShadowWidth;
    public String shadowColorString = "#00000000";
    public boolean fakeBold = false;

    @Override
    public String toString() {
        return "SSZCrossPlatformExtraInfo{" +
                "id='" + id + '\'' +
                ", stickerIndex=" + stickerIndex +
                ", stickerType=" + stickerType +
                ", hidden=" + hidden +
                ", actionType=" + actionType +
                ", textColorString='" + textColorString + '\'' +
                ", text='" + text + '\'' +
                ", fontPath='" + fontPath + '\'' +
                ", textFontSize=" + textFontSize +
                ", textBgColorString='" + textBgColorString + '\'' +
                ", rectInfo=" + Arrays.toString(rectInfo) +
                ", horizontalMargin=" + horizontalMargin +
                ", horizontalPadding=" + horizontalPadding +
                ", verticalPadding=" + verticalPadding +
                ", cornerRadius=" + cornerRadius +
                ", shadowRadius=" + shadowRadius +
                ", limitWidth=" + limitWidth +
                ", highlightShadowWidth=" + highlightShadowWidth +
                ", shadowColorString='" + shadowColorString + '\'' +
                ", fakeBold='" + fakeBold + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this exact order, and the Parcel constructor must read them in the
        // same order and with the same types. An added field therefore goes at the same position
        // in both methods.
        dest.writeString(this.id);
        dest.writeInt(this.stickerIndex);
        dest.writeInt(this.stickerType);
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeInt(this.actionType);
        dest.writeString(this.textColorString);
        dest.writeString(this.text);
        dest.writeString(this.fontPath);
        dest.writeDouble(this.textFontSize);
        dest.writeString(this.textBgColorString);
        // writeDoubleArray records the length first, and a null array is written so that
        // createDoubleArray reads it back as null.
        dest.writeDoubleArray(this.rectInfo);
        dest.writeDouble(this.horizontalMargin);
        dest.writeDouble(this.horizontalPadding);
        dest.writeDouble(this.verticalPadding);
        dest.writeDouble(this.cornerRadius);
        dest.writeDouble(this.shadowRadius);
        dest.writeDouble(this.limitWidth);
        dest.writeDouble(this.highlightShadowWidth);
        dest.writeString(this.shadowColorString);
        dest.writeByte((byte) (fakeBold?1:0));
    }

    /**
     * Keeps the declared defaults, such as the empty id and the preset color strings.
     */
    public SSZCrossPlatformExtraInfo() {
    }

    public SSZCrossPlatformExtraInfo(Parcel in) {
        // Reading overwrites every field, so a null written for id or a color string replaces the
        // declared default with null.
        this.id = in.readString();
        this.stickerIndex = in.readInt();
        this.stickerType = in.readInt();
        this.hidden = in.readByte() != 0;
        this.actionType = in.readInt();
        this.textColorString = in.readString();
        this.text = in.readString();
        this.fontPath = in.readString();
        this.textFontSize = in.readDouble();
        this.textBgColorString = in.readString();
        this.rectInfo = in.createDoubleArray();
        this.horizontalMargin = in.readDouble();
        this.horizontalPadding = in.readDouble();
        this.verticalPadding = in.readDouble();
        this.cornerRadius = in.readDouble();
        this.shadowRadius = in.readDouble();
        this.limitWidth = in.readDouble();
        this.highlightShadowWidth = in.readDouble();
        this.shadowColorString = in.readString();
        this.fakeBold = in.readByte() != 0;
    }

    /**
     * The platform looks up this static field to rebuild instances from a Parcel; newArray only
     * allocates a typed array with null slots.
     */
    public static final Creator<SSZCrossPlatformExtraInfo> CREATOR = new Creator<SSZCrossPlatformExtraInfo>() {
        @Override
        public SSZCrossPlatformExtraInfo createFromParcel(Parcel source) {
            return new SSZCrossPlatformExtraInfo(source);
        }

        @Override
        public SSZCrossPlatformExtraInfo[] newArray(int size) {
            return new SSZCrossPlatformExtraInfo[size];
        }
    };
}
