package com.dalveren.arch.network.servicerouter;

/**
 * The provider of the app's primary network client.
 */
public interface NetworkProvider extends NetworkServiceProvider {
}
