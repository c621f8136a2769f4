// Stand-in for the Textie span-text library (not served by any registry): a text part; its text e may be changed
// later (parts with a key are kept in the owner's map d) and the whole text rendered again.
package com.amulyakhare.textie;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

public class d {
    /** The text this part belongs to. */
    public final f a;
    /** The part's text. */
    public CharSequence e;
    final e style;
    final View.OnClickListener click;
    final com.amulyakhare.textie.a formatter;

    d(f owner, CharSequence text, e style, View.OnClickListener click, com.amulyakhare.textie.a formatter) {
        this.a = owner;
        this.e = text;
        this.style = style;
        this.click = click;
        this.formatter = formatter;
    }

    CharSequence render() {
        CharSequence text = e == null ? "" : e;
        if (formatter != null) text = formatter.format(text);
        SpannableString s = new SpannableString(text == null ? "" : text);
        int n = s.length();
        if (n == 0) return s;
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (style != null) {
            if (style.c != 0) s.setSpan(new ForegroundColorSpan(style.c), 0, n, flags);
            if (style.b > 0) s.setSpan(new AbsoluteSizeSpan(style.b), 0, n, flags);
            if (style.d) s.setSpan(new UnderlineSpan(), 0, n, flags);
            if (style.e) s.setSpan(new StrikethroughSpan(), 0, n, flags);
            if (style.f) s.setSpan(new StyleSpan(Typeface.BOLD), 0, n, flags);
        }
        if (click != null) {
            final Integer color = style != null && style.c != 0 ? style.c : null;
            final boolean underline = style != null && style.d;
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    click.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (color != null) ds.setColor(color);
                    ds.setUnderlineText(underline);
                }
            }, 0, n, flags);
        }
        return s;
    }

    /** Builder of a text part: b is the key it is kept under, d a click listener, e a formatter, f the text. */
    public static class b {
        final f owner;
        public String b;
        public View.OnClickListener d;
        public com.amulyakhare.textie.a e;
        public CharSequence f;
        private e style;

        public b(f owner) {
            this.owner = owner;
        }

        /** The part's style, to be set before a(). */
        public e b() {
            if (style == null) style = new e(this);
            return style;
        }

        /** Adds the part to the text and returns it. */
        public com.amulyakhare.textie.d a() {
            com.amulyakhare.textie.d part = new com.amulyakhare.textie.d(owner, f, style, d, e);
            owner.add(part);
            if (b != null) owner.d.put(b, part);
            return part;
        }
    }
}
