/*
 * Provides a React Native slider built on SmoothSeekBar. It maps a 0..1 progress prop onto integer
 * progress from 0 to 1000 and reports touch-down, drag and release back to JavaScript as direct
 * events. Touch-down sets the dragging state. Progress changes are forwarded only while dragging
 * and only from the dragged bar. Either touch-up or stop-tracking sends a release and clears the
 * state. The dragging fields belong to the manager, so every bar it creates shares them. The
 * highlight and alignment props control thumb visibility, enabled state and vertical padding.
 */
package com.dalveren.sz.bizcommon.rn.view.progressview

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.SeekBar
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.EventDispatcher
import com.dalveren.ar.R
import com.dalveren.sz.bizcommon.logger.AppLogger
import com.dalveren.sz.bizcommon.rn.view.progressview.event.DownEvent
import com.dalveren.sz.bizcommon.rn.view.progressview.event.ProgressChangedEvent
import com.dalveren.sz.bizcommon.rn.view.progressview.event.ReleaseEvent

class SeekBarViewManager : SimpleViewManager<SeekBar>() {
    /**
     * Holds the last fraction computed in onProgressChanged, which onStopTrackingTouch sends in
     * its release event.
     */
    private var mLastProgress = 0.0
    private var mIsDragging = false
    /**
     * Holds the bar being dragged; progress changes from other bars are ignored until the drag
     * ends.
     */
    private var mDraggingView: SeekBar? = null
    private var mEventDispatcher: EventDispatcher? = null
    override fun getName(): String {
        return NAME
    }

    /**
     * Binds native event names to JavaScript callback props, for example ProgressChanged to
     * onMove.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Map<String, String>> {
        return MapBuilder.of(
            "ProgressChanged", MapBuilder.of("registrationName", "onMove"),
            "StartTracking", MapBuilder.of("registrationName", "onGranted"),
            "StopTracking", MapBuilder.of("registrationName", "onRelease")
        )
    }

    @ReactProp(name = "highlight")
    fun isHighlight(seekBar: SeekBar, isHighLight: Boolean) {
        AppLogger.debug(NAME, "isHighLight:" + isHighLight)
        if (isHighLight) {
            // mutate() gives this bar its own drawable state, so the alpha change does not reach
            // other drawables that share the same resource.
            val thumb = seekBar.thumb.mutate()
            thumb.alpha = 255 // 设置完全不透明
            // On API 21–22 the look is set by tinting the progress; on other versions it is set by
            // enabling or disabling the bar. Thumb alpha is toggled on every version.
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1) {
                seekBar.progressTintList = ColorStateList.valueOf(Color.WHITE)
            } else {
                seekBar.isEnabled = true
            }
        } else {
            // 设置Thumb透明
            val thumb = seekBar.thumb.mutate()
            thumb.alpha = 0 // 设置完全透明
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1) {
                val color = seekBar.resources.getColor(R.color.progress_disabled_color)
                seekBar.progressTintList = ColorStateList.valueOf(color)
            } else {
                seekBar.isEnabled = false
            }
        }
    }

    @ReactProp(name = "alignment")
    fun setAlignment(seekBar: SeekBar, alignment: Int) {
        // A height of 0 means the bar has not been laid out yet. In that case the padding is
        // applied on the first layout change that moves the bounds, and the listener then removes
        // itself so it runs only once.
        if (seekBar.height == NOT_INIT) {
            seekBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    if (left != oldLeft || bottom != oldBottom || top != oldTop || right != oldRight) {
                        // 移除监听器以避免重复调用
                        seekBar.removeOnLayoutChangeListener(this)
                        setAlignmentInternal(seekBar, alignment)
                    }
                }
            })
        } else {
            // 在这里，你可以保证视图的高度大于0
            setAlignmentInternal(seekBar, alignment)
        }
    }

    fun setAlignmentInternal(seekBar: SeekBar, alignment: Int) {
        val height = seekBar.height
        val thumb1 = seekBar.thumb
        AppLogger.debug(NAME, "alignment:$alignment height:$height thumb:${thumb1.minimumHeight}")
        when (alignment) {
            // Example: height 60 with thumb minimumHeight 20 gives top padding 20 and bottom
            // padding 0, which pushes the track down. ALIGN_TOP mirrors this. Any other alignment
            // value leaves the padding unchanged.
            ALIGN_BOTTOM -> seekBar.setPadding(
                seekBar.paddingLeft,
                (seekBar.height - seekBar.thumb.minimumHeight)  / 2,
                seekBar.paddingRight,
                0
            )

            ALIGN_TOP -> seekBar.setPadding(
                seekBar.paddingLeft,
                0,
                seekBar.paddingRight,
                (seekBar.height - seekBar.thumb.minimumHeight) / 2
            )

            ALIGN_CENTER -> {
                seekBar.setPadding(
                    seekBar.paddingLeft,
                    0,
                    seekBar.paddingRight,
                    0
                )
            }
        }
    }

    /**
     * 更新Progress
     *
     * @param seekBar  SeekBar
     * @param progress 当前播放器进度
     */
    @ReactProp(name = "progress")
    fun setProgress(seekBar: SeekBar, progress: Double) {
        // The fraction is scaled and truncated; for example, 0.3756 becomes 375.
        val result = (MAX_PROGRESS_VALUE * progress).toInt()
        AppLogger.debug(NAME, "setProgress:$progress result:$result max:${seekBar.max}")

        // Animated setProgress exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekBar.setProgress(result, true)
        } else {
            seekBar.progress = result
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): SeekBar {
        // Events come from the UIManagerModule of the most recently created view's context. If
        // that module is missing, the dispatcher is null and no events are sent.
        mEventDispatcher = reactContext
            .getNativeModule(UIManagerModule::class.java)
            ?.eventDispatcher
        val seekBar = SmoothSeekBar(
            ContextThemeWrapper(reactContext, R.style.SeekbarStyle),
            null, 0
        )
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, b: Boolean) {
                AppLogger.debug(NAME, "onProgressChanged progress:$progress fromUser:$b")
                if (mIsDragging && seekBar !== mDraggingView) return
                // mLastProgress also updates outside a drag, for example when the progress prop is
                // set, but events are sent only during a drag.
                mLastProgress = progress.toDouble() / MAX_PROGRESS_VALUE.toDouble()

                if (mIsDragging && mEventDispatcher != null) {
                    mEventDispatcher!!.dispatchEvent(
                        ProgressChangedEvent(seekBar.id, mLastProgress, b)
                    )
                }
            }

            // The drag state is set in onTouchDown instead.
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                AppLogger.debug(NAME, "onStopTrackingTouch")
                if (mEventDispatcher != null) {
                    mEventDispatcher!!.dispatchEvent(
                        ReleaseEvent(
                            seekBar.id,
                            mLastProgress
                        )
                    )
                }
                mIsDragging = false
                mDraggingView = null
            }
        })
        seekBar.setTouchListener(object : SmoothSeekBar.TouchListener {
            override fun onTouchUp(view: SeekBar) {
                AppLogger.debug(NAME, "onRelease")
                if (mEventDispatcher != null) {
                    mEventDispatcher!!.dispatchEvent(
                        ReleaseEvent(
                            view.id,
                            view.progress.toDouble() / MAX_PROGRESS_VALUE.toDouble()
                        )
                    )
                }
                mIsDragging = false
                mDraggingView = null
            }

            override fun onTouchDown(view: SeekBar) {
                AppLogger.debug(NAME, "OnDown")
                if (mEventDispatcher != null) {
                    mEventDispatcher!!.dispatchEvent(DownEvent(view.id))
                }
                mDraggingView = view
                mIsDragging = true
            }
        })
        seekBar.setTappable(false)
        seekBar.setDraggableStyle(1)
        // New bars start non-highlighted, with a transparent thumb and a grey tint or disabled
        // state.
        isHighlight(seekBar, false)
        return seekBar
    }

    companion object {
        private const val NAME = "MMSPlayerProgressBar"
        /**
         * Scale between the JavaScript fraction and the bar's integer progress.
         */
        private const val MAX_PROGRESS_VALUE = 1000

        // 视图尚未完成布局时的高度
        private const val NOT_INIT = 0
        /**
         * Alignment codes received from the alignment prop.
         */
        private const val ALIGN_TOP = 0
        private const val ALIGN_CENTER = 1
        private const val ALIGN_BOTTOM = 2
    }
}
