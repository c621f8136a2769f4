package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor.RequestData

/** Asks for the agent's distribution status. */
class GetDistributionStatusParams :
    RequestData("GetDistributionStatusInteractor", "GetDistributionStatusInteractor", 0, false)
