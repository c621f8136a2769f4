/*
 * Bridges React Native's OkHttpClientFactory to subclasses. Every network-module client request is
 * passed to buildOkHttpClient. createDefaultClient builds a parameter object with both flags false
 * and certificate pinning that toggles between the main and backup pinning configurations.
 */
package com.dalveren.app.application.okhttpclient;

import com.facebook.react.modules.network.OkHttpClientFactory;

import com.dalveren.app.network.http.cert.ToggleCertPinning;
import com.dalveren.app.util.client.ClientApiFactory;

import okhttp3.OkHttpClient;

public abstract class BaseOkHttpClientFactory implements OkHttpClientFactory {
    @Override
    public OkHttpClient createNewNetworkModuleClient() {
        return buildOkHttpClient();
    }

    public abstract OkHttpClient buildOkHttpClient();

    public final OkHttpClientParameter createDefaultClient() {
        return new OkHttpClientParameter(false, false, new ToggleCertPinning(ClientApiFactory.CertPinningConfig.INSTANCE.getCertPinningMain(), ClientApiFactory.CertPinningConfig.INSTANCE.getCertPinningBackup()));
    }
}
