/*
 * Creates a new ConfigWrapper on every get; the component's DoubleCheck wrapper makes
 * configWrapper() hand out one shared instance.
 */
package com.dalveren.android.pluginchat.dagger.application;

import com.dalveren.android.pluginchat.wrapper.ConfigWrapper;

import javax.inject.Provider;

public final class ChatWrapperProvider implements Provider {
	public final ApplicationModule module;

	public ChatWrapperProvider(ApplicationModule module) {
		this.module = module;
	}

	@Override
	public Object get() {
		return new ConfigWrapper();
	}
}
