package com.dalveren.app.ui.auth2.captcha;

import android.content.Intent;
import android.os.Bundle;

/**
 * The captcha screen as CaptchaLauncher starts it: copies the launch extras into CaptchaFragment's
 * fields before its content is built.
 */
public final class VerifyCaptchaActivity_ extends CaptchaFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    /**
     * Copies the extras of the current intent into the activity's fields; a missing key keeps the
     * field's value.
     */
    public final void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            return;
        }
        if (extras_.containsKey("phoneNumber")) {
            phoneNumber = extras_.getString("phoneNumber");
        }
        if (extras_.containsKey("email")) {
            email = extras_.getString("email");
        }
        if (extras_.get("scenario") instanceof CaptchaScenario) {
            scenario = (CaptchaScenario) extras_.get("scenario");
        }
        if (extras_.containsKey("trackingScenario")) {
            flowType = (CaptchaFlowType) extras_.get("trackingScenario");
        }
        if (extras_.containsKey("isV4")) {
            isV4 = extras_.getBoolean("isV4");
        }
        if (extras_.getString("scenarioV4") != null) {
            scenarioV4 = extras_.getString("scenarioV4");
        }
        if (extras_.containsKey("mToken")) {
            token = extras_.getString("mToken");
        }
        if (extras_.containsKey("hasPassword")) {
            hasPassword = (Boolean) extras_.get("hasPassword");
        }
        if (extras_.containsKey("hasPhone")) {
            hasPhone = (Boolean) extras_.get("hasPhone");
        }
        if (extras_.containsKey("fromSource")) {
            fromSource = extras_.getString("fromSource");
        }
    }
}
