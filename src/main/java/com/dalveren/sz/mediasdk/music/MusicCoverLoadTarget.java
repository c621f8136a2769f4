/*
 * Image-load target for a music cover. The first time the bitmap arrives, it fades the cover in
 * and records the success on the MusicInfo so later loads skip the fade. A failed load clears that
 * flag, so the next successful load fades in again.
 */
package com.dalveren.sz.mediasdk.music;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.loader.ImageViewTarget;

public class MusicCoverLoadTarget extends ImageViewTarget {

  public final MusicInfo musicInfo;
  public final MusicListAdapter.MusicViewHolder imageHolder;

  public MusicCoverLoadTarget(MusicListAdapter adapter, ImageView imageView, MusicInfo musicInfo,
      MusicListAdapter.MusicViewHolder imageHolder) {
    super(imageView);
    this.musicInfo = musicInfo;
    this.imageHolder = imageHolder;
  }

  @Override
  public void onBitmapReady(Bitmap resource) {
    // The check-then-set on the shared MusicInfo flag limits the fade to one run until
    // onLoadFailed resets it.
    if (!musicInfo.loadCoverSuccessful) {
      musicInfo.loadCoverSuccessful = true;

      // With a single value, ofInt animates from 0 to 255 over 500 ms, so the cover goes from
      // transparent to fully opaque.
      ValueAnimator valueAnimator = ValueAnimator.ofInt(255);
      valueAnimator.setDuration(500);
      valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int alpha = (Integer) animation.getAnimatedValue();
          // setImageAlpha takes 0 to 255, which is the same range the animator produces.
          imageHolder.cover.setImageAlpha(alpha);
        }
      });
      valueAnimator.start();
    }
  }

  @Override
  public void onLoadFailed(Drawable errorDrawable) {
    musicInfo.loadCoverSuccessful = false;
  }
}
