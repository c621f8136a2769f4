package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor.RequestData

/** Sets the agent's distribution status ("working", "hang_up", "offline"). */
class SetDistributionStatusData(val status: String) :
    RequestData("SetDistributionStatusInteractor", "SetDistributionStatusInteractor", 0, false)
