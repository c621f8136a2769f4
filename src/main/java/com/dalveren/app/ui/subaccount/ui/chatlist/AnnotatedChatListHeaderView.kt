/*
 * Binds the chat list header to sa_cl_action_bar_layout and wires its controls. It uses the same
 * notifier swap as the filter view, so onFinishInflate triggers onViewChanged once the layout
 * exists. Tapping the header container opens a status popup that is built on the first tap and
 * reused afterwards. The popup's two options share one StatusOptionClickListener and carry their
 * status constant as the view tag. Each tap also moves the tick drawable to the row for
 * currentStatus. onViewChanged also enables layout animations and sends action-button taps to
 * AgentListClickListener.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.util.RtlUtils
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class AnnotatedChatListHeaderView(context: Context) : ChatListHeaderView(context), HasViews, OnViewChangedListener {
    private var inflated = false
    private val viewHelper = OnViewChangedNotifier()
    init {
        // Registration goes to the current global notifier, so this view's notifier is installed
        // only for the call and the previous one is put back.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View?> internalFindViewById(id: Int): T {
        return findViewById(id)
    }

    override fun onViewChanged(viewFinder: HasViews) {
        titleView = viewFinder.internalFindViewById(R.id.title_text)
        statusText = viewFinder.internalFindViewById(R.id.status_text)
        statusArrow = viewFinder.internalFindViewById(R.id.status_arrow)
        homeButton = viewFinder.internalFindViewById(R.id.home_btn)
        val headerContainer: View? = viewFinder.internalFindViewById(R.id.header_container)
        if (homeButton != null) {
            homeButton.setOnClickListener(object :
                    View.OnClickListener {
                // The context must be an Activity; otherwise the cast throws.
                override fun onClick(view: View) {
                    (context as Activity).onBackPressed()
                }
            })
        }
        if (headerContainer != null) {
            headerContainer.setOnClickListener(object :
                    View.OnClickListener {
                override fun onClick(view: View) {
                    // The popup and its status rows are created once and kept in statusPopup and
                    // statusViews, so later taps only show it again.
                    if (statusPopup == null) {
                        val popupView = LayoutInflater.from(context).inflate(R.layout.sa_cl_status_selector, null as ViewGroup?) as ViewGroup
                        statusPopup = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        statusPopup?.isFocusable = true
                        statusPopup?.isOutsideTouchable = true
                        val clickHandler = StatusOptionClickListener(this@AnnotatedChatListHeaderView)
                        val view2 = popupView.findViewById<View>(R.id.status_online_click_handle)
                        view2.setOnClickListener(clickHandler)
                        // StatusOptionClickListener reads this tag as the chosen status, so it
                        // must be one of the status string constants.
                        view2.tag = ChatListHeaderView.STATUS_ONLINE
                        val view3 = popupView.findViewById<View>(R.id.status_hangup_click_handle)
                        view3.setOnClickListener(clickHandler)
                        view3.tag = ChatListHeaderView.STATUS_OFFLINE
                        // i starts at 1, so the first put maps STATUSES[0], STATUS_ONLINE, to
                        // status_online. After the increment, the second put maps STATUSES[1],
                        // STATUS_OFFLINE, to status_hangup. STATUS_AWAY gets no row.
                        var i = 0 + 1
                        statusViews.put(ChatListHeaderView.STATUSES[i - 1], popupView.findViewById(R.id.status_online))
                        i++
                        statusViews.put(ChatListHeaderView.STATUSES[i - 1], popupView.findViewById(R.id.status_hangup))
                        statusPopup?.setOnDismissListener(PopupDismissListener(this@AnnotatedChatListHeaderView))
                    }
                    // A tap while the popup is already showing skips tracking and reopening, but
                    // the tick refresh below still runs.
                    if (statusPopup?.isShowing == false) {
                        SubaccountTrackingHelper.trackAgentStatusDropdown(currentStatus, "expand")
                        statusPopup?.showAsDropDown(statusText, 0, 0)
                        statusArrow.animate().rotationX(180f)
                    }
                    // Each row keeps only its left drawable, index 0, which removes any earlier
                    // tick before the current one is added.
                    statusViews.values.forEach { view ->
                        view.setCompoundDrawables(view.compoundDrawables[0], null, null, null)
                    }
                    // If currentStatus has no row, as with STATUS_AWAY, the ?. skips the whole
                    // statement including its argument. So the !! only runs when the row exists.
                    statusViews.get(currentStatus)?.setCompoundDrawablesWithIntrinsicBounds(statusViews.get(currentStatus)!!.compoundDrawables[0], null, AppKitTools.getDrawable(R.drawable.ic_status_tick), null)
                }
            })
        }
        RtlUtils.mirrorImages(homeButton)
        setLayoutTransition(LayoutTransition())
        // enableTransitionType is called on the container's existing LayoutTransition, so
        // status_container must already have one.
        val viewById = findCachedView(R.id.status_container) as LinearLayout
        viewById.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        val imageButton = findCachedView(R.id.action_button) as ImageButton
        imageButton.setOnClickListener(AgentListClickListener(this))
    }

    public override fun onFinishInflate() {
        if (!inflated) {
            // The flag stops a repeated onFinishInflate from inflating a second copy of the
            // layout.
            inflated = true
            FrameLayout.inflate(context, R.layout.sa_cl_action_bar_layout, this)
            viewHelper.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }
}
