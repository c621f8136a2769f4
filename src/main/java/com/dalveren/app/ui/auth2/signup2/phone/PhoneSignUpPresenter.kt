/*
 * Binds the generic signup presenter to the phone signup view type and adds no behaviour of its
 * own.
 */
package com.dalveren.app.ui.auth2.signup2.phone

import com.dalveren.app.ui.auth2.signup2.SignupPresenter
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager

class PhoneSignUpPresenter(
    eventBus: EventBus,
    featureToggleManager: FeatureToggleManager
) : SignupPresenter<PhoneSignUpView>(eventBus, featureToggleManager)
