/*
 * Leaves the templates screen: a click reports a tracking event with the job ID and "template",
 * then finishes the host activity.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Activity;
import android.view.View;

public final class ExitClickListener implements View.OnClickListener {
    public final TemplatesFragment fragment;

    public ExitClickListener(TemplatesFragment templatesFragment) {
        this.fragment = templatesFragment;
    }

    @Override
    public final void onClick(View view) {
        TemplatesFragment templatesFragment = this.fragment;
        templatesFragment.tracker4.reportStringQuadD(templatesFragment.globalConfig.getJobId(), "template", "", 0, "");
        Activity activity = templatesFragment.getActivity();
        // getActivity is null when the fragment is detached, and in that case only the report is
        // sent.
        if (activity != null) {
            activity.finish();
        }
    }
}
