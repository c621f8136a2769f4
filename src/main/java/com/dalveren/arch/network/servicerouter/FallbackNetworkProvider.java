package com.dalveren.arch.network.servicerouter;

/**
 * The provider of the app's fallback network client.
 */
public interface FallbackNetworkProvider extends NetworkServiceProvider {
}
