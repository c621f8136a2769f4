package com.dalveren.app.network.http.data.user

import com.dalveren.app.network.http.data.BaseResponse

class SetAccountTimeResponse : BaseResponse()
