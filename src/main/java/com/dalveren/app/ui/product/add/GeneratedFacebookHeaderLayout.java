/*
 * Header that inflates facebook_header_layout into itself, binds the title, divider and toggle
 * views, and turns a tap on the no-page entry into a "FACEBOOK_PAGE_SELECTED" UI-bus event
 * carrying a placeholder page. Binding runs through OnViewChangedNotifier. The constructor
 * registers this view with its own notifier, and onFinishInflate fires that notifier once the
 * children exist.
 */
package com.dalveren.app.ui.product.add;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Objects;

public final class GeneratedFacebookHeaderLayout
extends FacebookHeaderLayout
implements HasViews,
OnViewChangedListener {
    public boolean initialized = false;
    public final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    public GeneratedFacebookHeaderLayout(Context context) {
        super(context);
        // The shared notifier is swapped only around the registration call and then restored, so
        // this view listens to viewFinder alone.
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
        // The flag limits inflation to one run even when onFinishInflate is called both by hand
        // and by the framework. A second run would add a second copy of the layout.
        if (!this.initialized) {
            this.initialized = true;
            LinearLayout.inflate(this.getContext(), R.layout.facebook_header_layout, this);
            this.viewFinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The title id comes from the Facebook SDK's R class, while the other ids come from the
        // app's R class.
        this.titleView = hasViews.internalFindViewById(com.facebook.R.id.title);
        this.dividerView = hasViews.internalFindViewById(R.id.divider);
        this.toggleButton = hasViews.internalFindViewById(R.id.toggle_button);
        View view = hasViews.internalFindViewById(R.id.no_page);
        // The click handler is attached only when the inflated layout contains the no-page view.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View clicked) {
                    FacebookHeaderLayout layout = GeneratedFacebookHeaderLayout.this;
                    layout.toggleButton.setVisibility(0);
                    FacebookPageInfo pageInfo = new FacebookPageInfo();
                    pageInfo.name = AppKitTools.getString(R.string.sp_label_share_description);
                    // This fixed id marks the choice of no page. The name comes from a
                    // share-description string resource.
                    pageInfo.id = "NO_FACEBOOK_PAGE_SELECTED";
                    UiEventBus uiEventBus = layout.tracker;
                    BusEvent event = new BusEvent(pageInfo);
                    // This check only requires that tracker was injected. The event is sent
                    // through the static appkit EventBus on its UI bus, under the same event name
                    // that row clicks use.
                    Objects.requireNonNull(uiEventBus);
                    EventBus.sendEvent("FACEBOOK_PAGE_SELECTED", event, EventBus.BusType.UI_BUS);
                }
            });
        }
    }

}
