/*
 * A React Native view manager named RCTFeedsText, built on the ellipsis text manager, with its own
 * view and shadow node. The shadow node's value prop turns the incoming segments into one
 * SpannableStringBuilder with per-segment spans and applies the top-level style fields to the
 * node. Before layout, reflection puts that spannable into the base class's prepared-text field so
 * measuring uses it. When updates are collected, an RctFeedsTextUpdate carries the same spannable
 * to the view, and its getText returns it. The view-level value setter is empty.
 */
package com.dalveren.sz.bizcommon.rn.spannableText;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.Pair;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.NativeViewHierarchyOptimizer;
import com.facebook.react.uimanager.Spacing;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.ReactTextShadowNode;
import com.facebook.react.views.text.ReactTextUpdate;
import com.facebook.react.views.text.TextTransform;
import com.facebook.yoga.YogaDirection;
import com.dalveren.ar.R;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.bizcommon.AppContext;
import com.dalveren.sz.bizcommon.logger.AppLogger;
import com.dalveren.sz.bizcommon.rn.expandText.RTCEllipsisTextViewManager;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RctFeedsTextViewManager extends RTCEllipsisTextViewManager {
    private static final String TAG = "RCTFTextViewManager";
    /**
     * Name returned by getName, used to register this manager.
     */
    public static final String REACT_CLASS = "RCTFeedsText";

    @Override
    public RctFeedsTextView createViewInstance(ThemedReactContext reactContext) {
        return new RctFeedsTextView(reactContext);
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this manager register even when another module uses the same name.
        return true;
    }

    @Override
    public ReactTextShadowNode createShadowNodeInstance() {
        return new RctFeedsTextShadowNode();
    }


    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // requireNonNull fails fast if the base returns no map. Copying into a new HashMap lets
        // PressEvent be added without writing into the map the base returned.
        Map<String, Object> eventMap = super.getExportedCustomDirectEventTypeConstants();
        Objects.requireNonNull(eventMap);
        Map<String, Object> events = new HashMap<>(eventMap);
        events.put("PressEvent", MapBuilder.of("registrationName", "onPress"));
        return events;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map<String, Object> getExportedViewConstants() {
        final Map<String, Object> constants = new HashMap<>(1);
        constants.put("VERSION", "1.0");
        return constants;
    }

    @ReactProp(name = "ellipsisText")
    public void setEllipsizeText(RctFeedsTextView view, ReadableMap readableMap) {
        // Any error from setEllipsisText is logged instead of being thrown back into prop updates.
        try {
            view.setEllipsisText(readableMap);
        } catch (Exception e) {
            AppLogger.logException(e, "RctFeedsTextView#ellipsisText");
        }
    }

    @ReactProp(name = "value")
    public void setTextSegment(RctFeedsTextView view, ReadableMap readableMap) {
    }

    public static class RctFeedsTextShadowNode extends ReactTextShadowNode {

        /**
         * first holds the built text. second is created empty in setTextSegment and is not filled
         * there.
         */
        public Pair<SpannableStringBuilder, Map<Integer, Boolean>> spannableInfo;

        @Override
        public void onBeforeLayout(NativeViewHierarchyOptimizer nativeViewHierarchyOptimizer) {
            super.onBeforeLayout(nativeViewHierarchyOptimizer);
            // replace the text prepared by the base class with the custom spannable
            try {
                // The field name must match the base class exactly, or NoSuchFieldException is
                // logged and the base text stays in place. If spannableInfo is null, the resulting
                // NullPointerException is caught by the last catch.
                Field mPreparedSpannableText = ReactTextShadowNode.class.getDeclaredField("mPreparedSpannableText");
                mPreparedSpannableText.setAccessible(true);
                mPreparedSpannableText.set(this, spannableInfo.first);
            } catch (IllegalAccessException e) {
                AppLogger.logException(e, "onBeforeLayout#IllegalAccessException");
            } catch (NoSuchFieldException e) {
                AppLogger.logException(e, "onBeforeLayout#NoSuchFieldException");
            } catch (Exception e) {
                AppLogger.logException(e, "onBeforeLayout#others");
            }
        }

        @Override
        public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
            if (spannableInfo != null) {
                // An empty placeholder is enough because RctFeedsTextUpdate.getText returns
                // spannableInfo.first instead.
                SpannableStringBuilder copy = new SpannableStringBuilder("");
                boolean containsImages = mContainsImages;
                float paddingStart = getPadding(Spacing.START);
                float paddingTop = getPadding(Spacing.TOP);
                float paddingEnd = getPadding(Spacing.END);
                float paddingBottom = getPadding(Spacing.BOTTOM);
                int textAlign = mTextAlign;
                // In right-to-left layout, left and right are swapped; for example, RIGHT becomes
                // LEFT, while other values such as CENTER stay unchanged.
                if (getLayoutDirection() == YogaDirection.RTL) {
                    if (textAlign == Gravity.RIGHT) {
                        textAlign = Gravity.LEFT;
                    } else if (textAlign == Gravity.LEFT) {
                        textAlign = Gravity.RIGHT;
                    }
                }
                int textBreakStrategy = mTextBreakStrategy;
                int justificationMode = mJustificationMode;
                RctFeedsTextUpdate reactTextUpdate =
                        new RctFeedsTextUpdate(
                                copy,
                                UNSET,
                                containsImages,
                                paddingStart,
                                paddingTop,
                                paddingEnd,
                                paddingBottom,
                                textAlign,
                                textBreakStrategy,
                                justificationMode);
                reactTextUpdate.spannableInfo = spannableInfo;
                uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), reactTextUpdate);
            } else {
                // Without built text, the failure is logged and the base class sends its own
                // update.
                AppLogger.logException(new IllegalStateException("数据异常"), "textInfo is null");
                super.onCollectExtraUpdates(uiViewOperationQueue);
            }
        }

        @ReactProp(name = "value")
        public void setTextSegment(ReadableMap readableMap) {
            AppLogger.log(TAG, "setTextSegment:" + readableMap);
            ThemedReactContext themedContext = getThemedContext();
            // A null map yields no segments, so spannableInfo stays null.
            SegmentData segmentData = readableMap == null ? null : new SegmentData(readableMap);
            // Cleared first, so a value without segments does not leave the previous text in
            // place.
            spannableInfo = null;
            if (segmentData != null && segmentData.segments != null) {
                Map<Integer, Boolean> map = new HashMap<>();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                for (TextSpanStyle csp : segmentData.segments) {
                    if (csp == null) {
                        continue;
                    }
                    String text = csp.getText();
                    try {
                        // If the transform throws, the error is logged and the segment keeps its
                        // untransformed text.
                        if (!TextUtils.isEmpty(csp.getTextTransform())) {
                            text = TextTransform.apply(text, TextSpanHelper.parseTextTransform(csp.getTextTransform()));
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e, "handle TextTransform");
                    }
                    try {
                        // Type 3 segments are preceded by a 16dp square link icon, attached as an
                        // image span on a single "0" character. An exception here skips the rest
                        // of this segment only; the loop goes on with the next one.
                        if (csp.getType() == 3) {
                            Drawable drawable = ContextCompat.getDrawable(themedContext, R.drawable.feeds_ic_post_link);
                            if (drawable != null) {
                                int side = SdkUtilsKt.dp(themedContext, 16.0f);
                                drawable.setBounds(0, 0, side, side);
                                TextSpanHelper.appendSpans(spannableStringBuilder, "0", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, Collections.singletonList(new CenteredImageSpan(drawable)));
                            }
                        }
                        TextSpanHelper.appendSpans(spannableStringBuilder, text, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, TextSpanHelper.createSpans(themedContext, csp));
                    } catch (Exception e) {
                        AppLogger.logException(e, "handle text span");
                    }
                }
                // The indent is converted from dp, and LeadingMarginSpan.Standard(hanging, 0)
                // indents only the first line; for example, 12 indents the first line by 12dp and
                // later lines by 0.
                if (segmentData.firstLineIndent > 0) {
                    SpannableStringBuilder spannable = new SpannableStringBuilder(spannableStringBuilder);
                    int hanging = SdkUtilsKt.dp(AppContext.context, segmentData.firstLineIndent);
                    spannable.setSpan(
                            new LeadingMarginSpan.Standard(hanging, 0),
                            0,
                            spannableStringBuilder.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder = spannable;
                }
                spannableInfo = new Pair<>(spannableStringBuilder, map);
            }
            // The top-level fields of the same map become the node's base text attributes. Only
            // positive numbers and non-empty strings are applied, so missing fields leave the
            // current values.
            TextSpanStyle style = new SegmentData(readableMap);
            if (style.getFontSize() > 0) {
                setFontSize(style.getFontSize());
            }
            if (style.getLineHeight() > 0) {
                setLineHeight(style.getLineHeight());
            }
            if (!TextUtils.isEmpty(style.getColor())) {
                try {
                    // Short forms such as #abc are expanded before parsing; a bad color is logged
                    // and the old color stays.
                    setColor(Color.parseColor(TextSpanHelper.expandShortHexColor(style.getColor())));
                } catch (Exception e) {
                    AppLogger.logException(e, "setTextSegment#setColor:" + style.getColor());
                }
            }
            if (!TextUtils.isEmpty(style.getTextAlign())) {
                try {
                    setTextAlign(style.getTextAlign());
                } catch (Exception e) {
                    AppLogger.logException(e, "setTextSegment#setTextAlign:" + style.getTextAlign());
                }
            }
            if (!TextUtils.isEmpty(style.getTextTransform())) {
                try {
                    setTextTransform(style.getTextTransform());
                } catch (Exception e) {
                    AppLogger.logException(e, "setTextSegment#setTextTransform:" + style.getTextTransform());
                }
            }
            if (!TextUtils.isEmpty(style.getFontStyle())) {
                try {
                    setFontStyle(style.getFontStyle());
                } catch (Exception e) {
                    AppLogger.logException(e, "setTextSegment#setFontStyle:" + style.getFontStyle());
                }
            }
            if (!TextUtils.isEmpty(style.getFontFamily())) {
                try {
                    setFontFamily(style.getFontFamily());
                } catch (Exception e) {
                    AppLogger.logException(e, "setTextSegment#setFontFamily:" + style.getFontFamily());
                }

            }
            if (!TextUtils.isEmpty(style.getFontWeight())) {
                try {
                    setFontWeight(style.getFontWeight());
                } catch (Exception e) {
                    AppLogger.logException(e, "setTextSegment#setFontWeight:" + style.getFontWeight());
                }
            }
            if (style.getLetterSpacing() > 0) {
                setLetterSpacing(style.getLetterSpacing());
            }
            // Marks the node dirty so layout and the extra update run again with the new text.
            markUpdated();
        }
    }

    public static class RctFeedsTextUpdate extends ReactTextUpdate {

        public Pair<SpannableStringBuilder, Map<Integer, Boolean>> spannableInfo;

        public RctFeedsTextUpdate(Spannable spanned, int i, boolean b, float v, float v1, float v2, float v3, int i1, int i2, int i3) {
            // All arguments are passed through unchanged to ReactTextUpdate.
            super(spanned, i, b, v, v1, v2, v3, i1, i2, i3);

        }

        @Override
        public Spannable getText() {
            // When segments were built, they replace the empty placeholder passed to the
            // constructor.
            if (spannableInfo != null) {
                return spannableInfo.first;
            }
            return super.getText();
        }

    }
}
