package com.dalveren.android.pluginchat.dagger.application;

import com.dalveren.android.pluginchat.helper.eventbus.EventBus;

import javax.inject.Provider;

/** Provides the plug-in's data bus (the name is the one DaggerApplicationComponent gives it). */
public final class LoadAllTemplatesCoroutine implements Provider {
	public final ApplicationModule module;

	public LoadAllTemplatesCoroutine(ApplicationModule module) {
		this.module = module;
	}

	@Override
	public Object get() {
		// A new bus per call. The component's DoubleCheck makes it one per component.
		return new EventBus();
	}
}
