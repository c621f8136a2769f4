// Stand-in for the Textie span-text library (not served by any registry): builds a styled text from parts (text,
// images), either one after another or, with a format string, each part in the next "%s" (or "%n$s") of the format.
package com.amulyakhare.textie;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class f {
    private static final Pattern PLACEHOLDER = Pattern.compile("%(?:(\\d+)\\$)?[sd]|%%");

    final Context context;
    private final String format;
    private final List<Object> parts = new ArrayList<>();
    /** The parts that were given a key, by key. */
    public final Map<String, Object> d = new HashMap<>();

    public f(Context context) {
        this(context, null);
    }

    public f(Context context, String format) {
        this.context = context;
        this.format = format;
    }

    /** A text built on the string resource formatId as its format. */
    public static f h(Context context, int formatId) {
        return new f(context, context.getString(formatId));
    }

    /** An image part showing the drawable resId. */
    public c.a a(int resId) {
        return new c.a(this, resId);
    }

    /** A text part. */
    public d.b b(CharSequence text) {
        d.b part = new d.b(this);
        part.f = text;
        return part;
    }

    /** A text part holding the string resource resId. */
    public d.b c(int resId) {
        return b(context.getString(resId));
    }

    /** A text part. */
    public d.b d(CharSequence text) {
        return b(text);
    }

    void add(Object part) {
        parts.add(part);
    }

    private static CharSequence render(Object part) {
        return part instanceof d ? ((d) part).render() : ((c) part).render();
    }

    /** The text as it stands now. */
    public SpannedString f() {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (format == null) {
            for (Object part : parts) out.append(render(part));
            return new SpannedString(out);
        }
        Matcher m = PLACEHOLDER.matcher(format);
        int last = 0, next = 0;
        boolean[] used = new boolean[parts.size()];
        while (m.find()) {
            out.append(format, last, m.start());
            last = m.end();
            if (m.group().equals("%%")) {
                out.append('%');
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index >= 0 && index < parts.size()) {
                out.append(render(parts.get(index)));
                used[index] = true;
            }
        }
        out.append(format, last, format.length());
        for (int i = 0; i < parts.size(); i++) {
            if (!used[i]) out.append(render(parts.get(i)));
        }
        return new SpannedString(out);
    }

    /** Shows the text in view; links become clickable. */
    public void g(TextView view) {
        SpannedString text = f();
        view.setText(text);
        if (text.getSpans(0, text.length(), ClickableSpan.class).length > 0
                && !(view.getMovementMethod() instanceof LinkMovementMethod)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
