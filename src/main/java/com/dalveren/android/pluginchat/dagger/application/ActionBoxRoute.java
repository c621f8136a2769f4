package com.dalveren.android.pluginchat.dagger.application;

import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper;

import javax.inject.Provider;

/** Provides the plug-in's navigator wrapper (the name is the one DaggerApplicationComponent gives it). */
public final class ActionBoxRoute implements Provider {
	public final ApplicationModule module;

	public ActionBoxRoute(ApplicationModule module) {
		this.module = module;
	}

	@Override
	public Object get() {
		// A new wrapper per call. The component's DoubleCheck makes it one per component.
		return new NavigatorWrapper();
	}
}
