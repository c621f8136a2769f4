/*
 * Installs the application's Picasso instance as the global Picasso singleton when one is
 * returned.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

public class PicassoCleanupTask extends ApplicationTask {
    public PicassoCleanupTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }
    @Override
    public void execute(final String arg) {
        try {
            com.squareup.picasso.Picasso p = application.getPicasso(application.getApplicationContext());
            if (p != null) {
                // setSingletonInstance throws IllegalStateException if a singleton already exists.
                // The empty catch swallows that and any other exception, so the task always
                // returns normally.
                com.squareup.picasso.Picasso.setSingletonInstance(p);
            }
        } catch (Exception e) {
        }
    }
}
