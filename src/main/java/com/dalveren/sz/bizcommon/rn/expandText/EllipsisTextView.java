package com.dalveren.sz.bizcommon.rn.expandText;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.text.ReactTextView;
import com.dalveren.sz.bizcommon.rn.spannableText.MoreLinkMovementMethod;

/**
 * React text view that, when its text runs past the line limit, ends the last line with the
 * "ellipsisText" from JS, and reports taps outside the text lines as blank-area clicks.
 */
public class EllipsisTextView extends ReactTextView {

    /** Set by the view manager; dispatches the blank-area click events. */
    public EventDispatcher eventDispatcher;

    private String ellipsisText;
    private Integer ellipsisColor;

    public EllipsisTextView(Context context) {
        super(context);
        setMovementMethod(new MoreLinkMovementMethod());
    }

    /** Reads "text" and, optionally, "color" of the ellipsis; a null map drops it. */
    public void setEllipsisText(ReadableMap map) {
        ellipsisText = map != null && map.hasKey("text") && !map.isNull("text") ? map.getString("text") : null;
        ellipsisColor = map != null && map.hasKey("color") && !map.isNull("color")
                ? Color.parseColor(map.getString("color")) : null;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyEllipsis();
    }

    private void applyEllipsis() {
        Layout layout = getLayout();
        int maxLines = getMaxLines();
        if (TextUtils.isEmpty(ellipsisText) || layout == null || maxLines <= 0 || layout.getLineCount() <= maxLines) {
            return;
        }
        CharSequence text = getText();
        int lineStart = layout.getLineStart(maxLines - 1);
        int end = layout.getLineEnd(maxLines - 1);
        float width = layout.getWidth() - layout.getPaint().measureText(ellipsisText);
        // Drops characters from the last visible line until the ellipsis fits beside it.
        while (end > lineStart && layout.getPaint().measureText(text, lineStart, end) > width) {
            end--;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text.subSequence(0, end));
        int start = builder.length();
        builder.append(ellipsisText);
        if (ellipsisColor != null) {
            builder.setSpan(new ForegroundColorSpan(ellipsisColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }
}
