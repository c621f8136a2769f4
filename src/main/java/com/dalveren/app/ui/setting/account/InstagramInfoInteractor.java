/*
 * Looks up the connected Instagram username and publishes it as the data of the userManager's
 * instagramInfoEvent. Each path through execute sends that event once: with the username on
 * success, or with null when there is no access token or an IOException occurs. instagramClient is
 * not set by the constructor and has to be assigned before execute runs.
 */
package com.dalveren.app.ui.setting.account;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.instagram.api.InstagramAPI;

import java.io.IOException;

public class InstagramInfoInteractor extends BaseInteractor {
    public final EventBus userManager;
    public InstagramClient instagramClient;

    @Override
    public void execute() {
        try {
            String accessToken = this.instagramClient.authManager().getAccessToken();
            // Without a token there is no profile request at all; listeners get the same null
            // result as in the failure path.
            if (accessToken != null) {
                InstagramAPI.Profile profile = this.instagramClient.api().getProfileSync(accessToken);
                EventBusPayload event = this.userManager.events().instagramInfoEvent;
                // The event object is shared and its data is overwritten before each send, so
                // listeners should read data during delivery.
                event.data = profile.getUsername();
                event.send();
            } else {
                Logger2.error("onExecute: Access token is null.");
                EventBusPayload event = this.userManager.events().instagramInfoEvent;
                event.data = null;
                event.send();
            }
        } catch (IOException e) {
            Logger2.error("onExecute: Exception while fetching instagram profile.", e);
            EventBusPayload event = this.userManager.events().instagramInfoEvent;
            event.data = null;
            event.send();
        }

    }

    @Override
    public String getName() {
        return "GetInstagramInfoInteractor";
    }

    public InstagramInfoInteractor(EventBus eventBus) {
        super(eventBus);
        // The base class and this field receive the same EventBus instance.
        this.userManager = eventBus;
    }
}
