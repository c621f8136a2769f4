package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.ar.R;

/**
 * The inflated NoticeBanner: adds notice_view on the first onFinishInflate, binds its text and
 * close button, and shows the values the banner read from its attributes.
 */
public final class NoticeView_ extends NoticeBanner {

    private boolean alreadyInflated;
    /** Only a banner declared in XML hides its close button unless it asks for it. */
    private final boolean fromXml;

    public NoticeView_(Context context) {
        super(context);
        fromXml = false;
    }

    public NoticeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        fromXml = true;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.notice_view, this);
            noticeText = findViewById(R.id.notice_text);
            dismissButton = findViewById(R.id.notice_dismiss);
            setBackgroundColor(backgroundColor);
            noticeText.setTextColor(textColor);
            if (message != null) {
                setNotice(message);
            }
            if (leftIcon != null) {
                setLeftIcon(leftIcon);
            }
            dismissButton.setVisibility(showClose || !fromXml ? VISIBLE : GONE);
            if (iconColor != 0) {
                dismissButton.setColorFilter(iconColor);
            }
        }
        super.onFinishInflate();
    }
}
