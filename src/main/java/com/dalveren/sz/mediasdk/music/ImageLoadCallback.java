/*
 * Fades in the music chooser's cover after an image load: when the bitmap is ready, a 500 ms
 * animator writes its integer values into the image alpha of the activity's coverImage. A failed
 * load runs an empty body.
 */
package com.dalveren.sz.mediasdk.music;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.sz.mediasdk.mediautils.loader.ImageViewTarget;

public class ImageLoadCallback extends ImageViewTarget {
  public final SSZMusicChooseActivity activity;

  public ImageLoadCallback(SSZMusicChooseActivity activity, ImageView target) {
    super(target);
    this.activity = activity;
  }

  @Override
  public void onBitmapReady(Bitmap result) {
    // With a single value given, 255 is the end value, so each run finishes fully opaque.
    ValueAnimator coverAnimator = ValueAnimator.ofInt(new int[]{255});
    coverAnimator.setDuration(500L);
    coverAnimator.addUpdateListener(new AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int alphaValue = (((Integer) animation.getAnimatedValue()));
        activity.coverImage.setImageAlpha(alphaValue);
      }
    });
    coverAnimator.start();
  }

  @Override
  public void onLoadFailed(Drawable errorDrawable) {
  }
}
