package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import android.os.Parcel;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * An image sticker: the picture's url and the pixel size its view is laid out at.
 */
public class ImageStickerVm extends StickerVm {

    public String url;
    public int pixelWidth;
    public int pixelHeight;

    public ImageStickerVm() {
        super();
    }

    protected ImageStickerVm(Parcel in) {
        super(in);
        this.url = in.readString();
        this.pixelWidth = in.readInt();
        this.pixelHeight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeInt(this.pixelWidth);
        dest.writeInt(this.pixelHeight);
    }

    public static final Creator<ImageStickerVm> CREATOR = new Creator<ImageStickerVm>() {
        @Override
        public ImageStickerVm createFromParcel(Parcel source) {
            return new ImageStickerVm(source);
        }

        @Override
        public ImageStickerVm[] newArray(int size) {
            return new ImageStickerVm[size];
        }
    };
}
