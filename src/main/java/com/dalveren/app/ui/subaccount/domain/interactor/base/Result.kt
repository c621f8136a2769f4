package com.dalveren.app.ui.subaccount.domain.interactor.base

/**
 * The outcome of a sub-account chat list network request (SA_CHAT_LIST_NETWORK_REQUEST_RESULT):
 * whether it succeeded and, if not, its error code (400 for a network error).
 */
class Result(val errorCode: Int, val isSuccess: Boolean)
