/*
 * Reacts to the debug zone's outgoing-task switch by passing the checked state to the current
 * feature component's setDataBound. When switched on, it also shows a long toast telling the user
 * to resolve outgoing tasks by hand.
 */
package com.dalveren.marketplacecomponents.debugzone;

import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.dalveren.marketplacecomponents.core.FeatureComponent;

public final class OutgoingTaskSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchCompat switchView;
    public final FCDebugZoneActivity activity;

    public OutgoingTaskSwitchListener(SwitchCompat switchCompat, FCDebugZoneActivity fCDebugZoneActivity) {
        this.switchView = switchCompat;
        this.activity = fCDebugZoneActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        FCDebugZoneActivity fCDebugZoneActivity = this.activity;
        FeatureComponent component = fCDebugZoneActivity.getFeatureComponent();
        // The activity may have no component; the switch then changes nothing, but the toast still
        // shows when checked.
        if (component != null) {
            component.setDataBound(isChecked);
        }
        if (isChecked) {
            // Duration 1 is Toast.LENGTH_LONG; the context comes from the switch view itself.
            Toast.makeText(this.switchView.getContext(), "Outgoing tasks will now not trigger its task handlers, resolve it manually in the Tasks section below", 1).show();
        }
    }
}
