/*
 * Receives the result of a wallet bar refresh as a two-argument Kotlin function. On success it
 * takes data1 from the first element of the items array and sends its JSON text as the
 * walletBarUpdated payload on the held bus.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.ixtefen.android.appkit.logging.Logger2;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class WalletBarCallback implements Function2 {
    public final WalletBarProcessor.WalletBarDependencies dependencies;

    public WalletBarCallback(WalletBarProcessor.WalletBarDependencies walletBarDependencies) {
        this.dependencies = walletBarDependencies;
    }

    @Override
    public Object invoke(Object result, Object error) {
        WalletBarProcessor.WalletBarDependencies walletBarDependencies = this.dependencies;
        JSONObject response = (JSONObject) result;
        String errorMessage = (String) error;
        // A non-null error skips the update, and the callback returns null either way.
        if (errorMessage == null) {
            try {
                JSONObject data = response.optJSONArray("items").getJSONObject(0).optJSONObject("data1");
                EventBusPayload walletBarUpdated = walletBarDependencies.bus.events().walletBarUpdated;
                walletBarUpdated.data = data.toString();
                walletBarUpdated.send();
            } catch (Exception e) {
                Logger2.d(e);
            }
        }
        return null;
    }
}
