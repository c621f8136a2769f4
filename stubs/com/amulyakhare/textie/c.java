// Stand-in for the Textie span-text library (not served by any registry): an image part (a drawable shown inline).
package com.amulyakhare.textie;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

public class c {
    /** The text this part belongs to. */
    public final f a;
    final int resId;
    final int width;
    final int height;

    c(f owner, int resId, int width, int height) {
        this.a = owner;
        this.resId = resId;
        this.width = width;
        this.height = height;
    }

    CharSequence render() {
        Drawable drawable = a.context.getResources().getDrawable(resId, a.context.getTheme());
        int w = width, h = height;
        int iw = Math.max(drawable.getIntrinsicWidth(), 1), ih = Math.max(drawable.getIntrinsicHeight(), 1);
        if (w <= 0 && h <= 0) { w = iw; h = ih; }
        else if (w <= 0) w = h * iw / ih;
        else if (h <= 0) h = w * ih / iw;
        drawable.setBounds(0, 0, w, h);
        SpannableString s = new SpannableString("\uFFFC");
        s.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** Builder of an image part: c is the width and d the height in pixels (0: from the drawable's ratio). */
    public static class a {
        final f owner;
        final int resId;
        public int c;
        public int d;

        public a(f owner, int resId) {
            this.owner = owner;
            this.resId = resId;
        }

        /** Adds the image to the text and returns the part. */
        public com.amulyakhare.textie.c a() {
            com.amulyakhare.textie.c part = new com.amulyakhare.textie.c(owner, resId, c, d);
            owner.add(part);
            return part;
        }
    }
}
