/*
 * Concrete action bar that inflates its layout into itself once and then binds its child views
 * through the AndroidAnnotations view-change notifier. The constructor registers this view with
 * its own notifier and reads pixel sizes into fields inherited from ActionBar. onFinishInflate
 * inflates the layout and fires the notifier, which calls onViewChanged to look up each child by
 * id and then hand control to initViews. The order matters, because the fields must be bound
 * before initViews runs.
 */
package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dalveren.app.ui.common.TintedImageView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionBarLayout extends ActionBar implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated;
    public final OnViewChangedNotifier viewNotifier;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public ActionBarLayout(Context context, ActionBarBuilder actionBarBuilder) {
        super(context, actionBarBuilder);
        this.alreadyInflated = false;
        this.viewNotifier = new OnViewChangedNotifier();
        // Swapping in this instance's notifier makes registerOnViewChangedListener attach to it,
        // and restoring the previous notifier at the end lets other views under construction keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.dp24 = resources.getDimensionPixelOffset(R.dimen.dp24);
        resources.getDimensionPixelOffset(R.dimen.dp16);
        this.actionBarHeight = resources.getDimensionPixelSize(R.dimen.action_bar_height);
        this.actionIconWidth = resources.getDimensionPixelSize(R.dimen.action_icon_width);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // This guard runs inflation only once; without it, a second onFinishInflate would add a
        // duplicate set of children.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            inflate(getContext(), R.layout.action_bar_layout, this);
            // Triggers onViewChanged, which binds the inherited fields before
            // super.onFinishInflate runs.
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.leadingSpace = (Space) hasViews.internalFindViewById(R.id.leading_space);
        this.homeButton = (ImageButton) hasViews.internalFindViewById(R.id.home_btn);
        this.actionContainer = (LinearLayout) hasViews.internalFindViewById(com.facebook.R.id.action_container);
        this.mainContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.main_container);
        this.titleIcon = (ImageView) hasViews.internalFindViewById(R.id.title_icon);
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.title_text);
        this.titleHeadingContainer = (ViewGroup) hasViews.internalFindViewById(R.id.title_heading_container);
        this.subTitle = (TextView) hasViews.internalFindViewById(R.id.sub_title);
        this.titleTextContainer = (LinearLayout) hasViews.internalFindViewById(R.id.title_text_container);
        this.searchView = (SearchView) hasViews.internalFindViewById(R.id.search_view);
        this.searchIcon = (TintedImageView) hasViews.internalFindViewById(R.id.search_icon);
        this.titleContainer = (ViewGroup) hasViews.internalFindViewById(R.id.title_container);
        this.titleBox = (ViewGroup) hasViews.internalFindViewById(R.id.title_box);
        this.trailingSpace = (Space) hasViews.internalFindViewById(R.id.trailing_space);
        // Called last, so every lookup above has already been assigned when it runs.
        initViews();
    }
}
