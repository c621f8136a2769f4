/*
 * A Yoga shadow node that measures a template text input carrying a leading label.
 * setThemedContext creates an off-screen EditText, and measure needs it, so setThemedContext must
 * run first. measure applies either the UI-side local data or the node's font size, line count and
 * break strategy. It then sizes the node's LabelSpan from the merged text attributes, puts the
 * span on the hint or the text, and measures the EditText. The labelText and labelTextStyle props
 * change that span and call markUpdated so Yoga measures again.
 */
package com.dalveren.feeds.mediapick.rn.view.templateinput;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.EditText;


import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.TextAttributes;
import com.facebook.react.views.textinput.ReactTextInputLocalData;
import com.facebook.react.views.textinput.ReactTextInputShadowNode;
import com.facebook.react.views.view.MeasureUtil;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;

import java.util.concurrent.atomic.AtomicInteger;

public class TemplateInputShadowNode extends ReactTextInputShadowNode {

  public EditText editText;

  public final LabelSpan labelSpan;
  public SpannableString placeholderText;
  /**
   * NaN means no label font size was set; in measure, applyChild then keeps the input's own
   * effective font size.
   */
  public float fontSize;
  public ReactTextInputLocalData localData;
  public final TextAttributes textAttributes;

  public TemplateInputShadowNode() {
    this.fontSize = Float.NaN;
    this.labelSpan = new LabelSpan();
    this.textAttributes = new TextAttributes();
    this.placeholderText = new SpannableString("");
    // Even an empty placeholder carries the label span, so the margin is counted when there is no
    // text.
    this.placeholderText.setSpan(labelSpan, 0, placeholderText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  public static int parseFontWeight(String fontWeightString) {
    // Only strings "100" to "900" that end in "00" parse; subtracting 48 turns the first digit
    // character into its number, so "700" gives 700. "bold", "750" or "1000" give -1.
    int fontWeightNumeric = fontWeightString.length() == 3 && fontWeightString.endsWith("00") && fontWeightString.charAt(0) <= '9' && fontWeightString.charAt(0) >= '1' ? 100 * (fontWeightString.charAt(0) - 48) : -1;
    return fontWeightNumeric;
  }

  @Override
  public long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
    EditText editText = Assertions.assertNotNull(this.editText);
    // Local data from the UI side replaces the node's own font size, line and break-strategy
    // settings.
    if (localData != null) {
      localData.apply(editText);
    } else {
      // Unit 0 is TypedValue.COMPLEX_UNIT_PX, and the effective font size is already in pixels.
      editText.setTextSize(0, mTextAttributes.getEffectiveFontSize());
      if (mNumberOfLines != UNSET) {
        editText.setLines(mNumberOfLines);
      }

      // setBreakStrategy exists only from API 23.
      if (Build.VERSION.SDK_INT >= 23 && editText.getBreakStrategy() != mTextBreakStrategy) {
        editText.setBreakStrategy(mTextBreakStrategy);
      }
    }

    textAttributes.setFontSize(fontSize);
    // The label's own size overrides the input's size only when it is set.
    TextAttributes mergedAttributes = this.mTextAttributes.applyChild(textAttributes);
    this.labelSpan.paint.setTextSize(mergedAttributes.getEffectiveFontSize());
    this.labelSpan.updateMetrics();

    // The label is measured through the placeholder when the field is empty, and through the text
    // span otherwise.
    if (editText.getText().length() == 0) {
      editText.setHint(placeholderText);
    } else {
      editText.setHint(null);
    }

    Editable editable = editText.getEditableText();
    // The span is added only when the text has no LabelSpan yet. It covers the whole text with
    // inclusive ends, so it stays attached as text is added.
    boolean hasSpan = editable.getSpans(0, editable.length(), LabelSpan.class).length > 0;
    if (!hasSpan) {
      editable.setSpan(labelSpan, 0, editable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
    editText.measure(MeasureUtil.getMeasureSpec(width, widthMode), MeasureUtil.getMeasureSpec(height, heightMode));
    // Packs the measured EditText size into the long that Yoga expects.
    return YogaMeasureOutput.make(editText.getMeasuredWidth(), editText.getMeasuredHeight());
  }

  @ReactProp(name = "labelText")
  public void setLabelText(String text) {
    if (text == null) {
      text = "";
    }
    labelSpan.labelText = text;
    labelSpan.updateMetrics();
    markUpdated();
  }

  @ReactProp(name = "labelTextStyle")
  public void setLabelTextStyle(ReadableMap style) {
    if (style == null) {
      return;
    }

    // Each call resets the colour: a style without "color" makes the label black again.
    int color = Color.BLACK;
    if (style.hasKey("color")) {
      color = style.getInt("color");
    }

    labelSpan.paint.setColor(color);

    // A missing fontSize resets the label to inherit the input's size.
    if (style.hasKey("fontSize")) {
      this.fontSize = (float) style.getDouble("fontSize");
    } else {
      this.fontSize = Float.NaN;
    }

    String fontWeightString = null;
    if (style.hasKey("fontWeight")) {
      fontWeightString = style.getString("fontWeight");
    }
    int fontWeightNumeric = fontWeightString != null ? parseFontWeight(fontWeightString) : -1;
    // Weights from 500 up, or "bold", select bold. For example, "600" gives style 1, so
    // applyTypeface uses the default bold typeface, while "normal" gives 0.
    int bold = fontWeightNumeric >= 500 || "bold".equals(fontWeightString) ? 1 : 0;
    labelSpan.applyTypeface(null, bold);
    markUpdated();
  }

  @Override
  public void setLocalData(Object data) {
    // Anything other than ReactTextInputLocalData fails this assertion before it is stored.
    Assertions.assertCondition(data instanceof ReactTextInputLocalData);
    localData = (ReactTextInputLocalData) data;
    super.setLocalData(data);
  }

  @Override
  public void setPlaceholder(String placeholder) {
    // The span has to be set again on each new placeholder string; null counts as empty.
    placeholderText = new SpannableString(placeholder != null ? placeholder : "");
    placeholderText.setSpan(labelSpan, 0, placeholderText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    super.setPlaceholder(placeholder);
  }

  @Override
  public void setThemedContext(ThemedReactContext themedContext) {
    super.setThemedContext(themedContext);
    EditText editText = new EditText(getThemedContext());
    // Copies the platform EditText's default start, top, end and bottom paddings into the node's
    // default padding.
    setDefaultPadding(4, editText.getPaddingStart());
    setDefaultPadding(1, editText.getPaddingTop());
    setDefaultPadding(5, editText.getPaddingEnd());
    setDefaultPadding(3, editText.getPaddingBottom());
    this.editText = editText;
    // Padding is zeroed on the measuring EditText so it is counted only once, through the node's
    // padding.
    editText.setPadding(0, 0, 0, 0);
    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
    editText.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
  }
}
