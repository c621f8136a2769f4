package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.os.Parcel;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.base.BaseItemInfo;

/**
 * A text sticker: its text, font, font and highlight background colours, text size, the measured
 * size of the edited text, and per-range colours ("color,start,length" entries separated by ';',
 * with their colour ids in the same order).
 */
public class TextEditInfo extends StickerVm implements BaseItemInfo {

    private String text;
    private int fontId;
    private int fontColorId;
    private int backgroundColorId;
    private boolean isHighLight;
    private int textSize;
    private int width;
    private int height;
    private String colorInfo;
    private String colorInfoIds;

    public TextEditInfo() {
        super();
    }

    public TextEditInfo(String text, int fontColorId, int backgroundColorId, boolean isHighLight, int textSize) {
        super();
        this.text = text;
        this.fontColorId = fontColorId;
        this.backgroundColorId = backgroundColorId;
        this.isHighLight = isHighLight;
        this.textSize = textSize;
    }

    /** A copy of the same text sticker, which equals the original. */
    public TextEditInfo(TextEditInfo other) {
        super(other);
        this.text = other.text;
        this.fontId = other.fontId;
        this.fontColorId = other.fontColorId;
        this.backgroundColorId = other.backgroundColorId;
        this.isHighLight = other.isHighLight;
        this.textSize = other.textSize;
        this.width = other.width;
        this.height = other.height;
        this.colorInfo = other.colorInfo;
        this.colorInfoIds = other.colorInfoIds;
    }

    protected TextEditInfo(Parcel in) {
        super(in);
        this.text = in.readString();
        this.fontId = in.readInt();
        this.fontColorId = in.readInt();
        this.backgroundColorId = in.readInt();
        this.isHighLight = in.readByte() != 0;
        this.textSize = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.colorInfo = in.readString();
        this.colorInfoIds = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
        dest.writeInt(this.fontId);
        dest.writeInt(this.fontColorId);
        dest.writeInt(this.backgroundColorId);
        dest.writeByte(this.isHighLight ? (byte) 1 : (byte) 0);
        dest.writeInt(this.textSize);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.colorInfo);
        dest.writeString(this.colorInfoIds);
    }

    public static final Creator<TextEditInfo> CREATOR = new Creator<TextEditInfo>() {
        @Override
        public TextEditInfo createFromParcel(Parcel source) {
            return new TextEditInfo(source);
        }

        @Override
        public TextEditInfo[] newArray(int size) {
            return new TextEditInfo[size];
        }
    };

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFontId() {
        return fontId;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    public int getFontColorId() {
        return fontColorId;
    }

    public void setFontColorId(int fontColorId) {
        this.fontColorId = fontColorId;
    }

    public int getBackgroundColorId() {
        return backgroundColorId;
    }

    public void setBackgroundColorId(int backgroundColorId) {
        this.backgroundColorId = backgroundColorId;
    }

    public boolean isHighLight() {
        return isHighLight;
    }

    public void setHighLight(boolean highLight) {
        this.isHighLight = highLight;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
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

    public String getColorInfo() {
        return colorInfo;
    }

    public void setColorInfo(String colorInfo) {
        this.colorInfo = colorInfo;
    }

    public String getColorInfoIds() {
        return colorInfoIds;
    }

    public void setColorInfoIds(String colorInfoIds) {
        this.colorInfoIds = colorInfoIds;
    }

    /** The sticker container the text is dragged in. */
    @Override
    public int getParentWidth() {
        return containerWidth;
    }

    @Override
    public int getParentHeight() {
        return containerHeight;
    }

    @Override
    public String getTag() {
        return id;
    }
}
