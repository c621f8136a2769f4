package com.dalveren.app.ui.image.icimage;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dalveren.app.data.viewmodel.camera.IcCamera3Info;
import com.dalveren.app.data.viewmodel.camera.PhotoFrameInfo;
import com.dalveren.app.ui.image.bound.ImageBoundView;

/**
 * Builds the IC image screen in code: the photo, the frame outline over it (for a frame given by
 * its ratio) and a remove button in the top corner that discards the photo and closes the screen.
 */
public class IcImageLayout extends IcImageView {

    public boolean alreadyInflated_ = false;

    public IcImageLayout(Context context, String imagePath, PhotoFrameInfo frameInfo,
            IcCamera3Info cameraInfo, int index) {
        super(context, imagePath, frameInfo, cameraInfo, index);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageURI(Uri.parse(imagePath));
            addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            boundView = new ImageBoundView(getContext());
            if (frameInfo != null && frameInfo.getFrameRatio() != null) {
                boundView.setRatio(frameInfo.getFrameRatio());
            }
            addView(boundView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            removeButton = new ImageButton(getContext());
            removeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            removeButton.setBackgroundColor(0);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            addView(removeButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        super.onFinishInflate();
    }
}
