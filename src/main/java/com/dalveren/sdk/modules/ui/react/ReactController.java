package com.dalveren.sdk.modules.ui.react;

import android.view.View;

/** One React Native view that the app created for an SDK page, driven by the page's lifecycle. */
public interface ReactController {
    View getView();

    void show();

    void hide();

    void onResume();

    void onPause();

    void onDestroy();
}
