/*
 * Lays out a horizontal, centered countdown of three blocks (hours, minutes, seconds), each a time
 * view followed by a suffix view, and runs it on a main-thread coroutine. start posts a runnable
 * that cancels any running countdown, resets the ViewUpdater and collects ticks from
 * CountdownTickSource. Each tick goes through updateDisplay, which builds the blocks from the
 * templates on its first call and then hands each block's value to the ViewUpdater. A tick of 0
 * sends a CountdownEndEvent. Detaching cancels the run, and the next attach restarts it from
 * initTime.
 */
package com.dalveren.coundownview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.facebook.react.uimanager.events.EventDispatcher
import com.dalveren.ar.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

open class DigitalTimerView(context: Context) : LinearLayout(context) {

    /**
     * Patterns for the item views; a subclass may change their layout and params in its own init,
     * which runs before the blocks are first built.
     */
    protected var templates: ItemPair?

    open class ItemPair(
        var subTimeItem: ItemView,
        var suffixItem: ItemView
    ) {
        // Inflates rootLayoutRes once, at construction, with no parent; a later change to
        // rootLayoutRes affects only ItemViews built afterwards from this one.
        open class ItemView(
            context: Context?,
            var rootLayoutRes: Int,
            var layoutParams: ViewGroup.LayoutParams?
        ) {
            val view: View = View.inflate(context, rootLayoutRes, null)

            init {
                if (layoutParams == null) {
                    layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )
                }
                view.layoutParams = layoutParams
            }
        }
    }

    /**
     * Copies a template's layout and params into a new ItemView, so each block gets its own
     * freshly inflated view; without a template it uses the platform's single-text list item
     * layout.
     */
    open class SubTimeItemView : ItemPair.ItemView {
        constructor(
            context: Context?,
            item: ItemPair.ItemView
        ) : super(
            context,
            rootLayoutRes = item.rootLayoutRes,
            layoutParams = item.layoutParams
        )

        constructor(context: Context?) : super(context, rootLayoutRes = android.R.layout.simple_list_item_1, layoutParams = null)
    }

    class SuffixItemView : ItemPair.ItemView {
        constructor(
            context: Context?,
            item: ItemPair.ItemView
        ) : super(
            context,
            rootLayoutRes = item.rootLayoutRes,
            layoutParams = item.layoutParams
        )

        constructor(context: Context?) : super(context, rootLayoutRes = android.R.layout.simple_list_item_1, layoutParams = null)
    }

    companion object {
        const val ZERO = 0
    }

    /**
     * One pair per block in the order hours, minutes, seconds, built only on the first
     * updateDisplay.
     */
    var itemPairs: MutableList<ItemPair> = mutableListOf()

    var countdownJob: Job? = null

    /**
     * Must be set before the first updateDisplay to receive the bind calls.
     */
    var viewUpdater: ViewUpdater? = null

    var eventDispatcher: EventDispatcher? = null

    // Whether a suffix view is added after the last (seconds) block
    var shouldShowLastSuffix: Boolean = false

    /**
     * Created on first use, one per view: Main dispatcher, a SupervisorJob so a failed run does
     * not cancel the scope, and a handler that ignores every exception.
     */
    private val coroutineScope by lazy { CoroutineScopeFactory() }
    private val tickSource = CountdownTickSource()
    var initialized = false

    private object CoroutineScopeFactory : Function0<CoroutineScope> {
        override fun invoke(): CoroutineScope =
            CoroutineScope(
                SupervisorJob() +
                    Dispatchers.Main +
                    CoroutineExceptionHandler { _, _ -> }
            )
    }

    /**
     * onReset comes before each run and on detach; the bind calls come once per block as it is
     * built, with positions 0 to 2; onDigitsChanged gets each block's view, numeric value,
     * zero-padded text and position on every tick.
     */
    interface ViewUpdater {
        fun onReset()
        fun onTimeViewBound(view: View?, position: Int)
        fun onSuffixBound(view: View?, position: Int)
        fun onDigitsChanged(view: View?, time: Int, value: String?, position: Int)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        templates = ItemPair(
            SubTimeItemView(context),
            SuffixItemView(context)
        )
    }

    /**
     * Runs on the main thread via post and replaces any earlier job, so only one countdown job is
     * held; clearing pendingStart stops later attaches from restarting unless the view was
     * detached.
     */
    private inner class StartTimerRunnable(private val time: Long) : Runnable {
        override fun run() {
            countdownJob?.cancel()
            viewUpdater?.onReset()
            countdownJob = coroutineScope.launch {
                if (isActive) {
                    tickSource.createCoroutine(time).collect(TickCollector())
                }
            }
            pendingStart = false
        }

        private inner class TickCollector : FlowCollector<Long> {
            override suspend fun emit(value: Long) {
                updateDisplay(value, false)
                if (value == 0L) {
                    // The end event carries this view's id.
                    eventDispatcher?.dispatchEvent(CountdownEndEvent(id))
                }
            }
        }
    }

    /**
     * True until a start runnable has run, so the first attach starts a countdown from initTime.
     */
    private var pendingStart = true
    private var wasDetached = false

    /**
     * Last time given to start or setTime, in milliseconds; -1 until one of them is called.
     */
    internal var initTime: Long = -1

    fun start(time: Long) {
        initTime = time
        post(StartTimerRunnable(time))
    }

    fun updateDisplay(
        time: Long,
        skipDigitsUpdate: Boolean
    ) {
        if (!initialized) {
            initialized = true
            // Time views are bound before they are added and suffixes after. shouldShowLastSuffix
            // is read only here, so changing it later has no effect.
            removeAllViews()

            itemPairs = mutableListOf()
            for (i in 0..2) {
                itemPairs.add(
                    ItemPair(
                        SubTimeItemView(
                            context,
                            templates!!.subTimeItem
                        ),
                        SuffixItemView(
                            context,
                            templates!!.suffixItem
                        )
                    )
                )
                viewUpdater?.onTimeViewBound(itemPairs[i].subTimeItem.view, i)
                addView(itemPairs[i].subTimeItem.view)

                // Suffixes always follow hours and minutes, and follow seconds only when
                // shouldShowLastSuffix is set.
                if (i != 2 || shouldShowLastSuffix) {
                    val suffixView = itemPairs[i].suffixItem.view
                    addView(suffixView)
                    viewUpdater?.onSuffixBound(suffixView, i)
                }
            }
        }

        // Milliseconds are floored to whole seconds, hours are not capped, and minutes and seconds
        // stay 0 to 59. For example, 3,725,000 ms gives 1, 2 and 5, padded to "01", "02" and "05".
        // Hours of 100 or more stay three characters.
        val timeInfo = if (time <= 0) {
            TimeInfo()
        } else {
            val totalSeconds = time / 1000
            TimeInfo(
                totalSeconds / 60 / 60,
                totalSeconds / 60 % 60,
                totalSeconds % 60
            )
        }
        val timeList = listOf(
            timeInfo.hours.toInt(),
            timeInfo.minutes.toInt(),
            timeInfo.seconds.toInt()
        )
        val textList = listOf(
            (
                "" + timeInfo.hours
                )
                .let { if (it.length == 1) "0$it" else it },
            (
                "" + timeInfo.minutes
                )
                .let { if (it.length == 1) "0$it" else it },
            (
                "" + timeInfo.seconds
                )
                .let { if (it.length == 1) "0$it" else it }
        )

        if (skipDigitsUpdate) {
            return
        }
        // Stops at whichever of itemPairs and textList is shorter.
        for (j in itemPairs.indices) {
            if (j >= itemPairs.size || j >= textList.size) {
                break
            }
            val view = itemPairs[j].subTimeItem.view
            val timeValue = timeList[j]
            val text = textList[j]
            viewUpdater?.onDigitsChanged(view, timeValue, text, j)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts after any detach, or starts when no start runnable has run yet, in both cases
        // from initTime rather than from the time that was left.
        if (wasDetached || pendingStart) {
            start(initTime)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops ticks while detached; wasDetached makes the next attach restart
        // the countdown.
        countdownJob?.cancel()
        viewUpdater?.onReset()
        wasDetached = true
    }
}
