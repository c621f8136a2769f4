/*
 * Span that sets one fixed typeface on the paint for both measuring and drawing, so laid-out width
 * matches rendered text.
 */
package com.dalveren.sz.mediasdk.ui.view.pause;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class CustomTypefaceSpan extends MetricAffectingSpan {

  private final Typeface typeface;

  public CustomTypefaceSpan(Typeface typeface) {
    this.typeface = typeface;
  }

  @Override
  public void updateDrawState(TextPaint paint) {
    applyTypeface(paint);
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    applyTypeface(paint);
  }

  private void applyTypeface(TextPaint paint) {
    try {
      if (typeface != null) {
        Typeface old = paint.getTypeface();
        int oldStyle = old != null ? old.getStyle() : 0;
        // Keeps style bits the previous typeface had but the new one lacks; e.g. old BOLD_ITALIC
        // over a NORMAL typeface leaves both bits, so bold is faked and text skewed.
        int fakeStyle = oldStyle & ~typeface.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
          paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
          paint.setTextSkewX(-0.25f);
        }
      }
      // A null typeface still reaches here and is set on the paint with no style faked.
      paint.setTypeface(typeface);
    } catch (Throwable e) {
      MediaUtils.logError("SSZPauseTypefaceSpan", "fail to apply typeface", e);
    }
  }
}
