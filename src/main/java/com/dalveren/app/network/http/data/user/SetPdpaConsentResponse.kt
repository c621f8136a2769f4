package com.dalveren.app.network.http.data.user

import com.dalveren.app.network.http.data.BaseResponse

/** The reply to a consent change; also the failure event's payload. */
class SetPdpaConsentResponse : BaseResponse()
