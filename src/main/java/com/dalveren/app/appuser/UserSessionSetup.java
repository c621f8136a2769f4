package com.dalveren.app.appuser;

import com.dalveren.app.util.ABTestManager;
import com.dalveren.app.util.FeatureToggleManager;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Sets up the session of an account that was not the previous one (LoginResponseProcessor, new
 * login): the feature toggles are read again, and the A/B config, which the server gives per user,
 * is fetched again off the calling thread (fetchConfig blocks until the answer).
 */
public class UserSessionSetup implements Runnable {
    public final FeatureToggleManager featureToggleManager;
    public final ABTestManager abTestManager;

    public UserSessionSetup(FeatureToggleManager featureToggleManager, ABTestManager abTestManager) {
        this.featureToggleManager = featureToggleManager;
        this.abTestManager = abTestManager;
    }

    public void setup() {
        featureToggleManager.refresh();
        BackgroundExecutor.execute(this, 0L);
    }

    @Override
    public void run() {
        abTestManager.fetchConfig();
    }
}
