/*
 * Resolves the unread-count service from ServiceRouter, using the chat context held by
 * ChatFeatureProvider.
 */
package com.dalveren.android.pluginchat.dagger.user;

import com.dalveren.android.pluginchat.ChatFeatureProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.chatinterface.unreadcount.UnreadCountComponent;

import java.util.Objects;

import javax.inject.Provider;

public final class UnreadCountProvider implements Provider {
    public final UserScopeHelper module;

    public UnreadCountProvider(UserScopeHelper userScopeHelperParam) {

        this.module = userScopeHelperParam;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(module);
        UnreadCountComponent unreadCountComponent = ServiceRouter.instance.getService(ChatFeatureProvider.Companion.getChatContext(),
                UnreadCountComponent.class);
        // If the router returns null, get() throws NullPointerException with this message, so a
        // missing registration fails at lookup time instead of in a later caller.
        Objects.requireNonNull(unreadCountComponent, "IUnreadCountComponent not set");
        return unreadCountComponent;
    }
}
