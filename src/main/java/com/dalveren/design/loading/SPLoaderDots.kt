/*
 * Shows a looping dot animation by setting a fixed animation drawable as the background at
 * construction and starting it; later attempts to change its image or background throw
 * IllegalStateException.
 */
package com.dalveren.design.loading

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dalveren.ar.R

/**
 * Animating dots for showing progress.
 * It cannot have its background or image source overridden.
 */
class SPLoaderDots(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

  init {
    // Goes to the superclass because this class's own override throws; only an AnimationDrawable
    // background is started, since it does not run by itself.
    super.setBackgroundResource(R.drawable.sp_ic_loading_anim)
    (background as? AnimationDrawable)?.start()
  }

  override fun setImageResource(resId: Int) {
    throw IllegalStateException("Image source cannot be overridden for SPLoadingDots.")
  }

  override fun setImageDrawable(drawable: Drawable?) {
    throw IllegalStateException("Image source cannot be overridden for SPLoadingDots.")
  }

  override fun setImageBitmap(bitmap: Bitmap?) {
    throw IllegalStateException("Image source cannot be overridden for SPLoadingDots.")
  }

  override fun setBackgroundResource(resId: Int) {
    throw IllegalStateException("Background cannot be overridden for SPLoadingDots.")
  }
}
