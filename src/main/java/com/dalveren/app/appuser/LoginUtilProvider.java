/*
 * Builds a new RiskTagsCollector on every get() from the injected AntiRepackManager and
 * FeatureToggleManager; the module adds nothing beyond a null check.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.request.login.util.RiskTagsCollector;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.security.AntiRepackManager;

import java.util.Objects;

import javax.inject.Provider;

public final class LoginUtilProvider implements Provider {

    public final UserModule module;
    public final Provider<AntiRepackManager> antiRepackManagerProvider;
    /**
     * Supplies the FeatureToggleManager passed as the collector's second argument.
     */
    public final Provider<FeatureToggleManager> utilProvider;

    public LoginUtilProvider(UserModule userModule, Provider<AntiRepackManager> provider, Provider<FeatureToggleManager> provider2) {
        this.module = userModule;
        this.antiRepackManagerProvider = provider;
        this.utilProvider = provider2;
    }

    @Override
    public Object get() {
        UserModule userModule = this.module;
        AntiRepackManager antiRepackManager = this.antiRepackManagerProvider.get();
        FeatureToggleManager featureToggleManager = this.utilProvider.get();
        // Both managers are fetched before this check, so a null module still runs both upstream
        // providers once.
        Objects.requireNonNull(userModule);
        return new RiskTagsCollector(antiRepackManager, featureToggleManager);
    }
}
