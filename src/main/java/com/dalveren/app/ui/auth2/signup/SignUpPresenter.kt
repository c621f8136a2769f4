/*
 * Binds the generic SignupPresenter to PhoneSignUpView and passes the EventBus and
 * FeatureToggleManager straight through.
 */
package com.dalveren.app.ui.auth2.signup

import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.ui.auth2.signup2.SignupPresenter

class SignUpPresenter(
    eventBus: EventBus,
    featureToggleManager: FeatureToggleManager
) : SignupPresenter<PhoneSignUpView>(eventBus, featureToggleManager)
