package com.dalveren.app.ui.photo;

import android.content.Intent;
import android.os.Bundle;

/**
 * The photo picker as its callers open it: reads "useCamera", "galleryMode", "maxImageCount" and
 * "harbor_activity" from the extras before the picker opens.
 */
public final class PhotoProxyActivity_ extends PhotoProxyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    /** Only keys present in the extras overwrite fields; a null bundle changes nothing. */
    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("useCamera")) {
                useCamera = extras.getBoolean("useCamera");
            }
            if (extras.containsKey("galleryMode")) {
                galleryMode = extras.getInt("galleryMode");
            }
            if (extras.containsKey("maxImageCount")) {
                maxImageCount = extras.getInt("maxImageCount");
            }
            if (extras.containsKey("harbor_activity")) {
                harborActivity = extras.getInt("harbor_activity");
            }
        }
    }
}
