package com.dalveren.app.ui.auth2.signup2

import android.content.Context
import android.content.Intent
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup2.config.SignupConfig2

/**
 * Opens sign-up: the second sign-up screen while its A/B test is on, the first one otherwise.
 */
class SignUpNavigator private constructor(private val activityClass: Class<*>) {

    fun intent(context: Context): IntentBuilder = IntentBuilder(Intent(context, activityClass))

    class IntentBuilder(private val intent: Intent) {
        fun get(): Intent = intent
    }

    companion object {
        @JvmStatic
        fun create(): SignUpNavigator = SignUpNavigator(
            if (SignupConfig2.abTestEnabled) SignUp2Activity_::class.java else SignUpActivity_::class.java
        )
    }
}
