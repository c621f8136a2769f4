package com.dalveren.app.application;

import com.dalveren.app.network.ClientInterceptors;
import com.dalveren.network.NetworkOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shared stateless callback that applies the ClientInterceptors network setup to each options
 * object.
 */
public final class NetworkEventConfigurer implements Function1<NetworkOptions, Unit> {

  public static final NetworkEventConfigurer INSTANCE = new NetworkEventConfigurer();

  @Override
  public final Unit invoke(NetworkOptions networkOptions) {
    ClientInterceptors.setupNetwork(networkOptions);
    return Unit.INSTANCE;
  }
}
