/*
 * Runnable that installs a DynamicLoadingLayout as the content view of a
 * DynamicFeatureDownloadActivity. It then applies the error icon, title, message and callback it
 * was constructed with.
 */
package com.dalveren.app.plugin.dynamicfeatures;

import androidx.core.content.ContextCompat;

import com.dalveren.ar.R;
import com.dalveren.app.react.dynamic.DynamicLoadingLayout;
import com.dalveren.app.react.dynamic.DynamicLoadingView;

public final class DynamicLoadingSetup implements Runnable
{
    public final DynamicFeatureDownloadActivity activity;
    public final DynamicLoadingView.DynamicLoadingCallback callback;
    public final int errorIcon;
    public final int errorTitle;
    public final int errorMessage;

    public DynamicLoadingSetup(
            DynamicFeatureDownloadActivity activity, DynamicLoadingView.DynamicLoadingCallback callback, int errorIcon, int errorTitle, int errorMessage)
    {
        this.activity = activity;
        this.callback = callback;
        this.errorIcon = errorIcon;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run()
    {
        // The layout is built only on the first run and later runs reuse the stored
        // reactComponent. So the loading flag and background are set just once, while the error
        // values below are applied on every run.
        if (activity.reactComponent == null) {
            DynamicLoadingLayout layout = new DynamicLoadingLayout(activity);
            // Called directly because the layout is constructed in code rather than inflated, so
            // the framework would not call it.
            layout.onFinishInflate();
            activity.reactComponent = layout;
            if (activity.reactComponent != null)
                activity.reactComponent.showLoading(false);

            if (activity.reactComponent != null)
                activity.reactComponent.setBackgroundColor(ContextCompat.getColor(activity, R.color.background));

            if (activity.reactComponent != null)
                activity.reactComponent.setCallback(callback);

        }
        // Runs before the error setters, so they act on a view that is already the activity's
        // content.
        activity.setContentView(activity.reactComponent);
        if (activity.reactComponent != null)
            activity.reactComponent.setErrorIcon(errorIcon);

        if (activity.reactComponent != null)
            activity.reactComponent.setErrorTitle(errorTitle);

        if (activity.reactComponent != null)
            activity.reactComponent.setErrorMessage(errorMessage);

        if (activity.reactComponent != null)
            activity.reactComponent.setCallback(callback);

    }
}
