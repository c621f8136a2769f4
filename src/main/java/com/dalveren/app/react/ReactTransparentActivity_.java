/*
 * Subclass of ReactTransparentActivity that fills its fields from Intent extras and reports
 * content-view changes through an OnViewChangedNotifier. Extras are copied in onCreate before the
 * superclass runs, and again each time setIntent replaces the intent. Each setContentView overload
 * calls notifyViewChanged after the view is set, so listeners on viewHelper only run once the
 * views exist and can be found through internalFindViewById.
 */
package com.dalveren.app.react;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReactTransparentActivity_ extends ReactTransparentActivity
    implements HasViews
{

    public static final int DEFAULT_VALUE = 0;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public ReactTransparentActivity_()
    {
    }

    /**
     * Copies only keys that are present, so a later intent without a key keeps the earlier value.
     * A key present with a null value still sets the string fields to null.
     */
    public final void injectExtras_()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("moduleName"))
            {
                moduleName = bundle.getString("moduleName");
            }
            if (bundle.containsKey("bundleName"))
            {
                bundleName = bundle.getString("bundleName");
            }
            if (bundle.containsKey("propsEvent"))
            {
                propsEvent = bundle.getString("propsEvent");
            }
            if (bundle.containsKey("pushData"))
            {
                pushData = bundle.getString("pushData");
            }
            if (bundle.containsKey("secure"))
            {
                secure = bundle.getBoolean("secure");
            }
            if (bundle.containsKey("processingIndicator"))
            {
                processingIndicator = bundle.getInt("processingIndicator");
            }
            if (bundle.containsKey("enterType"))
            {
                enterType = bundle.getInt("enterType");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // viewHelper is the current notifier only while this activity is being created; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Runs before super.onCreate, so superclass creation already sees moduleName, bundleName
        // and the other extras.
        injectExtras_();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Re-reads extras so fields follow the new intent; absent keys keep their old values.
        injectExtras_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }
}
