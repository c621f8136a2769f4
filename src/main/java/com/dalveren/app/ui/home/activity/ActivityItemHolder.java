package com.dalveren.app.ui.home.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.home.HomeComponent2;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;

/**
 * A row of the social activities list (view type 1): its child views are bound by ActivityItemView
 * after inflation; a tap posts the item on the UI bus, a long press offers to delete it. The
 * context must be a ValueProvider whose get() is a HomeComponent2, which sets uiEventBus.
 */
public class ActivityItemHolder extends RelativeLayout implements Bindable<ActivityItemInfo> {
    public ImageView avatar;
    public TextView textContent;
    public TextView timeText;
    public ImageView productImage;
    public View followButton;
    public View divider;
    public int fontSize12;
    public int black26Color;
    public int black87Color;
    public UiEventBus uiEventBus;
    public ActivityItemInfo item;

    public ActivityItemHolder(Context context) {
        super(context);
        ((HomeComponent2) ((ValueProvider) context).get()).setActivityEntry(this);
    }

    @Override
    public void bind(ActivityItemInfo info) {
        item = info;
        setOnClickListener(new ActivityItemClickListener(this));
        setOnLongClickListener(new ActivityItemLongClickListener(this));
    }
}
