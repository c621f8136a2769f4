package com.dalveren.app.network.http.data.contact

import com.dalveren.app.network.http.data.BaseResponse

/** The answer to a contact removal: only its error code and message are read. */
class BaseDeleteContactListResponse : BaseResponse()
