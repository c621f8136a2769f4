/*
 * Shows an image sticker as one ImageView inflated from a layout, sized to the sticker's pixel
 * size and filled by the media image loader, whose callback reports success or failure to the
 * host. Showing and hiding change the image alpha and leave view visibility alone. The visible
 * flag makes a delayed hide do nothing if show ran first.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.sticker.framwork.BaseStickerPluginComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public class ImageStickerComponent extends BaseStickerPluginComponent {
    public ImageView imageView;
    public boolean visible = true;

    public ImageStickerComponent(StickerContext context) {
        super(context);
    }

    /**
     * Must run before bindSticker, show or hide, since all of them use the imageView stored here.
     */
    @Override
    public View createView() {
        View view = LayoutInflater.from(context).inflate(
            R.layout.meida_sticker_layout_photo_editor_sticker_image_item_view, this.getContainer2(), false);
        this.imageView = (ImageView) view.findViewById(R.id.iv_image);
        return view;
    }

    @Override
    public void bindSticker(StickerVm vm) {
        ImageStickerVm imageStickerVm = (ImageStickerVm) vm;
        ViewGroup.LayoutParams layoutParam = this.imageView.getLayoutParams();
        layoutParam.width = imageStickerVm.pixelWidth;
        layoutParam.height = imageStickerVm.pixelHeight;
        this.imageView.setLayoutParams(layoutParam);
        SSZMediaImageLoader.getRequestManager(context).loadPath(imageStickerVm.url)
            .intoImageView(this.imageView, new ImageLoadCallback(this, imageStickerVm));
    }

    @Override
    public void show() {
        this.visible = true;
        this.imageView.setImageAlpha(255);
    }

    /**
     * When delayed is true, the alpha change waits 50 ms and is skipped if show runs in the
     * meantime.
     */
    @Override
    public void hide(boolean delayed) {
        this.visible = false;
        if (delayed) {
            this.imageView.postDelayed(new HideImageTask(this), 50L);
        } else {
            this.imageView.setImageAlpha(0);
        }

    }
}
