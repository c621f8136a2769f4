package com.dalveren.app.ui.auth2.signup2

import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager

/**
 * Binds SignupPresenter to SignupWhatsappView; adds no behaviour.
 */
class SignUpPresenter(eventBus: EventBus, featureToggleManager: FeatureToggleManager) : SignupPresenter<SignupWhatsappView>(eventBus, featureToggleManager)
