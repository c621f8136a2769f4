/*
 * Exposes ColoredTimerView to React Native as RNCountdownView, mapping JS props and numeric
 * commands onto the view's setTime, start and countdownJob. onEnd is registered as a direct event.
 * addEventEmitters hands each view the UIManagerModule event dispatcher, or null if that module is
 * missing.
 */
package com.dalveren.coundownview

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.annotations.ReactProp
import kotlin.math.roundToLong

class RNCountdownViewManager : SimpleViewManager<ColoredTimerView>() {
    override fun getName(): String {
        return REACT_CLASS
    }

    @ReactProp(name = "endIn")
    fun endIn(view: ColoredTimerView, endIn: Double) {
        // endIn is an absolute time on the System.currentTimeMillis scale. For example, endIn
        // 1,000,060,000 at now 1,000,000,000 gives 60000. The time is set only if still in the
        // future, and nothing is started here.
        val time = endIn - System.currentTimeMillis().toDouble()
        if (time > 0) {
            view.setTime(time.roundToLong())
        }
    }

    override fun getCommandsMap(): Map<String, Int>? {
        return MapBuilder.of(
            "start",
            START,
            "setTime",
            SET_TIME,
            "stop",
            STOP
        )
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        return MapBuilder.builder<String, Any>()
            .put(EVENT_ON_COUNTDOWN_ENDED, MapBuilder.of("registrationName", EVENT_ON_COUNTDOWN_ENDED))
            .build()
    }

    @ReactProp(name = "setTime")
    fun setTime(view: ColoredTimerView, readableMap: ReadableMap) {
        // Unlike endIn, timestamp is used as given rather than relative to now, and the view is
        // both set and started with it.
        val timestamp = readableMap.getDouble("timestamp")
        view.setTime(timestamp.roundToLong())
        view.start(timestamp.roundToLong())
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: ColoredTimerView) {
        view.eventDispatcher = reactContext.getNativeModule(UIManagerModule::class.java)?.eventDispatcher
    }

    override fun createViewInstance(reactContext: ThemedReactContext): ColoredTimerView {
        return ColoredTimerView(reactContext)
    }

    override fun receiveCommand(parent: ColoredTimerView, commandType: Int, args: ReadableArray?) {
        // args is ignored: START and SET_TIME use fixed durations, and unknown command ids do
        // nothing.
        when (commandType) {
            START -> parent.start(360005000L)

            SET_TIME -> parent.setTime(309000L)

            STOP -> {
                // Nullable, so STOP before any start does nothing.
                parent.countdownJob?.cancel()
            }
        }
    }

    companion object {
        const val EVENT_ON_COUNTDOWN_ENDED: String = "onEnd"

        const val REACT_CLASS: String = "RNCountdownView"

        const val START: Int = 0

        const val SET_TIME: Int = 1

        const val STOP: Int = 2
    }
}
