package com.dalveren.react.sdk.bridge.modules.ui.progress;

import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;
import com.dalveren.react.sdk.bridge.protocol.progress.ProgressRequest;

/**
 * What the progress module asks of a page: show its loading overlay, with or without a text, or
 * hide it (the app's ProgressModule does it with the page's LoadingOverlay).
 */
public abstract class BaseProgressHelper extends BaseHelper {

    public abstract void hideProgress();

    public abstract void showProgress();

    public abstract void showProgressWithText(ProgressRequest request);
}
