/*
 * Runs as the image-load target for one thumbnail in the magic-effect list. On the first
 * successful load for a list position, it fades in the view's current drawable by animating the
 * drawable's alpha. On a failed load, it sets a flag on the owning fragment saying thumbnails are
 * still pending. The adapter's animatedPositions set is shared across rebinds and limits the fade
 * to once per position.
 */
package com.dalveren.sz.mediasdk.magic;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.sz.mediasdk.mediautils.loader.ImageViewTarget;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;

public class MagicEffectImageCallback extends ImageViewTarget {
    public final MagicEffectListAdapter adapter;
    public final int position;
    public final RoundedImageView imageView2;

    public MagicEffectImageCallback(MagicEffectListAdapter adapter,
        ImageView view,
        int position,
        RoundedImageView imageView2) {
        super(view);
        this.adapter = adapter;
        this.position = position;
        this.imageView2 = imageView2;
    }

    @Override
    public void onBitmapReady(Bitmap resource) {
        // The position is recorded before the drawable check, so a load that finds no drawable
        // still counts. That position will never fade later.
        if (!adapter.animatedPositions.contains(position)) {
            adapter.animatedPositions.add(position);
            final Drawable drawable = imageView2.getDrawable();
            if (drawable == null) {
                // If the drawable is not available, do nothing
                return;
            }
            // The animated value ends at 255, which is fully opaque, and the fade lasts 500 ms.
            ValueAnimator animator = ValueAnimator.ofInt(255);
            animator.setDuration(500); // Animation duration
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int alpha = (int) animation.getAnimatedValue();
                    // Set the alpha of the Drawable directly
                    drawable.setAlpha(alpha);
                }
            });
            animator.start();
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (this.adapter.listener3 != null) {
            // listener3 is typed as an empty interface, so this cast is the only way to reach the
            // fragment's flag.
            MagicEffectListFragment fragment = (MagicEffectListFragment) adapter.listener3;
            MediaUtils.logInfo("MagicEffectListFragment", "onMagicImageLoadingFailed");
            fragment.thumbnailsPending = true;
        }
    }
}
