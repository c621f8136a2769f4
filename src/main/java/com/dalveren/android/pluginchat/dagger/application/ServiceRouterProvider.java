/*
 * Fetches the NetworkService registered in ServiceRouter for the chat context from
 * ChatFeatureProvider; the component caches it, and the three HTTP API providers take their client
 * from it.
 */
package com.dalveren.android.pluginchat.dagger.application;

import com.dalveren.android.pluginchat.ChatFeatureProvider;
import com.dalveren.arch.network.servicerouter.NetworkService;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Objects;

import javax.inject.Provider;

public final class ServiceRouterProvider implements Provider {
	public final ApplicationModule module;

	public ServiceRouterProvider(ApplicationModule module) {
		this.module = module;
	}

	@Override
	public Object get() {
		NetworkService networkService = ServiceRouter.INSTANCE.getService(ChatFeatureProvider.Companion.getChatContext(),
				NetworkService.class);
		// A missing service fails here, not later inside an API provider.
		Objects.requireNonNull(networkService, "Cannot return null from a non-@Nullable @Provides method");
		return networkService;
	}
}
