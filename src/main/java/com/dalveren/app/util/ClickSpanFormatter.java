/*
 * Turns the given object, cast to CharSequence, into an immutable styled string whose whole text
 * forwards clicks to the listener passed to the constructor.
 */
package com.dalveren.app.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;

import com.amulyakhare.textie.a;

public class ClickSpanFormatter implements a {

    public final View.OnClickListener clickListener;

    public ClickSpanFormatter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public SpannedString format(Object object) {
        // A non-CharSequence argument throws ClassCastException here, while null passes the cast
        // and is caught by the empty check below.
        CharSequence sequence = (CharSequence) object;

        // Null or zero-length input returns an empty string with no span attached, so the listener
        // can never fire for it.
        if (TextUtils.isEmpty(sequence)) {
            return new SpannedString("");
        }

        SpannableString spannableString = new SpannableString(sequence);
        spannableString.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickListener.onClick(widget);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Copying into a SpannedString gives callers a result whose text and spans can no longer
        // be changed.
        return new SpannedString(spannableString);
    }
}
