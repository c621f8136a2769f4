package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerEditor;
import com.dalveren.sz.mediasdk.sticker.framwork.model.ImageStickerCreateDto;

/**
 * The gif plugin's controller: builds a gif sticker from a picked icon as ImageStickerEditor does
 * for image stickers. The icon's id becomes the sticker id and the view is laid out at the icon's
 * pixel size; the gif file is fetched later by GifStickerRenderer from the url.
 */
public class GifStickerHandler<U> implements StickerEditor<GifStickerVm, ImageStickerCreateDto, U> {

    @Override
    public GifStickerVm createSticker(StickerContext context, ImageStickerCreateDto dto) {
        GifStickerVm vm = new GifStickerVm();
        vm.type = dto.type;
        vm.id = dto.imageId;
        vm.url = dto.url;
        vm.pixelWidth = dto.width;
        vm.pixelHeight = dto.height;
        return vm;
    }
}
