/*
 * Base activity that hands context wrapping and lifecycle events to an optional
 * AccountSettingsRoute resolved from ServiceRouter. The lazy lookup first runs in
 * attachBaseContext, which comes before onCreate. Each callback calls super first and then the
 * route, and a null route makes every hook a no-op.
 */
package com.dalveren.commonbase

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.core.servicerouter.ServiceRouter

open class CommonBaseActivity : AppCompatActivity() {
    private val router: AccountSettingsRoute? by lazy {
        ServiceRouter.instance.resolveService(AccountSettingsRoute::class.java)
    }

    override fun attachBaseContext(newBase: Context) {
        val localBase = router?.wrapBaseContext(newBase)
        // Without a route, or if the route returns null, the unwrapped context is used.
        val newContext = localBase ?: newBase
        super.attachBaseContext(newContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router?.onCreate(this, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        router?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        router?.onPause()
    }

    override fun onResume() {
        super.onResume()
        router?.onResume()
    }

    override fun onStart() {
        super.onStart()
        router?.onStart()
    }

    override fun onStop() {
        super.onStop()
        router?.onStop()
    }

}
