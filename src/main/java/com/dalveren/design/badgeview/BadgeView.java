package com.dalveren.design.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small red badge: a count (99+ above 99), a plain dot, or a short text such as "New". It is
 * hidden while it has nothing to show.
 */
public class BadgeView extends AppCompatTextView {
    public static final int MAX_NUMBER = 99;

    /** True while the badge shows as a plain dot. */
    public boolean dotMode;
    /** False hides the badge whatever it holds. */
    public boolean badgeVisible = true;
    private boolean textVisible = true;
    private boolean hasContent;

    public BadgeView(Context context) {
        super(context);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Sets up the badge's look and clears it. */
    public void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTypeface(Typeface.DEFAULT_BOLD);
        setIncludeFontPadding(false);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFEE4D2D);
        background.setCornerRadius(dp(8));
        setBackground(background);
        reset();
    }

    public void initialize() {
        init();
    }

    public boolean isDotStyle() {
        return dotMode;
    }

    public boolean isBadgeVisible() {
        return badgeVisible;
    }

    /** Clears the badge and hides it. */
    public void reset() {
        dotMode = false;
        hasContent = false;
        setText("");
        refresh();
    }

    /** Shows count, or nothing when it is 0 or less. */
    public void setNumber(int count) {
        dotMode = false;
        hasContent = count > 0;
        setText(count > MAX_NUMBER ? MAX_NUMBER + "+" : count > 0 ? String.valueOf(count) : "");
        refresh();
    }

    /** Shows a plain dot when count is above 0. */
    public void setNumberDot(int count) {
        dotMode = count > 0;
        hasContent = count > 0;
        setText("");
        refresh();
    }

    /** Shows a short text, or nothing when it is empty. */
    public void setNewText(String text) {
        dotMode = false;
        hasContent = text != null && !text.isEmpty();
        setText(text == null ? "" : text);
        refresh();
    }

    public void show(boolean show) {
        setBadgeVisible(show);
    }

    public void setBadgeVisible(boolean visible) {
        badgeVisible = visible;
        refresh();
    }

    public void setTextVisible(boolean visible) {
        textVisible = visible;
        refresh();
    }

    /** Applies the current state: size, padding and visibility. */
    public void refresh() {
        if (dotMode || !textVisible) {
            int size = dp(8);
            setMinWidth(size);
            setMinHeight(size);
            setPadding(0, 0, 0, 0);
            setTextColor(Color.TRANSPARENT);
        } else {
            setMinWidth(dp(16));
            setMinHeight(dp(16));
            setPadding(dp(4), 0, dp(4), 0);
            setTextColor(Color.WHITE);
        }
        setVisibility(badgeVisible && hasContent ? View.VISIBLE : View.GONE);
    }
}
