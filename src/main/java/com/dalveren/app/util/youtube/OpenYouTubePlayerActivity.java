package com.dalveren.app.util.youtube;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the YouTube player screen (the YouTube player SDK is not part of this build):
 * OpenYoutubePlayerRoute starts it with the data "ytv://&lt;url&gt;"; it hands the url to whatever
 * app views it (the YouTube app or a browser) and closes.
 */
public class OpenYouTubePlayerActivity extends Activity {

    private static final String SCHEME_PREFIX = "ytv://";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        String url = data == null ? null : data.toString();
        if (url != null && url.startsWith(SCHEME_PREFIX)) {
            url = url.substring(SCHEME_PREFIX.length());
        }
        if (url != null && !url.isEmpty()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
                // No app views the url: the screen just closes.
            }
        }
        finish();
    }
}
