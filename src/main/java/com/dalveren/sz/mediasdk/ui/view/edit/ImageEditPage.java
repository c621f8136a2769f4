/*
 * Edit page for a still image. attachEditLayer first finds the image view inside the edit layer
 * and sizes it; onEditInit then loads the bottom-bar entity's file into that view. To load, it
 * reads only the image bounds and corrects them for the rotation from getImageRotation. It then
 * requests either a load limited to 2500 px on the longer side, or a plain centered load when the
 * image is already within that size.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

public class ImageEditPage extends BaseEditFragment implements EditPanelController {

    public AppCompatImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_sdk_fragment_edit_pic_page, container, false);
    }

    @Override
    public void onEditInit() {
        MediaEditBottomBarEntity bean = viewModel.bottomBarEntity;
        // Without a bottom-bar entity there is nothing to load.
        if (bean == null) {
            return;
        }

        // This reads the field set by attachEditLayer, so attachEditLayer must run before
        // onEditInit.
        ImageView imageView = this.imageView;
        String path = bean.getPath();
        Context context = imageView.getContext();
        // An empty path leaves the view untouched.
        if (!MediaUtils.isEmptyString(path)) {
            int rotation = MediaUtils.getImageRotation(path);
            // At 90 or 270 degrees the width and height are swapped below, so the limits apply to
            // the image as shown. For example, a 3000x4000 file rotated 90 degrees is treated as
            // 4000x3000.
            boolean rotated = rotation == 90 || rotation == 270;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is decoded here. The options receive outWidth and outHeight, and no
            // bitmap is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width;
            int height;
            if (rotated) {
                width = options.outHeight;
                height = options.outWidth;
            } else {
                width = options.outWidth;
                height = options.outHeight;
            }
            // Scale the longer side down to 2500 px, keeping the aspect ratio
            int targetWidth = 0;
            // targetHeight starts at 2500, so the portrait branch only has to compute the width.
            int targetHeight = 2500;
            // For example, 4000x3000 gives 2500x1875, and 2000x5000 gives 1000x2500. A longer
            // side of 2500 or less clears the targets so the image loads unscaled.
            if (width >= height && width > 2500) {
                targetHeight = height * 2500 / width;
                targetWidth = 2500;
            } else if (width < height && height > 2500) {
                targetWidth = width * 2500 / height;
            } else {
                targetHeight = 0;
            }
            // Both targets are non-zero only after one of the two scaling branches has run.
            if (targetWidth != 0 && targetHeight != 0) {
                SSZMediaRequestBuilder builder = SSZMediaImageLoader.getRequestManager(context)
                        .loadPath(MediaUtils.toFileUri(path));
                builder.priority(SSZMediaImageLoader.Priority.HIGH);
                builder.resize(targetWidth, targetHeight);
                builder.onlyScaleDown();
                builder.centerInside();
                builder.intoTarget(new StickerImageSizer(imageView, imageView));
            } else {
                // Images within 2500 px load at their own size, centered inside the view.
                SSZMediaRequestBuilder builder = SSZMediaImageLoader.getRequestManager(context)
                        .loadPath(MediaUtils.toFileUri(path));
                builder.priority(SSZMediaImageLoader.Priority.HIGH);
                builder.centerInside();
                builder.intoTarget(new StickerImageSizerAlt(imageView, imageView));
            }
        }
    }

    @Override
    public void attachEditLayer(FrameLayout editLayer) {
        super.attachEditLayer(editLayer);
        imageView = editLayer.findViewById(R.id.image_view);
        FrameLayout.LayoutParams layoutParams;
        // A positive galleryType gives a fixed size, with currentTab as the width and galleryType
        // as the height. Otherwise the image view fills the edit layer.
        if (viewModel.galleryType > 0) {
            layoutParams = new FrameLayout.LayoutParams(viewModel.currentTab, viewModel.galleryType);
        } else {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        imageView.setLayoutParams(layoutParams);
    }
}
