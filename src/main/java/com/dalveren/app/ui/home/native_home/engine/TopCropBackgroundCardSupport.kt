/*
 * Binds a card's background image. It returns early when there is no background URL or the view is
 * not an ImageView, and also when the view is already tagged with the same URL. Otherwise it sets
 * the view's width to the display width, enables top cropping for TopCropImageView and requests
 * the image at high priority through the shared image loader. Finally it tags the view with the
 * URL.
 */
package com.dalveren.app.ui.home.native_home.engine

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.ImageLoaderHolder
import com.dalveren.app.ui.home.native_home.cell.TopCropImageView
import com.dalveren.ar.R
import com.dalveren.core.imageloader.Priority
import com.dalveren.leego.dataparser.concrete.Card
import com.dalveren.leego.support.CardSupport

/**
 * Loads the card style's background image into the background view at screen width,
 * top-cropped when the view is a [TopCropImageView].
 */
class TopCropBackgroundCardSupport : CardSupport() {

    override fun onBindBackgroundView(view: View?, card: Card?) {
        val bgImgUrl = card?.style?.bgImgUrl ?: return
        val imageView = view as? ImageView ?: return

        // Rebinding the same URL, for example when the view is recycled for the same card, skips
        // resizing and a repeat load.
        if (imageView.getTag(R.id.bg_image_tag) == bgImgUrl) return
        // Resources.getSystem() gives the full display width, not the width of the parent
        // container.
        imageView.layoutParams.width = Resources.getSystem().displayMetrics.widthPixels
        (imageView as? TopCropImageView)?.setTopCrop()
        val imageLoader = ImageLoaderHolder.imageLoader

        imageLoader.with(ShopeeApplication.get())
            .newRequest().apply {
            this.url = bgImgUrl
            this.priority(Priority.HIGH)
            this.into(imageView)
        }

        // The tag is set only after the request is issued, so a later bind with a different URL
        // passes the check above and loads again.
        imageView.setTag(R.id.bg_image_tag, bgImgUrl)
    }
}
