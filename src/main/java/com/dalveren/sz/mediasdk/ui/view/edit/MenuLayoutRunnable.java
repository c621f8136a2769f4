/*
 * When the bottom-bar menu sits too close to the next button, moves the nearby menu items into a
 * new vertical column pinned to the top right of the root layout. That column becomes the view's
 * function_bottom_layout, and the moved items become its functionMenuItems.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;

import java.util.List;

public final class MenuLayoutRunnable implements Runnable {
    public final MediaPickMediaEditView menuView;

    public MenuLayoutRunnable(MediaPickMediaEditView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void run() {
        MediaPickMediaEditView editView = this.menuView;
        // When the menu buttons are too close to the next button, stack them vertically at the top right
        if (editView.bottomBar.getDistance() >= 12) {
            return;
        }
        List<MediaPickEditBottomBarView.MenuItem> items = editView.bottomBar.getMenusWithinDistance();
        LinearLayout menuLayout = new LinearLayout(editView.getContext());
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        for (MediaPickEditBottomBarView.MenuItem menuItem : items) {
            // A view can have only one parent, so each item is detached from its current container
            // before it is added to the column.
            if (menuItem.itemView.getParent() != null) {
                ((ViewGroup) menuItem.itemView.getParent()).removeView(menuItem.itemView);
            }
            // The cast requires each item to already carry LinearLayout params. Gravity 1 centers
            // the item horizontally within the column.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuItem.itemView.getLayoutParams();
            params.gravity = 1;
            params.topMargin = MediaUtils.dpToPx(editView.getContext(), 15);
            params.bottomMargin = MediaUtils.dpToPx(editView.getContext(), 8);
            params.leftMargin = 0;
            menuItem.itemView.setLayoutParams(params);
            menuLayout.addView(menuItem.itemView);
        }
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        // The column wraps its content, is aligned to the parent's top and right, and sits 12 dp
        // from the right edge.
        RelativeLayout.LayoutParams functionBottomParams = new RelativeLayout.LayoutParams(-2, -2);
        functionBottomParams.addRule(10, -1);
        functionBottomParams.addRule(11, -1);
        functionBottomParams.rightMargin = MediaUtils.dpToPx(editView.getContext(), 12);
        // On the first run the column is added even when it is empty. Later runs replace the
        // previous column only if the new one has items. Otherwise they return early and keep the
        // old column and item list.
        if (editView.function_bottom_layout == null) {
            MediaUtils.logDebug("MediaPickMediaEditView", "enforceRuleToMakeSureTheMenuButtonsAreAwayFromTheNextButton: ADD " + menuLayout.getChildCount());
            editView.rootLayout.addView(menuLayout, functionBottomParams);
        } else if (menuLayout.getChildCount() > 0) {
            MediaUtils.logDebug("MediaPickMediaEditView", "enforceRuleToMakeSureTheMenuButtonsAreAwayFromTheNextButton: REMOVE & ADD " + menuLayout.getChildCount());
            editView.rootLayout.removeView(editView.function_bottom_layout);
            editView.rootLayout.addView(menuLayout, functionBottomParams);
        } else {
            return;
        }
        // Replaced on every run that attaches the new column.
        editView.function_bottom_layout = menuLayout;
        editView.functionMenuItems = items;
        // When an adaptRegion is set, the column's top margin follows it.
        if (editView.adaptRegion != null) {
            MediaUtils.setTopMargin(editView.adaptRegion.getMarginTop(), editView.function_bottom_layout);
        }
    }
}
