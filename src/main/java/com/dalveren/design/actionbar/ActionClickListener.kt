/*
 * Forwards clicks on a drawable action's button to that action's onClickListener lambda.
 */
package com.dalveren.design.actionbar

import android.view.View

internal class ActionClickListener(
    private val action: ActionBarView.Action.DrawableAction
) : View.OnClickListener {

    override fun onClick(view: View) {
        action.onClickListener(view)
    }

}
