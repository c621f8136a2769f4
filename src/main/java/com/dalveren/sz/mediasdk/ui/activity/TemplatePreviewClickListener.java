/*
 * Click handler that toggles the template panel: when collapsed it shows the mask and the panel,
 * otherwise it hides both, and it records the new state in panelExpanded.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;

public class TemplatePreviewClickListener implements View.OnClickListener {

    public final SSZMediaTemplatePreviewActivity activity;

    public TemplatePreviewClickListener(final SSZMediaTemplatePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The branch follows templatePanel.isExpanded, not panelExpanded; on hiding, the mask
        // becomes INVISIBLE rather than GONE.
        if (!activity.templatePanel.isExpanded) {
            activity.maskView.setVisibility(View.VISIBLE);
            activity.templatePanel.show();
            activity.panelExpanded = true;
        } else {
            activity.maskView.setVisibility(View.INVISIBLE);
            activity.templatePanel.hide();
            activity.panelExpanded = false;
        }
    }
}
