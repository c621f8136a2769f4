package com.dalveren.app.react;

import com.dalveren.ar.R;

/**
 * The page's side of a bundle load: when the bundles are ready, the page starts.
 */
public final class ReactActivity2Listener implements ReactLoader.Callback {
    public final ReactActivity2 activity;

    public ReactActivity2Listener(ReactActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.startReactPage();
    }

    /** The bundles could not be fetched: the page shows the network error with a retry. */
    @Override
    public void onError(Exception exception) {
        if (!activity.isFinishing()) {
            activity.loadingProgress.showError(R.drawable.ic_network_error, R.string.label_rn_network_error,
                    R.string.text_rn_network_error_message, new ReactDynamicLoadCallback(this));
        }
    }
}
