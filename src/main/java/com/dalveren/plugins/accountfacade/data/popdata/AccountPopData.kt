package com.dalveren.plugins.accountfacade.data.popdata

import com.google.gson.annotations.SerializedName

/**
 * Result handed back by an account page when it pops; type names the flow that finished.
 */
class AccountPopData(@SerializedName("type") val type: Int) : PopData2()
