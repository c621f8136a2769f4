/*
 * Looks up the chat module through the service router, keyed by the component's application
 * context, and throws NullPointerException at once when the router returns null. get() simply
 * delegates to the static method, so code holding only a component can call provideChatInterface
 * directly.
 */
package com.dalveren.app.application;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.chatinterface.ChatModuleProvider;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ChatInterfaceProvider implements Provider<ChatModuleProvider> {
    public final ApplicationComponent module;

    public ChatInterfaceProvider(ApplicationComponent module) {
        this.module = module;
    }

    public static ChatModuleProvider provideChatInterface(ApplicationComponent module) {
        Objects.requireNonNull(module);
        ChatModuleProvider chatModuleProvider = ServiceRouter.instance.getService(module.application.shopeeContext, ChatModuleProvider.class);
        Objects.requireNonNull(chatModuleProvider, "Cannot return null from a non-@Nullable @Provides method");
        return chatModuleProvider;
    }

    @Override
    public ChatModuleProvider get() {
        return provideChatInterface(this.module);
    }
}
