/*
 * Response wrapper whose data field carries the A/B testing config payload.
 */
package com.dalveren.app.network.http.data

data class ABTestingConfigResponse(
    val data: ABTestingConfigResponseData
): BaseResponse()
