/*
 * Builds the chat plugin's application-wide object graph by hand: the constructor stores the two
 * modules and wires every provider once, and each accessor then reads from its provider. A scoped
 * provider creates its object on the first get and returns that same object afterwards, so the
 * HTTP APIs, buses, data store and wrappers are shared for the life of this component. The context
 * and the IO dispatcher are read fresh on every call instead.
 */
package com.dalveren.android.pluginchat.dagger.application;

import com.dalveren.android.pluginchat.dagger.coroutine.CoroutineModule;
import com.dalveren.android.pluginchat.helper.datastore.ChatDataStore;
import com.dalveren.android.pluginchat.helper.eventbus.EventBus;
import com.dalveren.android.pluginchat.helper.eventbus.UiEventBus;
import com.dalveren.android.pluginchat.network.http.api.ChatApi;
import com.dalveren.android.pluginchat.network.http.api.ItemApi;
import com.dalveren.android.pluginchat.network.http.api.OfferApi;
import com.dalveren.android.pluginchat.wrapper.ConfigWrapper;
import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper;
import com.dalveren.arch.network.servicerouter.NetworkService;
import com.dalveren.core.context.ComponentContext;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DaggerApplicationComponent implements ApplicationComponent {
	public final ApplicationModule applicationModule;
	public final CoroutineModule coroutineModule;
	/**
	 * Built by LoadAllTemplatesCoroutine and served by eventBusRegistry(), while eventBusProvider2
	 * holds the UiEventBus that eventBus() returns.
	 */
	public Provider<EventBus> eventBusProvider;
	public Provider<UiEventBus> eventBusProvider2;
	public Provider<ComponentContext> appDirStatRouteProvider;
	public Provider<NetworkService> serviceRouterProvider;
	/**
	 * The three API providers pair with accessors whose names differ: A with chatApiService(), B
	 * with httpApi(), C with chatApi().
	 */
	public Provider<ChatApi> chatApiImplAProvider;
	public Provider<ItemApi> chatApiImplBProvider;
	public Provider<OfferApi> chatApiImplCProvider;
	public Provider<ChatDataStore> chatDataStoreProvider;
	public Provider<NavigatorWrapper> actionBoxRouteProvider;
	public Provider<ConfigWrapper> chatWrapperProvider;

	public DaggerApplicationComponent(ApplicationModule applicationModuleParam, CoroutineModule coroutineModuleParam) {
		applicationModule = applicationModuleParam;
		coroutineModule = coroutineModuleParam;
		initialize(applicationModuleParam);
	}

	// Every binding except the context is scoped and wrapped in a DoubleCheck
	private void initialize(final ApplicationModule applicationModuleParam) {
		eventBusProvider = DoubleCheck.provider(new LoadAllTemplatesCoroutine(applicationModuleParam));
		eventBusProvider2 = DoubleCheck.provider(new EventBusProvider(applicationModuleParam));
		// The context and service-router providers must be assigned before the API providers
		// below, because those constructors capture these references; assigning them later would
		// pass null.
		appDirStatRouteProvider = new AppDirStatRoute(applicationModuleParam);
		serviceRouterProvider = DoubleCheck.provider(new ServiceRouterProvider(applicationModuleParam));
		// On its first get, each API provider pulls the context, the looked-up NetworkService and
		// the base URL, then returns that same client on later calls.
		chatApiImplAProvider = DoubleCheck.provider(
				new ChatApiImplAProvider(applicationModuleParam, appDirStatRouteProvider, serviceRouterProvider));
		chatApiImplBProvider = DoubleCheck.provider(
				new ChatApiImplBProvider(applicationModuleParam, appDirStatRouteProvider, serviceRouterProvider));
		chatApiImplCProvider = DoubleCheck.provider(
				new ChatApiImplCProvider(applicationModuleParam, appDirStatRouteProvider, serviceRouterProvider));
		chatDataStoreProvider = DoubleCheck.provider(new ChatMigrationDataStoreProvider(applicationModuleParam));
		actionBoxRouteProvider = DoubleCheck.provider(new ActionBoxRoute(applicationModuleParam));
		chatWrapperProvider = DoubleCheck.provider(new ChatWrapperProvider(applicationModuleParam));
	}

	@Override
	public ComponentContext appContext() {
		// Read straight from the module field on each call, so a null context fails here with
		// NullPointerException rather than when the component is built.
		ComponentContext context = applicationModule.context;
		Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
		return context;
	}

	@Override
	public NavigatorWrapper chatWrapper() {
		return actionBoxRouteProvider.get();
	}

	@Override
	public ConfigWrapper configWrapper() {
		return chatWrapperProvider.get();
	}

	@Override
	public UiEventBus eventBus() {
		return eventBusProvider2.get();
	}

	@Override
	public EventBus eventBusRegistry() {
		return eventBusProvider.get();
	}

	@Override
	public ChatApi chatApiService() {
		return chatApiImplAProvider.get();
	}

	@Override
	public ItemApi httpApi() {
		return chatApiImplBProvider.get();
	}

	@Override
	public OfferApi chatApi() {
		return chatApiImplCProvider.get();
	}

	@Override
	public ChatDataStore dataStore() {
		return chatDataStoreProvider.get();
	}

	@Override
	public CoroutineDispatcher ioDispatcher() {
		// Not cached and not taken from coroutineModule; each call returns Dispatchers.IO from
		// kotlinx.coroutines.
		CoroutineDispatcher dispatcher = Dispatchers.getIO();
		Objects.requireNonNull(dispatcher, "Cannot return null from a non-@Nullable @Provides method");
		return dispatcher;
	}
}
