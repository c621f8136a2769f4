/*
 * Singleton callback with the same body as NetworkEventConfigurer, installing the app's client
 * interceptors; ApplicationComponent passes this one when building the fallback network client.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.ClientInterceptors;
import com.dalveren.network.NetworkClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NetworkStatusConfigurer implements Function1<NetworkClient, Unit> {

  public static final NetworkStatusConfigurer INSTANCE = new NetworkStatusConfigurer();

  @Override
  public final Unit invoke(NetworkClient networkOptions) {
    ClientInterceptors.INSTANCE.installInterceptors(networkOptions);
    return Unit.INSTANCE;
  }
}
