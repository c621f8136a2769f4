/*
 * Exposes ScratchContainer to React Native as the native view "RNScratchView". Each new container
 * receives the ComponentContext this manager was built with, and JS props are routed to the
 * container's setters. addEventEmitters connects the container's callbacks to JS through a
 * ScratchEventForwarder built on the UIManagerModule's event dispatcher. JS commands arrive as the
 * integer ids that getCommandsMap assigns to the names "reset" and "revealAll", and receiveCommand
 * acts on them.
 */
package com.dalveren.react.modules.scratchview

import android.view.View
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.core.context.ComponentContext

class RNScratchViewManager(
    private val baseContext: ComponentContext
) : ViewGroupManager<ScratchContainer>() {
    companion object {
        const val REACT_CLASS = "RNScratchView"

        private const val COMMAND_RESET = 1
        private const val COMMAND_RESET_STRING = "reset"
        private const val COMMAND_REVEAL_ALL = 2
        private const val COMMAND_REVEAL_ALL_STRING = "revealAll"

        const val EVENT_SCRATCH_DONE = "onScratchDone"
        const val EVENT_SCRATCH_STARTED = "onScratchStarted"
        const val EVENT_SCRATCH_PROGRESS_CHANGED = "onScratchProgressChanged"
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    override fun createViewInstance(context: ThemedReactContext): ScratchContainer {
        return ScratchContainer(context, baseContext)
    }

    /**
     * Each event is registered as a direct event whose registrationName is the same string, so JS
     * receives it under a handler prop of that name.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        return MapBuilder.builder<String, Any>()
            .put(EVENT_SCRATCH_DONE, MapBuilder.of("registrationName", EVENT_SCRATCH_DONE))
            .put(EVENT_SCRATCH_STARTED, MapBuilder.of("registrationName", EVENT_SCRATCH_STARTED))
            .put(EVENT_SCRATCH_PROGRESS_CHANGED, MapBuilder.of("registrationName", EVENT_SCRATCH_PROGRESS_CHANGED))
            .build()
    }

    /**
     * The integer ids in this map are the only values receiveCommand acts on; any other id falls
     * through its when without effect.
     */
    override fun getCommandsMap(): Map<String, Int> {
        return MapBuilder.of(
            COMMAND_RESET_STRING, COMMAND_RESET,
            COMMAND_REVEAL_ALL_STRING, COMMAND_REVEAL_ALL
        )
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: ScratchContainer) {
        super.addEventEmitters(reactContext, view)

        // Through the safe call, eventDispatcher is null when no UIManagerModule is returned, and
        // the forwarder is then built with that null.
        val uiManagerModule = reactContext.getNativeModule(UIManagerModule::class.java)
        val eventDispatcher = uiManagerModule?.eventDispatcher
        view.scratchCardListener = ScratchEventForwarder(eventDispatcher, view)
    }

    /**
     * args is never read; both commands take no parameters.
     */
    override fun receiveCommand(root: ScratchContainer, commandId: Int, args: ReadableArray?) {
        when (commandId) {
            COMMAND_RESET -> {
                root.apply {
                    setScratchEnabled(true)
                    scratchView.apply {
                        // On a container that has not been laid out yet, only scratching is
                        // re-enabled; the layer is rebuilt later by onSizeChanged.
                        if (width != 0 && height != 0) {
                            visibility = View.VISIBLE
                            // Restores the full cover, erasing earlier strokes, and makes the
                            // layer visible again after onScratchDone set it to GONE.
                            refreshScratchLayer()
                        }
                    }
                }
            }
            // Shows every non-scratch child, stops hiding children added later, then runs the same
            // completion path as a finished scratch, which hides the layer and emits
            // onScratchDone.
            COMMAND_REVEAL_ALL -> {
                root.apply {
                    hideNewChildren = false
                    resetChildrenVisibility()
                    onScratchDone()
                }
            }
        }
    }

    /**
     * ScratchView multiplies this value by the display density, so it is given in dp.
     */
    @ReactProp(name = "brushSize")
    fun setBrushSize(view: ScratchContainer?, brushSize: Float) {
        view?.setScratchBrushSize(brushSize)
    }

    @ReactProp(name = "placeHolder")
    fun setPlaceHolder(view: ScratchContainer?, source: String) {
        view?.setPlaceHolder(source)
    }

    @ReactProp(name = "placeHolderColor")
    fun setPlaceHolderColor(view: ScratchContainer?, placeHolderColor: String) {
        view?.setPlaceHolderColor(placeHolderColor)
    }

    @ReactProp(name = "isScratchEnabled")
    fun setScratchEnabled(view: ScratchContainer?, isScratchEnabled: Boolean) {
        view?.setScratchEnabled(isScratchEnabled)
    }

    /**
     * ScratchView compares this ratio with the scratched fraction only when a finger lifts.
     */
    @ReactProp(name = "threshold")
    fun setThreshold(view: ScratchContainer?, threshold: Float) {
        view?.setRevealFullAtRatio(threshold)
    }
}
