/*
 * A leading-margin span that reserves labelWidth on a paragraph's first line and draws labelText
 * there with its own paint, centred vertically in that line. Whenever the paint or the text
 * changes, updateMetrics must run before the next layout; applyTypeface calls it itself.
 */
package com.dalveren.feeds.mediapick.rn.view.templateinput;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public class LabelSpan extends LeadingMarginSpan.Standard {

  public int labelWidth;
  public float labelHeight;
  public float baseLine;
  public Paint paint;
  public String labelText;

  public LabelSpan() {
    super(0, 0);
    this.labelWidth = 0;
    this.labelHeight = 0;
    this.labelText = "";
    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  /**
   * Font-metric top is negative. For example, top -20 and bottom 5 give labelHeight 25 and
   * baseLine 20.
   */
  public final void updateMetrics() {
    labelWidth = (int) (paint.measureText(labelText));
    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
    labelHeight = fontMetrics.bottom - fontMetrics.top;
    baseLine = -fontMetrics.top;
  }

  public void applyTypeface(Typeface tf, int fontStyle) {
    // need holds the requested style bits the chosen typeface lacks. For example, BOLD requested
    // on a typeface of style 0 gives need 1, which turns on fake bold; a missing ITALIC bit is
    // simulated with a -0.25 skew.
    if (fontStyle > 0) {
      if (tf == null) {
        tf = Typeface.defaultFromStyle(fontStyle);
      } else {
        tf = Typeface.create(tf, fontStyle);
      }

      paint.setTypeface(tf);
      // now compute what (if any) algorithmic styling is needed
      int typefaceStyle = tf != null ? tf.getStyle() : 0;
      int need = fontStyle & ~typefaceStyle;
      paint.setFakeBoldText((need & Typeface.BOLD) != 0);
      paint.setTextSkewX(((need & Typeface.ITALIC) != 0) ? -0.25f : 0);
    } else {
      paint.setFakeBoldText(false);
      paint.setTextSkewX(0);
      paint.setTypeface(tf);
    }

    updateMetrics();
  }


  @Override
  public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
                                int bottom, CharSequence text, int start, int end, boolean first,
                                Layout layout) {
    if (first) {
      int height = bottom - top;
      // Centres the label box in the line. For example, top 0, bottom 40 and labelHeight 25 give
      // 7.5, so the text baseline is drawn at 0 + 7.5 + 20 = 27.5.
      float remainedHeight = (height - labelHeight) / 2.0f;
      c.drawText(labelText, x, top + remainedHeight + this.baseLine, paint);
    }
  }

  @Override
  public int getLeadingMargin(boolean first) {
    if (first) {
      // Only the first line is indented, so wrapped lines start at the normal edge.
      return labelWidth;
    }
    return 0;
  }

}
