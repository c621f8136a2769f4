/*
 * Builds the notification folder header: it inflates the header layout into itself, finds its
 * child views, and adds one clickable row for each seller folder in NotiFolderRegistry. The
 * constructor registers this view as a listener on its private viewNotifier. The first
 * onFinishInflate inflates the layout and fires that notifier, so onViewChanged runs only after
 * the child views exist. Fields such as tracker, mEventBus, readAllCount and actionCategoryViewMap
 * are not declared here and come from ActionBoxHeaderAltView.
 */
package com.dalveren.app.ui.actionbox2.view.head

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderRegistry
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class NotiFolderHeaderView(context: Context?) :
        ActionBoxHeaderAltView(context), HasViews, OnViewChangedListener {
    var inflated = false
    private val viewNotifier = OnViewChangedNotifier()
    private fun init_() {
        // The global notifier is swapped for viewNotifier only for the registration and then
        // restored, so this view's listener is recorded on its own notifier and nowhere else.
        val previousNotifier: OnViewChangedNotifier? = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById(id)
    }

    override fun onFinishInflate() {
        // The flag stops a second inflate and a second round of view binding and row creation if
        // onFinishInflate is called again.
        if (!inflated) {
            inflated = true
            inflate(context, R.layout.action_box_header, this)
            // This must follow inflate, because onViewChanged looks up views that exist only after
            // the layout is added.
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        nofiFolderGroup = hasViews.internalFindViewById<LinearLayout>(R.id.noti_folder_group)
        nofiFolderLabel = hasViews.internalFindViewById<TextView>(R.id.noti_folder_label)
        mReadAll = hasViews.internalFindViewById<TextView>(R.id.read_all)
        mEmptyView = hasViews.internalFindViewById<View>(R.id.emptyView)
        emptyViewLabel = hasViews.internalFindViewById<TextView>(R.id.empty_label)
        emptyViewBtn = hasViews.internalFindViewById<Button>(R.id.empty_btn)

        // A read-all click is always tracked, but the event is sent only when readAllCount is
        // above zero, so a click with nothing unread is recorded and does nothing else.
        mReadAll?.setOnClickListener {
            tracker.trackReadAllClick(24)
            if (readAllCount > 0) {
                mEventBus.events().readAllNotifications.send()
            }
        }

        for (notiFolder in NotiFolderRegistry.sellerFolders) {
            val itemView = notiFolder.createItemView(context)
            // A folder that returns no item view is skipped completely: no row is added and no map
            // entry is made.
            if (itemView != null) {
                // Non-linkable folders are still added and mapped, only hidden with GONE.
                if (!notiFolder.isLinkable()) {
                    itemView.visibility = View.GONE
                }

                AppUtils.setOnClickListenerWithDebounce(itemView, HeadCategoryClickListener(
                        itemView, notiFolder, this), 350)
                nofiFolderGroup.addView(itemView, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT))
                // Entries are keyed by folder type, so a second folder of the same type replaces
                // the earlier map entry while both rows stay in the group.
                actionCategoryViewMap[notiFolder.getType()] = itemView
            }
        }

        nofiFolderLabel.setText(R.string.sp_noti_seller_shopee_updates)
        emptyViewLabel.setText(R.string.sp_label_no_shopee_update_yet)
        emptyViewBtn.visibility = View.GONE
    }

    init {
        init_()
    }
}
