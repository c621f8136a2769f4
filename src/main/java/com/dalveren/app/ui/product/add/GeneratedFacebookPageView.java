package com.dalveren.app.ui.product.add;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Page picker view that inflates its layout once and binds the page list through its own
 * notifier.
 */
public final class GeneratedFacebookPageView
extends FacebookPageView
implements HasViews,
OnViewChangedListener {
    public boolean initialized = false;
    public final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    public GeneratedFacebookPageView(Context context, String pageId) {
        super(context, pageId);
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(viewFinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public <T extends View> T internalFindViewById(int n) {
        return (T)this.findViewById(n);
    }

    @Override
    public void onFinishInflate() {
        if (!this.initialized) {
            this.initialized = true;
            FrameLayout.inflate(this.getContext(), R.layout.facebook_page_layout, this);
            this.viewFinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = (ListView)hasViews.internalFindViewById(R.id.page_list);
        this.onViewsBound();
    }
}
