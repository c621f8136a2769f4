/*
 * Wraps a React tab made by the module registry's ReactTabFactory, with a ReactPageHost as the
 * bridge. The ActivityHolder methods forward to that bridge, and show, hide and destroy forward to
 * the React controller. The constructor throws if moduleRegistry is null or its factory is not a
 * ReactTabFactory.
 */
package com.dalveren.app.ui.home.native_home.cell.rn

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.app.sdk.ReactPageHost
import com.dalveren.app.sdk.modules.ReactTabFactory
import com.dalveren.app.web.WebRegister
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.ui.react.ReactController
import com.dalveren.sdk.modules.ui.react.ReactUiBridge

class RNViewHandler(
    val activity: Activity?,
    moduleName: String?,
    props: String?
) :
    ActivityHolder {
    private val mHandler: ReactUiBridge
    val mReactView: ReactController

    init {
        val reactTabFactory: ReactTabFactory =
            moduleRegistry!!.reactTabFactory as ReactTabFactory
        mHandler = ReactPageHost(activity)
        // Gson parses props into a JsonObject; a null string yields null, and malformed JSON
        // throws JsonSyntaxException out of the constructor.
        mReactView = reactTabFactory.createReactTab(
            activity,
            mHandler,
            moduleName,
            WebRegister.GSON.fromJson(props, JsonObject::class.java)
        )
    }

    override fun putHelper(key: String, helper: BaseHelper) {
        mHandler.putHelper(key, helper)
    }

    override fun getHelper(key: String): BaseHelper {
        // The non-null cast throws if no helper is registered under the key.
        return mHandler.getHelper(key) as BaseHelper
    }

    override fun getReactTag(): Int {
        return mHandler.reactTag
    }

    override fun getContext(): Activity {
        return mHandler.context
    }

    override fun getShopeeHost(): Any {
        return mHandler.shopeeHost
    }

    fun onHideView() {
        mReactView.hide()
    }

    fun onShowView() {
        mReactView.show()
    }

    fun onDestroy() {
        mReactView.onDestroy()
    }
}
