package com.dalveren.app.network.http.data.user

import com.dalveren.app.network.http.data.BaseResponse

/** The reply to a block or unblock; also the error event's payload. */
class BlockUserResponse : BaseResponse()
