/*
 * Follows the same binding sequence as the avatar tab item, but for NewBottomTab. The view
 * registers with a private notifier at construction, inflates the plain wrapper layout once in
 * onFinishInflate, and then onViewChanged fills the icon, pinned icon, title, badge, guideline and
 * animation icon fields.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.dalveren.ar.R;
import com.dalveren.design.badgeview.BadgeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BottomTabItemView2 extends NewBottomTab implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BottomTabItemView2(Context context) {
        super(context);
        this.init_();
    }

    private void init_() {
        // The previous notifier is restored right after registering, so the swap only affects this
        // one registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ makes the inflation and the notification happen at most once per
        // instance, even if onFinishInflate is called again.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(this.getContext(), R.layout.bottom_tab_item_wrapper, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids the wrapper layout lacks, and the casts assume each id maps
        // to the stated widget type.
        this.iconView = (ImageView)hasViews.internalFindViewById(com.facebook.R.id.icon);
        this.mPinnedIcon = (ImageView)hasViews.internalFindViewById(R.id.pinned_icon);
        this.titleView = (TextView)hasViews.internalFindViewById(com.facebook.R.id.title);
        this.badgeView = (BadgeView)hasViews.internalFindViewById(R.id.badge);
        this.mGuideline = (Guideline)hasViews.internalFindViewById(R.id.guideline);
        this.mLottieIcon = (LottieAnimationView)hasViews.internalFindViewById(R.id.tab_lottie_animation_icon);
    }
}
