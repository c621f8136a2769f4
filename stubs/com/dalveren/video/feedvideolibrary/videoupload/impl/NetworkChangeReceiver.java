// Plain stand-in for the cloud VOD upload engine the video uploader drives (a third-party SDK that is not served by
// any registry). It takes the calls VideoUploader makes; the upload itself is not available in this build.
package com.dalveren.video.feedvideolibrary.videoupload.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The engine's connectivity receiver; the stand-in has no connection to re-route. */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
