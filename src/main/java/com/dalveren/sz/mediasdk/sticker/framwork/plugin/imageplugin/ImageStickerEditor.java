package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerEditor;
import com.dalveren.sz.mediasdk.sticker.framwork.model.ImageStickerCreateDto;

/**
 * Builds an image sticker from a picked icon: the icon's id becomes the sticker id, and the view is
 * laid out at the icon's pixel size.
 */
public class ImageStickerEditor<U> implements StickerEditor<ImageStickerVm, ImageStickerCreateDto, U> {

    @Override
    public ImageStickerVm createSticker(StickerContext context, ImageStickerCreateDto dto) {
        ImageStickerVm vm = new ImageStickerVm();
        vm.type = dto.type;
        vm.id = dto.imageId;
        vm.url = dto.url;
        vm.pixelWidth = dto.width;
        vm.pixelHeight = dto.height;
        return vm;
    }
}
