package com.dalveren.sz.bizcommon.rn.spannableText;

import com.facebook.react.views.text.ReactSpan;

/**
 * Marks a segment of type 1, 3 or 4 with its type, text and the "extra" string from JS.
 */
public class ExtraTextSpan implements ReactSpan {

    private final int type;
    private final String text;
    private final String extra;

    public ExtraTextSpan(int type, String text, String extra) {
        this.type = type;
        this.text = text;
        this.extra = extra;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getExtra() {
        return extra;
    }
}
