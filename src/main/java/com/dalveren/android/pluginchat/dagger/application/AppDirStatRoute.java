package com.dalveren.android.pluginchat.dagger.application;

import com.dalveren.core.context.ComponentContext;

import java.util.Objects;

import javax.inject.Provider;

/** Provides the plug-in's component context from the module (the name is the one DaggerApplicationComponent gives it). */
public final class AppDirStatRoute implements Provider<ComponentContext> {
	public final ApplicationModule module;

	public AppDirStatRoute(ApplicationModule module) {
		this.module = module;
	}

	@Override
	public ComponentContext get() {
		return Objects.requireNonNull(module.context, "Cannot return null from a non-@Nullable @Provides method");
	}
}
