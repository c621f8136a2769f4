package com.dalveren.sdk.modules.app.react

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.sdk.modules.ui.react.ReactController
import com.dalveren.sdk.modules.ui.react.ReactUiBridge

/** Creates the React view of a tab: the entry module, its props and the hosting page's bridge. */
interface ReactTabCreator {
    fun createReactTab(
        context: Context?,
        bridge: ReactUiBridge?,
        entry: String?,
        props: JsonObject?,
    ): ReactController
}
