/*
 * Pushes loaded component JSON to the UI through the tangram holder's result callback when invoked
 * with a Context, which it does not use; nothing happens when no result callback is set.
 */
package com.dalveren.app.ui.home.native_home.engine

import android.content.Context
import com.ixtefen.android.appkit.logging.Logger2
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref

internal class LoadNewDataHandler(
    private val resultHolder:  Ref.ObjectRef<List<JSONObject>?>,
    private val callback: DSLDataLoader.UiChangeListener?
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        val resultCallback = DSLDataLoader.tangramHolder?.resultCallback ?: return
        val dataList = resultHolder.element
        // A non-empty list is parsed by the engine as one JSONArray and sets apiFinished; in both
        // branches the listener's onUiChange is called.
        if (dataList != null && dataList.isNotEmpty()) {
            DSLDataLoader.apiFinished = true
            // The engine parses the built component JSON into its cards.
            resultCallback(DSLDataLoader.tangramHolder?.engine?.parseData(JSONArray(dataList)), false, true, true)
            Logger2.b("DSLDataloader:loadNewData: push new data to UI")
            callback?.onUiChange()
        } else {
            Logger2.b("DSLDataloader:loadNewData: server data is null")
            callback?.onUiChange()
            // An empty list is pushed only when no cached components exist.
            if (DSLDataLoader.cachedComponents == null) resultCallback(emptyList(), true, true, false)
        }
    }
}
