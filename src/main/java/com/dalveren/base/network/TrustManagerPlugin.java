package com.dalveren.base.network;

import java.util.List;

import javax.net.ssl.X509TrustManager;

import kotlin.Pair;

/**
 * A provider of trust managers, each paired with the domain it checks.
 */
public interface TrustManagerPlugin {
    List<Pair<String, X509TrustManager>> provideTrustManagers();
}
