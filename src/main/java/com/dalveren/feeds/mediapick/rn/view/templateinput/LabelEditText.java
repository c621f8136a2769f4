/*
 * A ReactEditText that draws a fixed label in front of the first line through a LabelSpan attached
 * to both the editable text and the hint. After each edit, a TextWatcher moves the span back to
 * the first character, or turns it into a zero-length inclusive span when the field is empty, so
 * the leading margin stays in place. Font size, font scaling and size-multiplier changes go
 * through textAttributes. updateLabelSize then resizes the span's paint and reattaches the span to
 * the hint and the text.
 */
package com.dalveren.feeds.mediapick.rn.view.templateinput;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.TextView;

import com.facebook.react.views.text.TextAttributes;
import com.facebook.react.views.textinput.ReactEditText;

public class LabelEditText extends ReactEditText {

  /**
   * A single span instance is set on both the hint and the editable text, so metric changes reach
   * both.
   */
  public final LabelSpan labelSpan;

  /**
   * Used only to compute the label's effective font size, which is kept apart from the input
   * text's own attributes.
   */
  public final TextAttributes textAttributes;

  public void setLabelFontSize(float size) {
    textAttributes.setFontSize(size);
    updateLabelSize();
  }

  public LabelEditText(Context context) {
    super(context);
    setGravity(Gravity.TOP);
    this.labelSpan = new LabelSpan();
    this.textAttributes = new TextAttributes();
    addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Non-empty text keeps the span exclusive on [0,1). For example, typing at position 0
        // shifts that span to [1,2), and the check moves it back to [0,1).
        if (editable.length() > 0) {
          int start = editable.getSpanStart(labelSpan);
          int end = editable.getSpanEnd(labelSpan);
          if (start != 0 || end != 1) {
            editable.setSpan(labelSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        } else {
          // A zero-length span has to be inclusive, because SpannableStringBuilder rejects
          // zero-length exclusive-exclusive spans; an inclusive span also grows to cover the first
          // character typed.
          editable.removeSpan(labelSpan);
          editable.setSpan(labelSpan, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
      }
    });
  }

  /**
   * The paint size has to be updated before updateMetrics so that width and height reflect the new
   * size. updateHint then reattaches the span so the new margin is laid out.
   */
  public final void updateLabelSize() {
    labelSpan.paint.setTextSize(textAttributes.getEffectiveFontSize());
    labelSpan.updateMetrics();
    updateHint();
  }

  /**
   * A null hint becomes an empty string, so the label still appears on an empty field with no
   * hint.
   */
  public final void updateHint() {
    CharSequence textHint = getHint();
    if (textHint == null) {
      textHint = "";
    }

    setHintWithLabel(textHint.toString());
    Editable editable = getEditableText();
    if (editable != null) {
      editable.removeSpan(labelSpan);
      // Uses the same placement rule as the text watcher: [0,1) exclusive when there is text,
      // [0,0] inclusive when empty.
      editable.setSpan(labelSpan, 0, editable.length() > 0 ? 1 : 0, editable.length() > 0 ? Spanned.SPAN_EXCLUSIVE_EXCLUSIVE : Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
  }

  @Override
  public void setAllowFontScaling(boolean allowFontScaling) {
    super.setAllowFontScaling(allowFontScaling);
    // The label is resized only when the flag actually changes, which skips a remeasure and
    // relayout of the hint.
    if (textAttributes.getAllowFontScaling() != allowFontScaling) {
      textAttributes.setAllowFontScaling(allowFontScaling);
      updateLabelSize();
    }
  }

  public void setHintWithLabel(String hint) {
    SpannableString span = new SpannableString(hint);
    // On the hint, the span covers the whole hint string.
    span.setSpan(labelSpan, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    setHint(span);
  }

  public void setLabelColor(int color) {
    labelSpan.paint.setColor(color);
    // A colour change leaves the metrics unchanged, so a redraw is enough.
    invalidate();
  }

  public void setLabelText(String text) {
    // A null label becomes empty text, which measures to a zero-width margin.
    if (text == null) {
      text = "";
    }
    labelSpan.labelText = text;
    labelSpan.updateMetrics();
    updateHint();
  }

  @Override
  public void setMaxFontSizeMultiplier(float maxFontSizeMultiplier) {
    super.setMaxFontSizeMultiplier(maxFontSizeMultiplier);
    if (maxFontSizeMultiplier != textAttributes.getMaxFontSizeMultiplier()) {
      textAttributes.setMaxFontSizeMultiplier(maxFontSizeMultiplier);
      updateLabelSize();
    }
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    // A null value clears the contents instead of being passed to super, then puts the zero-length
    // inclusive span back so the label survives.
    if (text == null) {
      getEditableText().replace(0, length(), "");
      Editable editable = getEditableText();
      editable.removeSpan(labelSpan);
      editable.setSpan(labelSpan, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      return;
    }
    super.setText(text, type);
  }

  @Override
  public void setTextColor(ColorStateList color) {
    // A null colour list falls back to black instead of being passed on.
    if (color == null) {
      // Default to black
      super.setTextColor(Color.BLACK);
      return;
    }
    super.setTextColor(color);
  }

}
