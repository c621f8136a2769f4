package com.dalveren.android.pluginchat.dagger.application;

import com.dalveren.addon.application.ApplicationProvider;
import com.dalveren.android.pluginchat.network.http.impl.OfferHttpApi;
import com.dalveren.android.pluginchat.wrapper.ApplicationServiceWrapper;
import com.dalveren.arch.network.servicerouter.NetworkService;
import com.dalveren.core.context.ComponentContext;

import javax.inject.Provider;

/**
 * Builds the OfferHttpApi behind the OfferApi binding. DaggerApplicationComponent caches this
 * provider in a DoubleCheck, so get() runs once per component.
 */
public final class ChatApiImplCProvider implements Provider {
	public final ApplicationModule module;
	public final Provider<ComponentContext> contextProvider;
	public final Provider<NetworkService> serviceRouterProvider;

	public ChatApiImplCProvider(ApplicationModule module, Provider<ComponentContext> contextProvider,
			Provider<NetworkService> serviceRouterProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
		this.serviceRouterProvider = serviceRouterProvider;
	}

	@Override
	public Object get() {
		ComponentContext context = this.contextProvider.get();
		// The HTTP client comes from the routed NetworkService, so NetworkService must resolve
		// before this API can be built.
		NetworkService networkService = this.serviceRouterProvider.get();
		ApplicationProvider applicationProvider = ApplicationServiceWrapper.getApplicationService();
		// Falls back to an empty value when no application provider is registered
		String urlBase = applicationProvider != null ? applicationProvider.getData().getUrlBase() : "";
		// The base URL is read once at creation, so later changes to it do not reach this
		// instance.
		return new OfferHttpApi(context, networkService.getClient(), urlBase);
	}
}
