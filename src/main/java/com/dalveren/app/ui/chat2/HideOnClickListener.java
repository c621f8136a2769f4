/*
 * Click handler that hides the controller's auto-translation view.
 */
package com.dalveren.app.ui.chat2;

import android.view.View;

public class HideOnClickListener implements View.OnClickListener {
    public final ChatPageView controller;

    public HideOnClickListener(ChatPageView chatPageView) {
        this.controller = chatPageView;
    }

    @Override
    public void onClick(View view) {
        // 8 is View.GONE, so the view also stops taking layout space.
        this.controller.autoTranslationView.setVisibility(8);
    }
}
