package com.dalveren.sz.mediasdk.sticker.framwork.model;

/**
 * An image or gif sticker picked from the sticker panel: its url, id and pixel size.
 */
public class ImageStickerCreateDto extends BaseStickerCreateDto {

    public final String url;
    public final String imageId;
    public final int width;
    public final int height;

    public ImageStickerCreateDto(int type, String url, String imageId, int width, int height) {
        super(type);
        this.url = url;
        this.imageId = imageId;
        this.width = width;
        this.height = height;
    }
}
