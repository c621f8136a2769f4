package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The template preview page's slide-up panel (guess: the template's info), shown over a mask.
 * isExpanded follows the last show or hide.
 */
public class TemplatePreviewPanel extends FrameLayout {
    public boolean isExpanded;

    public TemplatePreviewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        isExpanded = true;
    }

    public void hide() {
        setVisibility(View.GONE);
        isExpanded = false;
    }
}
