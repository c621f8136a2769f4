package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;

/**
 * The debug menu's crash choice (ForbiddenZoneAction2, action 43): "Crash" (option 0) throws on
 * the spot, so the crash reporting can be watched; "Don't Crash" (option 1) does nothing.
 */
public class CrashChoiceListener implements ForbiddenZoneView.OptionCallback {

    public final ForbiddenZonePresenter presenter;

    public CrashChoiceListener(ForbiddenZonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOptionSelected(int option) {
        if (option == 0) {
            throw new RuntimeException("Crash chosen in the debug menu");
        }
    }
}
