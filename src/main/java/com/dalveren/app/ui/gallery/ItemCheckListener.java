/*
 * Checkbox listener for one gallery item. It keeps the picker's selectedCount in step with checks
 * and unchecks and enforces maxCount, silently reverting a check that would go over it.
 */
package com.dalveren.app.ui.gallery;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalveren.app.manager.ToastManager;
import com.dalveren.ar.R;

public class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GalleryPickerView.ImageBrowserAdapter adapter;
    /**
     * True when the item was already selected as the listener was created; such items skip the max
     * check.
     */
    public final boolean selected;
    public final CheckBox checkBox;
    public final TextView countLabel;
    public final GalleryItem item;

    public ItemCheckListener(GalleryPickerView.ImageBrowserAdapter adapter, boolean selected,
            CheckBox checkBox, TextView countLabel, GalleryItem item) {
        this.adapter = adapter;
        this.selected = selected;
        this.checkBox = checkBox;
        this.countLabel = countLabel;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GalleryPickerView picker = adapter.getPickerView();

        // The count is changed before the limit check, so the check sees the count that would
        // result.
        if (isChecked) {
            picker.selectedCount++;
        } else {
            picker.selectedCount--;
        }

        // For example, with maxCount 3 and a count of 3, checking a fourth item makes 4 > 3, so a
        // toast is shown, the box is unchecked and the count returns to 3; item.selected is not
        // changed.
        if (picker.selectedCount > picker.maxCount && !selected) {
            ToastManager.instance.showToastRes(R.string.sp_gallery_max_reached);
            // undo
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
            checkBox.setOnCheckedChangeListener(this);
            picker.selectedCount--;
        } else {
            // Only an accepted change updates the label and the item's selected flag.
            adapter.updateCountLabel(countLabel);
            item.selected = isChecked;
        }
    }
}
