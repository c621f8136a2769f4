/*
 * Copies the launch extras from the intent into fields inherited from ImageSearchActivity, and
 * tells listeners when content views exist so they can look them up. onCreate installs this
 * instance's viewInjector as the global notifier only while super.onCreate runs, so listeners
 * registered during creation attach to it; afterwards the previous notifier is restored. Extras
 * are read before the base onCreate, and read again whenever setIntent replaces the intent. Each
 * setContentView overload fires viewInjector after the content is set.
 */
package com.dalveren.app.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageSearchProxyActivity_ extends ImageSearchActivity implements HasViews {
    public static final int DEFAULT_ID = 0;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Only keys present in the bundle overwrite a field, so a missing key keeps the field's
     * earlier value. A null bundle leaves every field unchanged.
     */
    public final void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("mode")) {
                this.launchMode = bundle.getInt("mode");
            }
            if (bundle.containsKey("imageSearchUri")) {
                this.imageUri = bundle.getString("imageSearchUri");
            }
            if (bundle.containsKey("isImageSearchV2Flow")) {
                this.imageSearchV2Flow = bundle.getBoolean("isImageSearchV2Flow");
            }
            if (bundle.containsKey("rnInfo")) {
                this.rnInfo = bundle.getString("rnInfo");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier injector = this.viewInjector;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Must run before super.onCreate so the base creation logic already sees launchMode,
        // imageUri, imageSearchV2Flow and rnInfo.
        loadExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Fires after the content is attached, so listener lookups through internalFindViewById
        // can find the new views.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reading after super.setIntent makes getIntent return the new intent, so its extras
        // replace the old values.
        loadExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }
}
