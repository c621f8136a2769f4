/*
 * Copies multi-choice dialog checks into a list owned by the caller. A checked index adds
 * items[which] and an unchecked one removes one matching entry. The list is edited in place, not
 * copied.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.DialogInterface;

import java.util.List;

public class PermissionMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final List selected;
    public final String[] items;

    public PermissionMultiChoiceListener(ForbiddenZonePresenter presenter, List selected, String[] items) {
        this.selected = selected;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            selected.add(items[which]);
        } else {
            selected.remove(items[which]);
        }
    }
}
