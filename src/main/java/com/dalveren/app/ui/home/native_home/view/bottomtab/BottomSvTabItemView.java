/*
 * Binds a bottom tab item view to the avatar-capable wrapper layout. The constructor registers the
 * view with its own change notifier, onFinishInflate inflates the wrapper into it once and fires
 * that notifier, and onViewChanged then copies the child views into fields inherited from
 * BottomTabAvatarView. Besides the six views every tab item binds, it also looks up the old
 * wrapper, the avatar layout, its image and its badge.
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

public final class BottomSvTabItemView extends BottomTabAvatarView implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BottomSvTabItemView(Context context) {
        super(context);
        this.init_();
    }

    private void init_() {
        // Swaps in this view's notifier so the static registration lands on it, then puts the
        // previous notifier back so other views keep theirs.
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
        // Keeps the wrapper from being inflated twice if onFinishInflate runs again; the fields
        // are bound before super.onFinishInflate is reached.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(this.getContext(), R.layout.bottom_sv_tab_item_wrapper, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById on this view, so an id absent from the inflated
        // layout leaves its field null.
        this.iconView = (ImageView)hasViews.internalFindViewById(com.facebook.R.id.icon);
        this.mPinnedIcon = (ImageView)hasViews.internalFindViewById(R.id.pinned_icon);
        this.titleView = (TextView)hasViews.internalFindViewById(com.facebook.R.id.title);
        this.badgeView = (BadgeView)hasViews.internalFindViewById(R.id.badge);
        this.mGuideline = (Guideline)hasViews.internalFindViewById(R.id.guideline);
        this.mLottieIcon = (LottieAnimationView)hasViews.internalFindViewById(R.id.tab_lottie_animation_icon);
        this.viewOldWrapper = hasViews.internalFindViewById(R.id.old_wrapper);
        this.layoutAvatar = hasViews.internalFindViewById(R.id.layout_avatar);
        this.avatarView = (ImageView)hasViews.internalFindViewById(R.id.imAvatar);
        this.badgeAvatar = (BadgeView)hasViews.internalFindViewById(R.id.badgeAvatar);
    }
}
