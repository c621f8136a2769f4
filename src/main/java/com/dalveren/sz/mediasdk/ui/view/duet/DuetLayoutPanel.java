/*
 * Vertical panel offering up to four duet layouts as equal-width tappable items, plus a
 * switch-direction control shown only for layouts that define a switch icon. The constructor
 * registers four LayoutItem entries keyed by layout ids 0 to 3. It then inflates one item view per
 * available entry and stores that item's icon, label and loading spinner in itemViews under the
 * same id. Taps go to LayoutItemClickListener, which may select a layout through
 * setCurrentSelectedLayout, and to SwitchDirectionClickListener; both read the public listener and
 * selectedLayout fields. setLoading toggles an item's spinner.
 */
package com.dalveren.sz.mediasdk.ui.view.duet;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class DuetLayoutPanel extends LinearLayout {

    public LinearLayout switchDirectionContainer;
    public ImageView switchDirectionIcon;
    /**
     * SparseArray keeps keys sorted, so the valueAt loop below adds items in id order 0 to 3.
     */
    public final SparseArray<LayoutItem> layoutItems = new SparseArray<>(4);
    /**
     * Holds views only for items that were available at construction, so lookups for a hidden item
     * return null and the helpers below ignore it.
     */
    public final SparseArray<ItemViews> itemViews;
    public int selectedColor;
    public DuetLayoutPanelListener listener;
    /**
     * -1 means nothing is selected yet; it matches no item, so deselecting it in
     * setCurrentSelectedLayout has no effect.
     */
    public int selectedLayout;

    public DuetLayoutPanel(Context context) {
        super(context, null, 0);
        layoutItems.put(0, new LayoutItem(0, R.drawable.media_sdk_ic_duet_switch_direction_left_and_right,
                R.drawable.media_sdk_ic_panel_duet_layout_left_and_right,
                R.string.media_sdk_duet_layout_leftright));
        layoutItems.put(1, new LayoutItem(1, R.drawable.media_sdk_ic_duet_switch_direction_top_and_bottom,
                R.drawable.media_sdk_ic_panel_duet_layout_top_and_bottom,
                R.string.media_sdk_duet_layout_topbottom));
        // Layouts 2 and 3 pass 0 as their switch icon, which hides the switch-direction control
        // while they are selected.
        layoutItems.put(2, new LayoutItem(2, 0,
                R.drawable.media_sdk_ic_panel_duet_layout_picture_in_picture,
                R.string.media_sdk_duet_layout_pictureinpicture));
        // Layout 3 uses the subclass whose availability follows the green screen feature toggle.
        layoutItems.put(3, new GreenScreenLayoutItem(3, 0,
                R.drawable.media_sdk_ic_panel_duet_layout_green_screen,
                R.string.media_sdk_duet_layout_greenscreen));
        itemViews = new SparseArray<>(4);
        selectedLayout = -1;
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.media_sdk_layout_duet_layout_panel, this);
        switchDirectionContainer = rootView.findViewById(R.id.ll_switch_direction);
        switchDirectionIcon = rootView.findViewById(R.id.iv_switch_direction);
        TextView switchDirectionText = rootView.findViewById(R.id.tv_switch_direction);
        LinearLayout container = rootView.findViewById(R.id.ll_item_container);
        switchDirectionText.setText(AppKitTools.getString(R.string.media_sdk_duet_layout_switchposition));
        selectedColor = AppKitTools.getColor(R.color.main_color);
        switchDirectionContainer.setOnClickListener(new SwitchDirectionClickListener(this));
        int i = 0;
        for (int count = layoutItems.size(); i < count; ++i) {
            LayoutItem item = layoutItems.valueAt(i);
            // Availability is read only here, at construction.
            if (item.isAvailable()) {
                View view = inflater.inflate(R.layout.media_sdk_item_duet_layout, container, false);
                ImageView icon = view.findViewById(R.id.iv_item_duet_layout);
                TextView label = view.findViewById(R.id.tv_item_duet_layout);
                ProgressBar loadingBar = view.findViewById(R.id.pb_loading);
                icon.setImageResource(item.iconRes);
                label.setText(AppKitTools.getString(item.labelRes));
                view.setOnClickListener(new LayoutItemClickListener(this, item));
                itemViews.put(item.layoutId, new ItemViews(icon, label, loadingBar));
                // Width 0 with weight 1 splits the row evenly: four items get a quarter each, or
                // three get a third when the green screen item is unavailable.
                container.addView(view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        // Makes the panel consume touches so they do not fall through to views behind it.
        setClickable(true);
    }

    /**
     * Shows or hides the spinner for layoutId; an id without an item view is ignored.
     */
    public void setLoading(int layoutId, boolean loading) {
        ItemViews itemViews = this.itemViews.get(layoutId);
        if (itemViews != null) {
            itemViews.loadingBar.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    /**
     * Selection tints the icon with the main color and marks the label selected; deselecting
     * clears both. An id without views is ignored.
     */
    public final void updateItemSelection(int layoutId, boolean selected) {
        ItemViews itemViews = this.itemViews.get(layoutId);
        if (itemViews != null) {
            if (selected) {
                itemViews.icon.setColorFilter(selectedColor);
            } else {
                itemViews.icon.clearColorFilter();
            }
            itemViews.label.setSelected(selected);
        }
    }

    /**
     * Selecting the current id again returns early. Example: from the initial -1, selecting 1
     * shows the top-and-bottom switch icon, deselects -1 (no views, no effect), highlights item 1
     * and stores 1. Selecting 2 next hides the switch control, because its switch icon is 0.
     */
    public void setCurrentSelectedLayout(int layoutId) {
        if (layoutId == selectedLayout) {
            return;
        }
        // An unknown id leaves the switch control unchanged, but selection and selectedLayout are
        // still updated.
        LayoutItem item = layoutItems.get(layoutId);
        if (item != null) {
            int iconRes = item.switchIconRes;
            if (iconRes != 0) {
                this.switchDirectionIcon.setImageResource(iconRes);
                this.switchDirectionContainer.setVisibility(VISIBLE);
            } else {
                this.switchDirectionContainer.setVisibility(GONE);
            }
        }
        this.updateItemSelection(selectedLayout, false);
        this.updateItemSelection(layoutId, true);
        selectedLayout = layoutId;
    }

    public void setDuetLayoutPanelListener(DuetLayoutPanelListener listener) {
        this.listener = listener;
    }

    public static class ItemViews {
        public final ImageView icon;
        public final TextView label;
        public final ProgressBar loadingBar;

        public ItemViews(ImageView iconView, TextView labelView, ProgressBar loadingBar) {
            icon = iconView;
            label = labelView;
            this.loadingBar = loadingBar;
        }
    }

    /**
     * Declares no methods; the click handlers cast it to DuetLayoutPanelHelper.DuetLayoutListener,
     * so any listener set must be of that type.
     */
    public interface DuetLayoutPanelListener {
    }


    public static class LayoutItem {
        public final int layoutId;
        public final int switchIconRes;
        public final int iconRes;
        public final int labelRes;

        public LayoutItem(int layoutId, int switchIconRes, int iconRes, int labelRes) {
            this.layoutId = layoutId;
            this.switchIconRes = switchIconRes;
            this.iconRes = iconRes;
            this.labelRes = labelRes;
        }

        /**
         * Base entries are always offered; only the green screen subclass overrides this.
         */
        public boolean isAvailable() {
            return true;
        }
    }

    public static class GreenScreenLayoutItem extends LayoutItem {

        public GreenScreenLayoutItem(int layoutId, int switchIconRes, int iconRes, int labelRes) {
            super(layoutId, switchIconRes, iconRes, labelRes);
        }

        @Override
        public boolean isAvailable() {
            return FeatureToggle2.isGreenScreenEnabled();
        }
    }
}
