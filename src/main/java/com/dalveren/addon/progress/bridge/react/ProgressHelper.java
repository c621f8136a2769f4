package com.dalveren.addon.progress.bridge.react;

import com.dalveren.addon.progress.ProgressController;
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;

/**
 * The loading overlay controller of a React screen.
 */
public class ProgressHelper extends BaseHelper {

    public final ProgressController controller;

    public ProgressHelper(ProgressController controller) {
        this.controller = controller;
    }
}
