package com.dalveren.app.sdk.modules;

import com.dalveren.sharing.Sharing;

/** The app's sharing service as registered in the SDK module set. */
public class SharingModule {
    public final Sharing sharing;

    public SharingModule(Sharing sharing) {
        this.sharing = sharing;
    }
}
