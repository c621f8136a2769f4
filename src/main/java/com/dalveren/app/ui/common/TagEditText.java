package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat input field; the users tagged in it are the "@name" words of its text.
 */
public class TagEditText extends AppCompatEditText {

    private static final Pattern USER_TAG = Pattern.compile("@([\\w.]+)");

    public TagEditText(Context context) {
        super(context);
    }

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The names tagged in the text, in order, without the "@". */
    public List<String> getUserTags() {
        List<String> tags = new ArrayList<>();
        CharSequence text = getText();
        if (text != null) {
            Matcher matcher = USER_TAG.matcher(text);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
        }
        return tags;
    }
}
