/*
 * A tab page that inflates webpage_tab_content_view into itself, then gives the WebPageView it
 * finds a model built from the inherited page data. View lookup runs through an
 * OnViewChangedNotifier. The constructor registers this view with its own notifier, and
 * onFinishInflate fires it once after inflating, which runs onViewChanged.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebPageTabView extends MusicListScrollListener implements HasViews, OnViewChangedListener {

    public boolean inflated = false;
    public final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    public WebPageTabView(Context context, int position, String baseUrl, BaseTabView tabListener) {
        super(context, position, baseUrl, tabListener);
        // Registration goes to whichever notifier is current, so this one is swapped in only for
        // the call and the previous one is put back.
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(viewHolder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated a second time if onFinishInflate is called
        // again.
        if (!inflated) {
            inflated = true;
            LinearLayout.inflate(getContext(), R.layout.webpage_tab_content_view, this);
            viewHolder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webPageView = (WebPageView) hasViews.internalFindViewById(R.id.webPageView);
        webPageView.setModel(new WebPageModel(pageData));
    }
}
