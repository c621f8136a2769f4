/*
 * Provider that builds a path jobqueue JobManager for the application, configured with an injector
 * and a logger that both receive the component, plus the injected NetworkState.
 */
package com.dalveren.app.application;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.dalveren.app.util.NetworkState;

import javax.inject.Provider;

public final class JobManagerFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<NetworkState> networkUtilProvider;

  public JobManagerFactory(ApplicationComponent module,
      Provider<NetworkState> networkUtilProvider) {
    this.module = module;
    this.networkUtilProvider = networkUtilProvider;
  }

  @Override
  public Object get() {
    NetworkState networkState = networkUtilProvider.get();
    // The builder chain sets load factor 2, a JobInjector and a JobLogger built on the component,
    // and the NetworkState as the network utility; build() yields the Configuration passed to the
    // JobManager constructor.
    Configuration configuration = new Configuration.Builder(module.application)
        .injector(new JobInjector(module)).loadFactor(2)
        .customLogger(new JobLogger(module)).networkUtil(networkState).build();
    return new JobManager(module.application, configuration);
  }
}
