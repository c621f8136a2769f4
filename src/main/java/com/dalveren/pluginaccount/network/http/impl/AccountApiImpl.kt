/*
 * Implements AccountApi by turning each account call into a TypedRequest that has not yet run.
 * Three operations POST their request object as JSON through buildRequest to a path under baseUrl.
 * getProfile builds a GET by hand. The caller decides when to send each request by calling
 * toParsedResponse, which decodes the reply into the response class chosen here.
 */
package com.dalveren.pluginaccount.network.http.impl

import com.dalveren.arch.network.NetworkManager
import com.dalveren.core.context.ComponentContext
import com.dalveren.pluginaccount.helper.BaseNetworkApi
import com.dalveren.pluginaccount.helper.TypedRequest
import com.dalveren.pluginaccount.network.http.api.AccountApi
import com.dalveren.pluginaccount.network.http.data.BaseResponse2
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameRequest2
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameResponse2
import com.dalveren.pluginaccount.network.http.data.CheckUsernameRequest2
import com.dalveren.pluginaccount.network.http.data.CheckUsernameResponse2
import com.dalveren.pluginaccount.network.http.data.IntegrationResponse
import com.dalveren.pluginaccount.network.http.data.UpdateProfileRequest
import com.dalveren.shopeenetwork.common.http.HttpRequest
import okhttp3.HttpUrl

internal class AccountApiImpl(
    pluginContext: ComponentContext,
    networkDataSource: NetworkManager,
    baseUrl: String
) : BaseNetworkApi(pluginContext, networkDataSource, baseUrl), AccountApi {

    /**
     * The reply is decoded only as the common BaseResponse2, so no fields specific to this
     * endpoint are read.
     */
    override fun updateProfile(request: UpdateProfileRequest): TypedRequest<BaseResponse2> {
        val httpRequest = buildRequest(
            relativePath = "api/v4/account/update_profile",
            body = request,
        )
        return toTypedRequest(httpRequest, BaseResponse2::class.java)
    }

    /**
     * Same POST pattern as updateProfile, but the reply is decoded into CheckUsernameResponse2.
     */
    override fun checkUsername(request: CheckUsernameRequest2): TypedRequest<CheckUsernameResponse2> {
        val httpRequest = buildRequest(
            relativePath = "api/v4/account/management/check_username",
            body = request,
        )

        return toTypedRequest(httpRequest, CheckUsernameResponse2::class.java)
    }

    /**
     * Same POST pattern again, with the reply decoded into ChangeUsernameResponse2.
     */
    override fun changeUsername(request: ChangeUsernameRequest2): TypedRequest<ChangeUsernameResponse2> {
        val httpRequest = buildRequest(
            relativePath = "api/v4/account/management/change_username",
            body = request,
        )

        return toTypedRequest(httpRequest, ChangeUsernameResponse2::class.java)
    }

    /**
     * Despite its name, this fetches the integration link list, decoded as IntegrationResponse.
     * The path is appended directly to baseUrl, so baseUrl needs a trailing slash here too.
     */
    override fun getProfile(): TypedRequest<IntegrationResponse> {
        val url = HttpUrl.parse("${baseUrl}api/v2/user/get_integration_link_list")
        val urlBuilder = url?.newBuilder()
        val builder = HttpRequest.Builder()
        builder.url(urlBuilder?.build().toString())
        // This is a GET with no body, unlike the three POST calls above.
        builder.get()
        // No extra headers are added, which matches the default that buildRequest uses.
        builder.addHeaders(emptyList())
        return toTypedRequest(builder.build(), IntegrationResponse::class.java)
    }
}
