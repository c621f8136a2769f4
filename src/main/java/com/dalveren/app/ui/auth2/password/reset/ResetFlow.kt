package com.dalveren.app.ui.auth2.password.reset

/**
 * A password-reset flow that takes the JSON result handed back by the verification page
 * ("popData"), and opens the set-password screen when it is valid.
 */
interface ResetFlow {
    fun handlePopData(data: String?)
}
