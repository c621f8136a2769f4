/*
 * An image view that is always as tall as it is wide: after normal measuring, the height is
 * replaced by the measured width, so a width of 270 gives a 270 by 270 view.
 */
package com.dalveren.react.modules.galleryview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

internal class SquaredImageView(context: Context, attributeSet: AttributeSet) :
  AppCompatImageView(context, attributeSet) {
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    setMeasuredDimension(measuredWidth, measuredWidth)
  }
}
