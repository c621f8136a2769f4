/*
 * Maps each activity entry to one of three row types and builds a ready-to-bind view for each
 * type.
 */
package com.dalveren.app.ui.home.activity;

import android.content.Context;
import android.view.View;

import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.ui.base.ViewTypeAdapter;

public class ActivityItemViewFactory implements ViewTypeAdapter {

    /**
     * Creates the item view for the given view type, or null for an unknown type.
     */
    @Override
    public View createView(Context context, int viewType) {
        // Any viewType other than 0, 1 or 2 falls through the switch and returns null.
        View view = null;
        switch (viewType) {
            case 0:
                view = new PromotionItemView(context);
                ((PromotionItemView) view).onFinishInflate();
                break;
            case 1:
                view = new ActivityItemView(context);
                ((ActivityItemView) view).onFinishInflate();
                break;
            case 2:
                view = new ActivityActionBoxView(context);
                ((ActivityActionBoxView) view).onFinishInflate();
        }
        return view;
    }

    @Override
    public int getViewType(Object obj, int position) {
        // The type comes from the item itself, so it must be 0, 1 or 2 to get a view from
        // createView.
        ActivityItemInfo item = (ActivityItemInfo) obj;
        return item.getActivityItemType();
    }


    @Override
    public int getCount() {
        // Matches the three view types that createView handles.
        return 3;
    }
}
