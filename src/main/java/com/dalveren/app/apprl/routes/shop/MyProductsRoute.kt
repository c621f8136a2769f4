/*
 * Opens the product list React Native screen by building a ReactActivity_ intent directly, with a
 * fixed moduleName extra.
 */
package com.dalveren.app.apprl.routes.shop

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonServiceRoute
import com.dalveren.app.react.ReactActivity_
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

class MyProductsRoute : CommonServiceRoute() {

    override fun getLaunchIntent(
        activity: Activity?,
        parsedRoute: ParsedRoute?,
        jsonObject: JsonObject?,
        isTransparent: Boolean
    ): Intent {
        // Unlike the sibling shop routes, neither the JSON payload nor the transparency flag
        // reaches this intent; only the module name is passed.
        return ReactActivity_.intent(activity)
            .extra("moduleName", "@shopee-rn/seller-listing/PRODUCT_LIST")
            .get()
    }

    override fun getActivityClass() = null

    override fun getPathMatcher(): PathMatcher = StringPathMatcher("MY_PRODUCTS")
}
