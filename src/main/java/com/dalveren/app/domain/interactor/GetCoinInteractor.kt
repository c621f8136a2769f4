/*
 * Reads the user's available coin amount from the coin API and stores it in MeCounter.coinCount.
 * Only a successful response with a body updates the counter; the amount goes through
 * AppKitTools.longValue, and exceptions are logged and leave the count as it was.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.MeCounter
import com.dalveren.app.network.http.api.CoinApi
import com.dalveren.app.util.EventBus

class GetCoinInteractor(
    dataEventBus: EventBus,
    private val coinApi: CoinApi,
    private val meCounter: MeCounter
) : BaseInteractor(dataEventBus) {

    override fun getName(): String {
        return TAG
    }

    override fun execute() {
        try {
            // Blocking call on the current thread.
            val response = coinApi.coin.execute()
            val coin = response.body()
            if (response.isSuccessful && coin != null) {
                val coinData = coin.coinData
                meCounter.coinCount = AppKitTools.longValue(coinData?.availableAmount)
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    companion object {
        private const val TAG = "GetCoinInteractor"
    }
}
