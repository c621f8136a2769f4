/*
 * Option callback that, when the first option (index 0) is chosen, starts CachePairsFillRunnable
 * on the AndroidAnnotations background executor with no delay; any other index does nothing.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;

public final class CacheFillDialogListener implements ForbiddenZoneView.OptionCallback {
    public final ForbiddenZonePresenter host;

    public CacheFillDialogListener(ForbiddenZonePresenter presenter) {
        this.host = presenter;
    }

    @Override
    public final void onOptionSelected(int which) {
        if (which == 0) {
            org.androidannotations.api.BackgroundExecutor.execute(new CachePairsFillRunnable(this.host), 0);
        }
    }
}
