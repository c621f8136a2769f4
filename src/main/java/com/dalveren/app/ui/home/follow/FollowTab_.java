/*
 * Binds FollowTab to follow_tab_layout through AndroidAnnotations view hooks, inflating only once
 * in onFinishInflate. onViewChanged then finds the web page and login views, hands this view to
 * the presenter and initialises it, and configures the views. It also installs a keyboard height
 * layout listener and, under a HomeActivity, reports the feed tab to the bottom bar.
 */
package com.dalveren.app.ui.home.follow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.ui.common.AskLoginView;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowTab_
    extends FollowTab
    implements HasViews, OnViewChangedListener
{

    public boolean inflated = false;

    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public FollowTab_(final Context context) {
        super(context);
        // Register this view with its own notifier while constructing
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final <T extends View> T internalFindViewById(final int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            LinearLayout.inflate(getContext(), R.layout.follow_tab_layout, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(final HasViews hasViewFinder) {
        webPageView = ((WebPageView) hasViewFinder.internalFindViewById(R.id.webPageView));
        askLoginView = ((AskLoginView) hasViewFinder.internalFindViewById(R.id.ask_login_view));
        // tabBinder, presenter and activity are dereferenced here, so all three must be set before
        // onFinishInflate runs. presenter.view is assigned before init is called.
        tabBinder.register(presenter);
        presenter.view = this;
        presenter.init();

        // The feed tag matches the key used for the tab badge and the bottom bar report below.
        webPageView.setTag(R.id.home_web_tag, "feed");
        askLoginView.setContent(R.string.sp_already_a_user_follow, R.drawable.ic_no_user);

        webPageView.setOnRefreshListener(this);

        // The listener is built from this tab and a config holding the activity and web page view.
        // It is stored in globalLayoutListener so onHide can remove the same object.
        globalLayoutListener = new com.dalveren.app.ui.home.follow.listener.KeyboardHeightListener(this,new com.dalveren.app.ui.home.follow.listener.FollowTabConfig(activity, webPageView));
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // Only a HomeActivity host has homeViewController, so other hosts skip the bottom bar
        // report.
        if(activity instanceof HomeActivity){
            ((HomeActivity)activity).homeViewController.bottomTabBar.onTabCreated("feed");
        }
    }

}
