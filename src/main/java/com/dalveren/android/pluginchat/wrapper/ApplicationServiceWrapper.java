/*
 * Static shortcut that asks the shared ServiceRouter for the ApplicationProvider service under the
 * chat feature's context, doing a fresh lookup on every call.
 */
package com.dalveren.android.pluginchat.wrapper;

import com.dalveren.addon.application.ApplicationProvider;
import com.dalveren.android.pluginchat.ChatFeatureProvider;
import com.dalveren.core.servicerouter.ServiceRouter;

public final class ApplicationServiceWrapper {

    public static final ApplicationProvider getApplicationService() {
        return ServiceRouter.instance.getService(ChatFeatureProvider.Companion.getChatContext(), ApplicationProvider.class);
    }
}
