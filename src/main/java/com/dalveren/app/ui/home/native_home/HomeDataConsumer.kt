/*
 * Reacts to home data arriving on an Rx stream. It hands the cached DSL components to the layout
 * engine, then processes the map on the IO scheduler. When no components are cached, it adds a
 * dummy view and stops launch measurement instead.
 */
package com.dalveren.app.ui.home.native_home

import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HomeDataConsumer<T>(val homeView: NativeHomeView) : Consumer<T> {
    override fun accept(dataMap: T) {
        val map = dataMap as Map<String, Any>
        try {
            // The flag is set only when components exist, because the null branch below returns
            // without using the cache.
            if(DSLDataLoader.cachedComponents != null) {
                DSLDataLoader.cacheTakenByHome = true
            }

            val components = DSLDataLoader.cachedComponents ?: return run {
                homeView.transitionHelper.addDummyView(homeView)
                ApmManager.getLaunchManager().stop()
            }
            
            homeView.leego?.engine?.setData(components)

            // The disposable is kept on the view. The callable's result is dropped by the unit
            // consumer, and failures go only to the error-log consumer.
            homeView.pendingDisposable = Observable.fromCallable(EngineMapCallable<Any>(map)).subscribeOn(Schedulers.io())
                    .subscribe(UnitConsumer.instance, ErrorLogConsumer.instance)

            AlphaLaunchTracker.record("FirstScreenComponentTime", "com/dalveren/app/apm/launch/LuBanLaunchInfo#onFirstScreenComponent")
        } catch (ex: Exception) {
        }
    }
}
