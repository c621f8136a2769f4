package com.dalveren.app.ui.filepreview;

import android.content.Intent;
import android.os.Bundle;

/**
 * The started form of FilePreviewActivity: reads the "uri" and "fileName" extras that every
 * caller puts on its intent before the base onCreate looks at them.
 */
public final class FilePreviewActivity_ extends FilePreviewActivity {

    public final void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("uri")) {
                this.uriString = extras.getString("uri");
            }
            if (extras.containsKey("fileName")) {
                this.fileName = extras.getString("fileName");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        injectExtras();
        super.onCreate(bundle);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        injectExtras();
    }
}
