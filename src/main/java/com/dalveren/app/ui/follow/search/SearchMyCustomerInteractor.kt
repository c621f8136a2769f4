/*
 * Runs a paged customer search and reports the outcome only through named events on the network
 * bus, never through a return value. process takes a SearchParams, calls the API synchronously and
 * posts exactly one event per run: SEARCH_USER_ERROR, SEARCH_USER_EMPTY or SEARCH_USER_LOAD.
 */
package com.dalveren.app.ui.follow.search

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusDispatcher
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.UserBriefInfo
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.http.api.SearchMyCustomerApi
import com.dalveren.app.network.http.data.user.SearchMyCustomerResponse
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.action.UserBrief

class SearchMyCustomerInteractor constructor(
    eventBus: EventBus,
    private val searchMyCustomerApi: SearchMyCustomerApi
) : BaseInteractor2<SearchMyCustomerInteractor.SearchParams, Unit>(eventBus) {
    /**
     * Left empty because process posts its own results to the bus.
     */
    override fun onResult(result: Unit) {}

    public override fun process(data: SearchParams) {
        val bus = BusDispatcher.BusType.NETWORK_BUS
        var response: SearchMyCustomerResponse? = null

        try {
            // execute() blocks until the response arrives. Any exception here lands in the catch,
            // which logs it, posts SEARCH_USER_ERROR and returns before any other event.
            response = searchMyCustomerApi.searchMyCustomer(data.keyword, data.pageIndex, data.pageSize, false).execute().body()

        } catch (e: Exception) {
            Logger.error(e)
            BusDispatcher.post("SEARCH_USER_ERROR", BusEvent(), bus)
            return
        }

        // A missing body and a body whose isSuccess is false both produce the same error event.
        if (response == null || !response.isSuccess) {
            BusDispatcher.post("SEARCH_USER_ERROR", BusEvent(), bus)
        } else {
            val users: List<UserBrief>? = response.user
            if (users == null || users.isEmpty()) {
                BusDispatcher.post("SEARCH_USER_EMPTY", BusEvent(), bus)
            } else {
                // Each UserBrief becomes a UserBriefInfo filled by AppKitTools and tagged with the
                // searched keyword. The load event carries Pair(keyword, list), so a listener can
                // match the results to the query that produced them.
                val userVMs = users.map {
                    UserBriefInfo().apply {
                        AppKitTools.fillUserBriefInfo(this, it)
                        matchKeyword = data.keyword
                    }
                }
                BusDispatcher.post("SEARCH_USER_LOAD", BusEvent(Pair(data.keyword, userVMs)), bus)
            }
        }
    }

    class SearchParams(
        val keyword: String,
        val pageIndex: Int,
        val pageSize: Int
    ) : BaseInteractor2.RequestData("SearchMyCustomerInteractor", "SearchMyCustomerInteractor", 0, false)
}
