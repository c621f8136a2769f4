/*
 * Once a holder's text wraps to two or more lines, sets the adapter's flag and calls update2Lines
 * once.
 */
package com.dalveren.app.ui.home.native_home.cell

class TwoLineUpdateRunnable(
    private val adapter: HorizontalRecyclerView.ViewHolderAdapter,
    private val holder: HorizontalRecyclerView.ViewHolder
) : Runnable {

    override fun run() {
        if (holder.textView.lineCount >= 2 && !adapter.update2Line) {
            adapter.update2Line = true
            adapter.update2Lines()
        }
    }

}
