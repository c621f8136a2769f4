package com.dalveren.android.pluginchat.dagger.application;

import com.dalveren.android.pluginchat.helper.datastore.ChatDataStore;
import com.dalveren.android.pluginchat.helper.eventbus.EventBus;
import com.dalveren.android.pluginchat.helper.eventbus.UiEventBus;
import com.dalveren.android.pluginchat.network.http.api.ChatApi;
import com.dalveren.android.pluginchat.network.http.api.ItemApi;
import com.dalveren.android.pluginchat.network.http.api.OfferApi;
import com.dalveren.android.pluginchat.wrapper.ConfigWrapper;
import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper;
import com.dalveren.core.context.ComponentContext;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Application-wide bindings for the chat plugin. Accessor names do not follow their return types:
 * chatApi() returns OfferApi, chatApiService() returns ChatApi, and httpApi() returns ItemApi.
 */
public interface ApplicationComponent {
	ComponentContext appContext();

	NavigatorWrapper chatWrapper();

	ConfigWrapper configWrapper();

	UiEventBus eventBus();

	EventBus eventBusRegistry();

	ChatApi chatApiService();

	ItemApi httpApi();

	OfferApi chatApi();

	ChatDataStore dataStore();

	CoroutineDispatcher ioDispatcher();
}
