package com.dalveren.base.network;

import java.util.List;

import javax.net.ssl.X509KeyManager;

import kotlin.Pair;

/**
 * A provider of client key managers, each paired with the domain it serves.
 */
public interface KeyManagerPlugin {
    List<Pair<String, X509KeyManager>> provideKeyManagers();
}
