/*
 * Handles the result of connecting to the Play Install Referrer service. On success it reads the
 * referrer string and, when InstallReferrerHandler.parseReferrer gives a non-null result, stores
 * it in ShopeeInstallReceiver and passes it to the owner. The client connection is ended on
 * success, on failure, and on the not-supported and unavailable responses.
 */
package com.dalveren.app.ui.home.handler;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.util.ShopeeInstallReceiver;

public class InstallReferrerCallback implements InstallReferrerStateListener {
    public final InstallReferrerHandler owner;
    public final InstallReferrerClient installReferrerClient;

    public InstallReferrerCallback(InstallReferrerHandler owner, InstallReferrerClient installReferrerClient) {
        this.owner = owner;
        this.installReferrerClient = installReferrerClient;
    }

    @Override
    public void onInstallReferrerSetupFinished(int i) {
        switch (i) {
            case InstallReferrerResponse.OK: {
                try {
                    InstallReferrerHandler owner = this.owner;
                    InstallReferrerClient installReferrerClient = this.installReferrerClient;

                    ReferrerDetails response = installReferrerClient.getInstallReferrer();
                    String referrer = response.getInstallReferrer();

                    // A referrer that parses to null is dropped silently, but the connection is
                    // still ended.
                    if (InstallReferrerHandler.parseReferrer(referrer) != null) {
                        ShopeeInstallReceiver.installReferral = referrer;
                        owner.handleReferrer(referrer);
                    }
                    installReferrerClient.endConnection();
                } catch (Throwable th) {
                    Logger2.d(th);
                    try {
                        installReferrerClient.endConnection();
                    } catch (Throwable t) {
                        Logger2.d(t);
                    }
                }
                break;
            }
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED: {
                // API not available on the current Play Store app.
            }
            case InstallReferrerResponse.SERVICE_UNAVAILABLE: {
                // Connection couldn't be established.
                try {
                    installReferrerClient.endConnection();
                } catch (Throwable th) {
                    Logger2.d(th);
                }
            }
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {}
}
