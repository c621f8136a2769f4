/*
 * Activity subclass that copies intent extras into inherited fields and forwards content-view
 * changes to an AndroidAnnotations notifier. onCreate copies the extras before the parent's
 * onCreate runs, so the parent already sees them, and setIntent copies them again for each new
 * intent.
 */
package com.dalveren.app.plugin.dynamicfeatures;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DynamicFeatureLoadingActivity_
        extends DynamicFeatureDownloadActivity
        implements HasViews
{

    public static final int DEFAULT_VALUE;
    /**
     * Receives the view-changed events fired from each setContentView overload.
     */
    public final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Installs this activity's registry as the current notifier while the parent's onCreate
        // runs, so anything registered there lands in viewRegistry. The previous notifier is put
        // back afterwards.
        OnViewChangedNotifier oldContext = OnViewChangedNotifier.replaceNotifier(viewRegistry);
        injectExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(oldContext);
    }

    @Override
    public void setContentView( int i )
    {
        super.setContentView(i);
        viewRegistry.notifyViewChanged(this);
    }

    @Override
    public void setContentView( View view )
    {
        super.setContentView(view);
        viewRegistry.notifyViewChanged(this);
    }

    @Override
    public void setContentView(
            View view,
            ViewGroup.LayoutParams layoutParams )
    {
        super.setContentView(view, layoutParams);
        viewRegistry.notifyViewChanged(this);
    }

    @Override
    public void setIntent( Intent newIntent )
    {
        super.setIntent(newIntent);
        injectExtras();
    }

    /**
     * A key is copied only when present, so a missing key leaves that field's existing value, and
     * with no extras bundle nothing changes. Keys and field names differ; for example,
     * downloadType fills downloadMode.
     */
    public final void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("moduleNames"))
                moduleNames = extras.getStringArrayList("moduleNames");
            if (extras.containsKey("bundleNames"))
                bundleNames = extras.getStringArrayList("bundleNames");
            if (extras.containsKey("downloadType"))
                downloadMode = extras.getInt("downloadType");
            if (extras.containsKey("loadingUI"))
                pendingCount = extras.getInt("loadingUI");
            if (extras.containsKey("hideCancelButton"))
                useMobileData = extras.getBoolean("hideCancelButton");
        }
    }
}
