package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import android.os.Parcel;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * A gif sticker: the gif's url, the pixel size its view is laid out at, and the local file
 * the gif was downloaded to.
 */
public class GifStickerVm extends StickerVm {

    public String url;
    public int pixelWidth;
    public int pixelHeight;
    public String gifFilePath;

    public GifStickerVm() {
        super();
    }

    protected GifStickerVm(Parcel in) {
        super(in);
        this.url = in.readString();
        this.pixelWidth = in.readInt();
        this.pixelHeight = in.readInt();
        this.gifFilePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeInt(this.pixelWidth);
        dest.writeInt(this.pixelHeight);
        dest.writeString(this.gifFilePath);
    }

    public static final Creator<GifStickerVm> CREATOR = new Creator<GifStickerVm>() {
        @Override
        public GifStickerVm createFromParcel(Parcel source) {
            return new GifStickerVm(source);
        }

        @Override
        public GifStickerVm[] newArray(int size) {
            return new GifStickerVm[size];
        }
    };
}
