/*
 * Builds a floating action menu whose main button expands into two titled buttons, with icon size
 * and padding scaled from the screen width. The init block pads the menu above the tab bar, then
 * adds and styles each button through setupButton; DelayedClickListener wraps click handlers so
 * they run after a short delay.
 */
package com.dalveren.app.ui.view

import android.content.Context
import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.design.fab.FloatingActionButton
import com.dalveren.design.fab.FloatingActionsMenu

class AddPostMenu(context: Context) : FloatingActionsMenu(context, null, 0) {
    private val screenWidth: Int = AppKitTools.getScreenWidth()
    private val tabBarHeight: Int = AppKitTools.getDimensionPixelSize(R.dimen.home_navi_tab_view_height)
    private val iconSizeRatio = 0.18133333f
    private val paddingRatio = 0.037333332f
    val addStoryButton = FloatingActionButton(context)
    val createPostButton = FloatingActionButton(context)
    var pendingClick: Runnable? = null

    init {
        val padding = screenWidth * paddingRatio
        // Example: on a 1080 px wide screen the padding is about 40.3, so the right padding is 40
        // and the bottom padding is the tab bar height plus 40, keeping the menu clear of the tab
        // bar.
        setPadding(0, 0, padding.toInt(), (tabBarHeight + padding).toInt())

        setupButton(mainButton, R.drawable.ic_add_new_post, 0)

        addButton(addStoryButton)
        addButton(createPostButton)

        setupButton(addStoryButton, R.drawable.ic_add_story, R.string.sp_label_feed_add_story)
        setupButton(createPostButton, R.drawable.ic_create_post, R.string.sp_label_feed_create_post)
    }

    // a label resource of 0 means the button has no title
    fun setupButton(button: FloatingActionButton, iconRes: Int, labelRes: Int) {

        // The main button passes 0 here, so it gets no title; a blank string is skipped the same
        // way.
        val label = if (labelRes == 0) null else AppKitTools.getString(labelRes)

        button.setSize((iconSizeRatio * screenWidth).toInt())
        button.setIcon(iconRes)
        if (!label.isNullOrBlank()) {
            button.setTitle(label)
        }
    }

    inner class DelayedClickListener(private val callback: OnClickListener) : OnClickListener {

        override fun onClick(view: View) {
            // All wrappers share pendingClick, so a click on any wrapped button cancels one still
            // waiting, and within 300 ms only the last click runs.
            removeCallbacks(pendingClick)
            pendingClick = Runnable { callback.onClick(view) }
            postDelayed(pendingClick, 300)

        }

    }

}
