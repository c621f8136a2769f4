/*
 * Singleton callback that installs the app's client interceptors on a NetworkClient;
 * ApplicationComponent passes it when building the primary network client.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.ClientInterceptors;
import com.dalveren.network.NetworkClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NetworkEventConfigurer implements Function1<NetworkClient, Unit> {

  public static final NetworkEventConfigurer INSTANCE = new NetworkEventConfigurer();

  @Override
  public final Unit invoke(NetworkClient networkOptions) {
    ClientInterceptors.INSTANCE.installInterceptors(networkOptions);
    return Unit.INSTANCE;
  }
}
