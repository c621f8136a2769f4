/*
 * Extends BaseZenbedexProvider with isZenbedexToggleOn, which queries the session's feature toggle
 * manager on every read rather than storing the result.
 */
package com.dalveren.app.util.zenbedex

import android.content.Context
import com.dalveren.addon.zenbedex.impl.BaseZenbedexProvider
import com.dalveren.app.application.ShopeeApplication

class ZenbedexFeatureAddon(context: Context) : BaseZenbedexProvider(context) {

    val isZenbedexToggleOn: Boolean
        get() = ShopeeApplication.get().appSession.featureToggleManager().isEnabledWithDefault(
            "f957668b9e7aa3c2dfaae59fc5011d7f76f6434b926dd15c53bae02bbe59d4ac", null)

}
