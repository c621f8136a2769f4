package com.dalveren.addon.progress.impl;

import android.app.Activity;

import com.dalveren.addon.progress.ProgressController;

/**
 * Gives each activity its own loading overlay controller.
 */
public class ProgressControllerFactoryImpl implements ProgressController.Factory {

    @Override
    public ProgressController create(Activity activity) {
        return new ProgressControllerImpl(activity);
    }
}
