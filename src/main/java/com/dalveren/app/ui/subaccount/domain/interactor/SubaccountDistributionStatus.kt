package com.dalveren.app.ui.subaccount.domain.interactor

/**
 * The outcome of setting the sub-account's distribution status: the status now in force (null
 * when unknown) and, on failure, the error code (400 is a network error).
 */
class SubaccountDistributionStatus(val status: String?, val isSuccess: Boolean, val errorCode: Int)
