/*
 * Looks up the PathProvider registered in ServiceRouter each time get() runs and never returns
 * null.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.accountfacade.core.path.PathProvider;

import javax.inject.Provider;

public final class MediaPathManagerProvider implements Provider {
    public final PluginDependencies component;

    public MediaPathManagerProvider(final PluginDependencies component) {
        this.component = component;
    }

    @Override
    public Object get() {
        final PathProvider mediaPathManager = ServiceRouter.INSTANCE.get(PathProvider.class);
        // Reports a missing service as IllegalArgumentException, not NullPointerException as most
        // of the other lookups here do, so callers catching one type miss the other.
        if (mediaPathManager == null) {
            throw new IllegalArgumentException("MediaPathManager not set");
        }
        return mediaPathManager;
    }

}
