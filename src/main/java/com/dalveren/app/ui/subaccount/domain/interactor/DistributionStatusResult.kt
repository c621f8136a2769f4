package com.dalveren.app.ui.subaccount.domain.interactor

/** The sub-account's distribution status as read from the server ("working", "hang_up", "offline"); null when unknown. */
class DistributionStatusResult(val status: String?)
