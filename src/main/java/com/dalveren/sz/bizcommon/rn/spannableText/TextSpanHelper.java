/*
 * Static helpers that turn one TextSpanStyle segment into React span objects and append them to a
 * builder. createSpans builds the list from the segment's color, letter spacing, size, typeface,
 * line height and type. appendSpans then appends the text and applies each span over exactly the
 * appended range. parseTextTransform maps transform strings to TextTransform. expandShortHexColor
 * widens three-digit hex colors so Color.parseColor can read them.
 */
package com.dalveren.sz.bizcommon.rn.spannableText;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.views.text.CustomLetterSpacingSpan;
import com.facebook.react.views.text.CustomStyleSpan;
import com.facebook.react.views.text.ReactAbsoluteSizeSpan;
import com.facebook.react.views.text.ReactForegroundColorSpan;
import com.facebook.react.views.text.ReactSpan;
import com.facebook.react.views.text.TextTransform;
import com.dalveren.ar.R;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.bizcommon.logger.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class TextSpanHelper {

    public static SpannableStringBuilder appendSpans(
            SpannableStringBuilder builder,
            CharSequence text,
            int spanFlags,
            List<ReactSpan> spans) {
        // start is taken before appending, so each span covers only the new text; for example,
        // length 5 plus "abc" gives the range 5 to 8. Null spans are skipped, and empty text gives
        // a zero-length range.
        int start = builder.length();
        builder.append(text);
        for (Object span : spans) {
            if (span != null) {
                builder.setSpan(span, start, builder.length(), spanFlags);
            }
        }
        return builder;
    }

    public static List<ReactSpan> createSpans(Context context, TextSpanStyle csp) {
        List<ReactSpan> spans = new ArrayList<>();
        if (!TextUtils.isEmpty(csp.getColor())) {
            try {
                // An unparsable color is logged and the segment gets no color span.
                spans.add(new ReactForegroundColorSpan(Color.parseColor(expandShortHexColor(csp.getColor()))));
            } catch (Exception e) {
                AppLogger.log("Functions", "parseColor:" + csp.getColor());
            }
        }
        // Letter spacing is added only on API 21 and above, and only when positive; the value is
        // converted from sp to pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (csp.getLetterSpacing() > 0)
                spans.add(new CustomLetterSpacingSpan(PixelUtil.toPixelFromSP(csp.getLetterSpacing())));
        }
        if (csp.getFontSize() > 0) {
            // The sp value is converted to pixels and truncated to an int.
            spans.add(new ReactAbsoluteSizeSpan((int) PixelUtil.toPixelFromSP(csp.getFontSize())));
        }
        // One style span is enough when any of style, weight or font family is set; the others
        // pass through as given.
        if (csp.getTypefaceStyle() > 0 || csp.getTypefaceWeight() > 0 || !TextUtils.isEmpty(csp.getFontFamily())) {
            spans.add(
                    new CustomStyleSpan(
                            csp.getTypefaceStyle(),
                            csp.getTypefaceWeight(),
                            null,
                            csp.getFontFamily(),
                            context.getAssets()));
        }
        if (csp.getLineHeight() > 0) {
            spans.add(new LineHeightSpan(PixelUtil.toPixelFromSP(csp.getLineHeight())));
        }
        int type = csp.getType();
        // Types 1, 3 and 4 carry their type, text and the "extra" string in an ExtraTextSpan.
        if (type == 1 || type == 3 || type == 4) {
            spans.add(new ExtraTextSpan(csp.getType(), csp.getText(), csp.getString("extra", true)));
        }
        if (csp.getType() == 4) {
            int radius = 0;
            int color = Color.BLACK;
            // radius receives the parsed backgroundColor and color receives the segment color. If
            // the first parse fails, both keep 0 and black; if only the second fails, radius is
            // kept and color stays black.
            try {
                radius = Color.parseColor(expandShortHexColor(csp.getString("backgroundColor", true)));
                color = Color.parseColor(expandShortHexColor(csp.getColor()));
            } catch (Throwable throwable) {
                AppLogger.logException(throwable, "stitch color " + csp.getString("backgroundColor", true) + " " + csp.getColor());
            }
            // The bitmap is scaled to 6 by 8 dp; at a density of 3, a 36 by 48 source scales by
            // 0.5 on each axis to 18 by 24. A failed decode or scale passes a null bitmap on.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lucky_video_stitch_rectangle);
            final int width = SdkUtilsKt.dp(context, 6f);
            final int height = SdkUtilsKt.dp(context, 8f);
            Bitmap newBitmap = null;
            if (bitmap != null) {
                int trueWidth = bitmap.getWidth();
                int trueHeight = bitmap.getHeight();
                try {
                    Matrix matrix = new Matrix();
                    matrix.postScale((float) width / trueWidth, (float) height / trueHeight);
                    newBitmap = Bitmap.createBitmap(bitmap, 0, 0, trueWidth, trueHeight, matrix, true);
                } catch (Throwable e) {
                    AppLogger.logException(e, "zoomBitmap");
                }
            }
            // Converted from sp even when fontSize is 0 or unset.
            float textSize = PixelUtil.toPixelFromSP(csp.getFontSize());
            spans.add(new RadiusBackgroundSpan(radius, color, textSize, newBitmap));
        }
        return spans;
    }

    public static TextTransform parseTextTransform(String textTransform) {
        // Null and any unrecognized value both give UNSET; only the unrecognized case is logged.
        if (textTransform == null) {
            return TextTransform.UNSET;
        } else if ("none".equals(textTransform)) {
            return TextTransform.NONE;
        } else if ("uppercase".equals(textTransform)) {
            return TextTransform.UPPERCASE;
        } else if ("lowercase".equals(textTransform)) {
            return TextTransform.LOWERCASE;
        } else if ("capitalize".equals(textTransform)) {
            return TextTransform.CAPITALIZE;
        } else {
            AppLogger.logMessage(TextSpanHelper.class.getCanonicalName() + "#getTextTransform fail. textTransform is:" + textTransform);
            return TextTransform.UNSET;
        }
    }

    public static String expandShortHexColor(String colorString) {
        if (colorString == null) return null;
        // Doubles each digit, so "#abc" becomes "#aabbcc". Any other length, such as "#aabbcc" or
        // a string without "#", is returned unchanged, and null returns null.
        if (4 == colorString.length() && '#' == colorString.charAt(0)) {
            return "#"
                    + colorString.charAt(1)
                    + colorString.charAt(1)
                    + colorString.charAt(2)
                    + colorString.charAt(2)
                    + colorString.charAt(3)
                    + colorString.charAt(3);
        }
        return colorString;
    }
}
