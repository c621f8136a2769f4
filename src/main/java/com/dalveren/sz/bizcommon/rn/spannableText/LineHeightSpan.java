package com.dalveren.sz.bizcommon.rn.spannableText;

import com.facebook.react.views.text.CustomLineHeightSpan;

/**
 * Fixed line height (px) for a segment; React Native's line height span does the work.
 */
public class LineHeightSpan extends CustomLineHeightSpan {

    public LineHeightSpan(float height) {
        super(height);
    }
}
