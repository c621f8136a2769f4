/*
 * Error cell shown when a web view fails. build creates it and calls onFinishInflate directly,
 * which inflates web_view_error_tab once, binds its button as okButton and starts the inherited
 * countdown one second later. Clicking the button restarts the app through
 * ShopeeApplication.restartApp. If that throws, it finishes the hosting activity when the context
 * is one. The notifier registration in the constructor is what lets onFinishInflate reach
 * onViewChanged.
 */
package com.dalveren.app.ui.home.error;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewErrorCell extends CountdownErrorCell implements HasViews, OnViewChangedListener {

    public boolean inflated = false;

    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public WebViewErrorCell(Context context) {
        super(context);
        // Register this view with its own notifier while constructing
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Calls onFinishInflate itself because a cell built in code is not inflated from XML, so its
     * layout would otherwise never be added.
     */
    public static CountdownErrorCell build(Context context) {
        WebViewErrorCell cell = new WebViewErrorCell(context);
        cell.onFinishInflate();
        return cell;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            LinearLayout.inflate(getContext(), R.layout.web_view_error_tab, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViewFinder) {
        // The button is looked up by an id from the com.facebook R class, so that id must match
        // the button's id in web_view_error_tab.
        Button button = (Button) hasViewFinder.internalFindViewById(com.facebook.R.id.button);
        okButton = button;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception thrown in this block falls to the catch. The catch finishes
                    // the context only when it is an Activity and otherwise does nothing.
                    try {
                        Activity activity = (Activity) getContext();
                        ShopeeApplication.restartApp(false, null, null, null);
                    } catch (Exception e) {
                        if (getContext() instanceof Activity) {
                            Activity activity = (Activity) getContext();
                            activity.finish();
                        }
                    }
                }
            });
        }
        // The button is disabled and greyed before the first tick, so it cannot be pressed during
        // the one-second delay before countdownTask first runs.
        okButton.setEnabled(false);
        okButton.setTextColor(AppKitTools.getColor(R.color.black26));
        postDelayed(countdownTask, 1000);
    }
}
