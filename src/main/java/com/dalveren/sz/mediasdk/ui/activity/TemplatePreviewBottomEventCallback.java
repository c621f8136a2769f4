package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaTemplatePreviewBottomBarView;

/**
 * The template preview page's listener on its bottom strip: the strip's cells reach the page
 * (its params, template id, bottom bar and tracker) through it.
 */
public class TemplatePreviewBottomEventCallback implements MediaTemplatePreviewBottomBarView.BottomEventCallback {
    public final SSZMediaTemplatePreviewActivity activity;

    public TemplatePreviewBottomEventCallback(SSZMediaTemplatePreviewActivity activity) {
        this.activity = activity;
    }
}
