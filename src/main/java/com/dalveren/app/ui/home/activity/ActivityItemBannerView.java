/*
 * The base view for an activity-list banner row, which gets its dependencies injected from the
 * hosting component. When bound, it shows a fixed text and avatar and sets a click listener. The
 * avatar and textContent fields must be assigned before bind runs, as ActivityActionBoxView does
 * after inflating.
 */
package com.dalveren.app.ui.home.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.home.HomeComponent2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

public class ActivityItemBannerView extends RelativeLayout implements Bindable {
    public ImageView avatar;
    public TextView textContent;
    public Navigator presenter;

    /**
     * The context must implement ValueProvider and its get() must return a HomeComponent2, or the
     * casts throw ClassCastException. Injection runs before any subclass constructor body.
     */
    public ActivityItemBannerView(final Context context) {
        super(context);
        ((HomeComponent2) ((ValueProvider) context).get()).injectHomeActivity(this);
    }

    @Override // com.dalveren.app.ui.base.Bindable
    public void bind(Object o) {
        // The cast throws ClassCastException for anything other than an ActivityItemInfo. The info
        // is not read otherwise, so every banner shows the same content.
        ActivityItemInfo info = (ActivityItemInfo) o;
        setBackgroundResource(R.drawable.activity_item_banner_background);
        Context context = getContext();
        // The text is the fixed action-box string resource, built and written into textContent,
        // not data from the item.
        com.amulyakhare.textie.f textBuilder = new com.amulyakhare.textie.f(context);
        textBuilder.c(R.string.sp_activity_action_box).a();
        textBuilder.g(textContent);
        avatar.setBackgroundResource(R.drawable.action_box_avatar);
        // A new listener is created on every bind and replaces the previous one.
        setOnClickListener(new ActivityItemBannerClickListener(this));
    }
}
