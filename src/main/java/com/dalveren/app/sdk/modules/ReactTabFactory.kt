package com.dalveren.app.sdk.modules

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.app.sdk.ReactPageHost
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.sdk.modules.app.react.ReactTabCreator
import com.dalveren.sdk.modules.ui.react.ReactController
import com.dalveren.sdk.modules.ui.react.ReactUiBridge

class ReactTabFactory : ReactTabCreator {
    override fun createReactTab(
        context: Context?,
        bridge: ReactUiBridge?,
        entry: String?,
        props: JsonObject?
    ): ReactController {
        // The bridge must be a ReactPageHost; a null or other bridge throws on this cast. A
        // null props becomes the string "null".
        val reactTabView = ReactTabView(context, entry, props.toString(), (bridge as ReactPageHost).reactTabController.sdkComponent)
        bridge.setReactTabView(reactTabView)
        return ReactTabView2(reactTabView)
    }
}
