/*
 * Retry button for the templates screen: each click calls retryLoad with true on the fragment,
 * with no other checks.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

public final class TemplateFragmentClickListener implements View.OnClickListener {
    public final TemplatesFragment fragment;


    public TemplateFragmentClickListener(TemplatesFragment templatesFragment) {
        this.fragment = templatesFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.retryLoad(true);
    }
}
