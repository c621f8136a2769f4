/*
 * Renders a placeholder cell for a deleted chat message, styled by who deleted it. The deletedByMe
 * flag is fixed at construction, and the constructor registers this view with its own notifier.
 * The first onFinishInflate call inflates the layout and fires that notifier. onViewChanged then
 * sets the orientation and padding and picks the icon, text colour, alpha and string for the
 * chosen case. bind reads nothing from the message, so the cell looks the same for every message
 * with the same flag.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ChatDeletedMessageView : LinearLayout, HasViews, OnViewChangedListener, Bindable<Any?> {

    /**
     * Read only in onViewChanged, so it must be set before the notifier fires.
     */
    private val isDeletedByMe: Boolean
    private val viewNotifier = OnViewChangedNotifier()
    private var inflated: Boolean = false

    constructor(context: Context, deletedByMe: Boolean) : super(context, null) {
        this.isDeletedByMe = deletedByMe
        // Register with this view's own notifier, then restore the previous one
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        // Registration goes to the current notifier, so it runs while this view's notifier is
        // swapped in.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    private var viewCache: HashMap<Int, View>? = null

    fun getChildView(id: Int): View? {
        var viewCache = this.viewCache
        if (viewCache == null) {
            viewCache = HashMap()
            this.viewCache = viewCache
        }
        viewCache[id]?.let { return it }
        val view = findViewById<View>(id)
        viewCache[id] = view
        return view
    }

    override fun bind(data: Any?) {
        // Only checks the type; null or any other type throws, and a ChatMessage changes nothing
        // on screen.
        data as ChatMessage
    }

    public override fun onFinishInflate() {
        if (!inflated) {
            // Guard so the layout is inflated and the notifier fired at most once.
            inflated = true
            LinearLayout.inflate(context, R.layout.chat_deleted_item_layout, this)
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Horizontal and vertical padding come from ScreenSize, so every deleted cell uses the
        // shared spacing.
        val paddingSideHor = ScreenSize.horizontalPadding
        val paddingVert = ScreenSize.verticalPadding
        setPadding(paddingSideHor, paddingVert, paddingSideHor, paddingVert)
      
        // For example, deletedByMe = true gives the light blocked icon and white text at half
        // alpha with the by-me string; false gives the normal icon and black26 text at full alpha
        // with the by-other string.
        if (isDeletedByMe) {
            (getChildView(R.id.iv_blocked) as ImageView).setImageResource(R.drawable.ic_blocked_light)
            (getChildView(R.id.chat_text) as TextView).alpha = 0.5f
            (getChildView(R.id.chat_text) as TextView).setTextColor(Color.WHITE)
            (getChildView(R.id.chat_text) as TextView).text = AppKitTools.getString(R.string.sp_delete_message_by_me)
        } else {
            (getChildView(R.id.iv_blocked) as ImageView).setImageResource(R.drawable.ic_blocked)
            (getChildView(R.id.chat_text) as TextView).alpha = 1f
            (getChildView(R.id.chat_text) as TextView).setTextColor(AppKitTools.getColor(R.color.black26))
            (getChildView(R.id.chat_text) as TextView).text = AppKitTools.getString(R.string.sp_delete_message_by_other)
        }
    }

    override fun <T : View?> internalFindViewById(id: Int): T? {
        return findViewById(id) as T?
    }

}
