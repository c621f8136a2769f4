/*
 * Native presenter that, on construction, registers a fixed set of named native handlers with
 * JsBridge so JS code can call them. Most handlers come from NativeJsBridge; a few are
 * JsBridgeCallback or NativeHomeEventCallback objects holding this presenter and an integer code.
 * It also keeps the views of the similar-items overlay it currently shows. ShowSimilarAction fills
 * those view fields. hideSimilarOverlay hides and clears them, and it is reached from
 * HideSimilarAction, SimilarButtonClickListener and ShowSimilarAction itself. Events are only
 * stored, and createResponse returns an empty JSONObject.
 */
package com.dalveren.app.js.presenter.wrappedpresenter

import android.view.View
import com.dalveren.app.js.JsBridge
import com.dalveren.app.js.event.JsEvent
import com.dalveren.app.js.presenter.BasePresenter
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import org.json.JSONObject
import unnamed.JsBridgeCallback
import unnamed.NativeHomeEventCallback
import unnamed.NativeJsBridge

class WrappedPresenter : BasePresenter() {

    /**
     * Set by ShowSimilarAction and reset to null by hideSimilarOverlay. Null means this presenter
     * shows no overlay.
     */
    var overlayView: ViewBase? = null
    var similarButtonView: ViewBase? = null

    /**
     * Runs on every construction and registers the same names each time.
     */
    init {
        JsBridge.registerCallback("nativeGenerateFullUrl", NativeJsBridge.mapImageUrl)
        JsBridge.registerCallback("nativeGenerateFullVideoUrl", NativeJsBridge.mapImageUrlVariant)
        JsBridge.registerCallback("nativeGetHeaderLabel", NativeJsBridge.getDailyDiscoverLabel)
        JsBridge.registerCallback("nativeGetString", NativeJsBridge.getFormattedString)
        JsBridge.registerCallback("nativeGetABTestValue", NativeJsBridge.getFeAbValue)
        // These three handlers share the JsBridgeCallback class and differ only by the integer
        // passed with this presenter. Code 0 of the same class is used for
        // nativeFormatPercentageDiscount below.
        JsBridge.registerCallback("nativeDailyDiscoverHeaderVisible", JsBridgeCallback(1, this))
        JsBridge.registerCallback("nativeEnableDailyDiscoverHeader", JsBridgeCallback(2, this))
        JsBridge.registerCallback("nativeEnableDailyDiscovery", JsBridgeCallback(3, this))

        JsBridge.registerCallback("nativeGetPreFetchLoadMoreItemIndex", NativeJsBridge.getFollowingPrefetchPos)
        JsBridge.registerCallback("nativeIsSearchPrefillsVisible", NativeJsBridge.hasSearchPrefills)
        // Both handlers share NativeHomeEventCallback and hold this presenter. Code 0 is passed
        // for the click handler and 1 for the long-click handler.
        JsBridge.registerCallback("nativeHandleDDClick", NativeHomeEventCallback(0, this))
        JsBridge.registerCallback("nativeHandleDDLongClick", NativeHomeEventCallback(1, this))

        JsBridge.registerCallback("nativeLog", NativeJsBridge.logDataBindingError)
        JsBridge.registerCallback("nativeMonitor", NativeJsBridge.reportInvalidDataBindingItem)
        JsBridge.registerCallback("nativeSaveCache", NativeJsBridge.saveNativeRet)
        JsBridge.registerCallback("nativeRemoveLeftoverItem", NativeJsBridge.removeCachedItem)
        JsBridge.registerCallback("nativeSaveLeftoverItem", NativeJsBridge.putCachedItem)
        JsBridge.registerCallback("nativeGetLeftoverItemData", NativeJsBridge.getCachedItem)
        JsBridge.registerCallback("nativeGetItemElementsInfo", NativeJsBridge.getDailyDiscoverFirstItem)
        JsBridge.registerCallback("nativeFetchParams", NativeJsBridge.getLocationInfo)

        JsBridge.registerCallback("nativeMapToShopeeFoodItemCard", NativeJsBridge.buildDiscoveryItem)
        JsBridge.registerCallback("nativeMapToOrganicItemCard", NativeJsBridge.buildDiscoveryItemWithArgs)
        JsBridge.registerCallback("nativeMapToDDCollectionItemCard", NativeJsBridge.buildCollectionItem)
        JsBridge.registerCallback("nativeGetItemAdsDataByItem", NativeJsBridge.buildTrackingData)

        JsBridge.registerCallback("nativeIsWifi", NativeJsBridge.getTcpInfo)
        JsBridge.registerCallback("nativeGetLimitInfo", NativeJsBridge.getEngineValue)

        JsBridge.registerCallback("nativeGetCurrencySymbolAndCode", NativeJsBridge.getCurrencyInfo)
        JsBridge.registerCallback("nativeFormatCurrencyString", NativeJsBridge.formatCurrency)
        JsBridge.registerCallback("nativeGetCompactUnit", NativeJsBridge.formatNumber)

        JsBridge.registerCallback("nativeGetRegionCode", NativeJsBridge.getRegionCode)

        JsBridge.registerCallback("nativeGetEnvironment", NativeJsBridge.getLiveType)
        JsBridge.registerCallback("nativeGetCurrentTime", NativeJsBridge.getDeviceId)
        JsBridge.registerCallback("nativeGetLocaleTag", NativeJsBridge.getDeviceToken)
        JsBridge.registerCallback("nativeGetAccountInfo", NativeJsBridge.getDailyDiscoverData)
        JsBridge.registerCallback("nativeGetUserAge", NativeJsBridge.calculateAge)

        JsBridge.registerCallback("nativeConvertLongToTime", NativeJsBridge.formatDate)

        JsBridge.registerCallback("nativeGetPercentageDiscount", NativeJsBridge.getPercentScore)
        JsBridge.registerCallback("nativeFormatPercentageDiscount", JsBridgeCallback(0, this))

        JsBridge.registerCallback("nativeGetLivestreamApprl", NativeJsBridge.getMiddlePageUrl)

        JsBridge.registerCallback("nativeFormatNumber", NativeJsBridge.formatMoney)

        JsBridge.registerCallback("nativeGetAdsParams", NativeJsBridge.getSessionInfo)
    }

    /**
     * Holds only the most recent event. Each handleEvent call overwrites it, and nothing here
     * clears it.
     */
    var lastEvent: JsEvent? = null

    /**
     * Returns a new empty object on each call instead of BasePresenter's null.
     */
    override fun createResponse(): Any? {
        return JSONObject()
    }

    override fun handleEvent(event: JsEvent) {
        lastEvent = event
    }

    companion object {
        /**
         * Every step uses a null-safe call, so it does nothing when no overlay is stored. Each
         * view is hidden twice over: through its virtual-view visibility and through its native
         * view set to GONE.
         */
        @JvmStatic fun hideSimilarOverlay(presenter: WrappedPresenter) {
            // Virtual-view visibility code 2 hides the view
            presenter.overlayView?.setVisibility(2)
            presenter.similarButtonView?.setVisibility(2)
            presenter.similarButtonView?.nativeView?.setVisibility(View.GONE)
            presenter.overlayView?.nativeView?.setVisibility(View.GONE)
            // Clearing both references drops the hidden views, so the next ShowSimilarAction
            // starts from an empty state.
            presenter.overlayView = null
            presenter.similarButtonView = null
        }
    }
}
