/*
 * Extends the photo proxy activity with intent-extra binding, view-change notification and result
 * handling. The resize width, height and quality are read from the intent before the base onCreate
 * runs, and again whenever the intent is replaced. Each setContentView overload reports the new
 * view through viewInjector. A successful pick for request 77 starts an upload of the returned
 * URIs. A cancelled pick closes the activity with a cancelled result.
 */
package com.dalveren.app.react.util.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ReactPhotoProxyActivity_ extends ReactPhotoProxyActivity implements org.androidannotations.api.view.HasViews {
    public static final int DEFAULT_ID = 0;
    public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request codes other than 77 are handled only by the superclass.
        if (i == 77) {
            // -1 is Activity.RESULT_OK. The URI list from the picker is turned into an array for
            // the task's varargs.
            if (i2 == -1) {
                List stringArrayListExtra = intent.getStringArrayListExtra("add_product_image_uri_list");
                new ReactPhotoProxyActivity.ImageUploadTask().execute((String[]) stringArrayListExtra.toArray(new String[stringArrayListExtra.size()]));
                return;
            }
            // 0 is Activity.RESULT_CANCELED, so the caller learns that nothing was picked.
            setResult(0);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier notifier = this.viewInjector;
        // replaceNotifier returns the notifier it replaces. That notifier is put back after
        // super.onCreate, so viewInjector is the active notifier only while the base activity is
        // being created.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        // This is called before super.onCreate so the resize fields are already set when the base
        // creation code runs.
        readResizeExtras();
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readResizeExtras();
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

    /**
     * A key missing from the extras leaves that field at its current value. With no extras at all,
     * nothing changes.
     */
    public final void readResizeExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("resizeWidth")) {
                this.resizeWidth = extras.getInt("resizeWidth");
            }
            if (extras.containsKey("resizeHeight")) {
                this.resizeHeight = extras.getInt("resizeHeight");
            }
            if (extras.containsKey("resizeQuality")) {
                this.resizeQuality = extras.getInt("resizeQuality");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }
}
