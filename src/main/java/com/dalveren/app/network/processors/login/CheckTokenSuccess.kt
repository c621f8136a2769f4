package com.dalveren.app.network.processors.login

/**
 * The CHECK_TOKEN_SUCCESS payload: the stored token of the account being switched to is still
 * valid, so the switch screen restarts the app into it.
 */
class CheckTokenSuccess
