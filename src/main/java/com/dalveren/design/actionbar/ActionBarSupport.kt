package com.dalveren.design.actionbar

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property of ActionBarView: setting a new value redraws the bar. invalidate is the value the
 * property falls back to when it is reset.
 */
class ActionBarProperty<T>(
    initValue: T,
    val invalidate: T,
    private val selfReference: ActionBarView
) : ReadWriteProperty<Any?, T> {
    private var value: T = initValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value == value) {
            return
        }
        this.value = value
        selfReference.renderState()
    }
}

/**
 * Hands home-button clicks to the listener set with setOnClickHomeButton.
 */
internal class HomeButtonClickHandler(private val actionBarView: ActionBarView) : (View) -> Unit {
    override fun invoke(view: View) {
        actionBarView.homeButtonListener?.invoke(view)
    }
}

internal class HomeButtonClickListener(private val handler: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        handler(view)
    }
}

internal class TextActionClickListener(
    private val action: ActionBarView.Action.TextAction
) : View.OnClickListener {
    override fun onClick(view: View) {
        action.onClickListener(view)
    }
}
