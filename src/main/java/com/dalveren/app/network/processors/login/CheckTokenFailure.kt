package com.dalveren.app.network.processors.login

/**
 * The CHECK_TOKEN_FAILURE payload: the server's error code (-100 for a network error) for the
 * stored token of the account [userId]; the switch screen removes, reports or re-logs that account.
 */
class CheckTokenFailure(val errorCode: Int, val userId: Long)
