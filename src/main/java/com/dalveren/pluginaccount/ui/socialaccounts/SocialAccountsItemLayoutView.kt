/*
 * Shows one social account row: an icon, a title, and an action button whose text reads link,
 * unlink or nothing. bindHandler maps a handler's availability, linked state and unlinkable state
 * onto these. Clicks on the action button go to SocialAccountsClickListener with this view, which
 * holds the current actionListener. Child views are looked up once and then cached by id.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.pluginaccount.injectAttr

class SocialAccountsItemLayoutView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Each setter writes to its child view before storing the value, so the layout must already be
     * inflated when a setter runs.
     */
    var iconResId = 0
        set(iconResId) {
            (findCachedView(R.id.ivIcon) as ImageView).setImageResource(iconResId)
            field = iconResId
        }
    var title: String? = ""
        set(title) {
            val titleView = findCachedView(R.id.tvTitle) as TextView
            titleView.text = title
            field = title
        }
    /**
     * NONE leaves the button with empty text, which is how a linked row that cannot be unlinked
     * shows no action.
     */
    var actionStatus: ActionStatus = ActionStatus.NONE
        set(actionStatus) {
            val actionView = findCachedView(R.id.btnAction) as TextView
            val text: String? = when (actionStatus) {
                ActionStatus.LINK -> AppKitTools.string(R.string.pluginaccount_link)
                ActionStatus.UNLINK -> AppKitTools.string(R.string.pluginaccount_unlink)
                else -> ""
            }
            actionView.text = text
            field = actionStatus
        }
    var actionListener: ActionListener? = null
    fun bindHandler(dataHandler: AccountItemHandler) {
        // An unavailable handler hides the row and leaves the previous status, title and listener
        // in place.
        if (!dataHandler.isAvailable) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        if (dataHandler.isLinked) {
            // A linked row shows the display name when it is non-empty, else the plain label. An
            // unlinked row gets a link prompt formatted with the label.
            actionStatus = if (dataHandler.isUnlinkable()) ActionStatus.UNLINK else ActionStatus.NONE
            title = if (!TextUtils.isEmpty(dataHandler.displayName)) dataHandler.displayName else dataHandler.label
        } else {
            actionStatus = ActionStatus.LINK
            title = AppKitTools.formatString(R.string.pluginaccount_link_branch_account, dataHandler.label)
        }
        actionListener = dataHandler.actionListener
    }

    /**
     * Creates the cache on first use; a found view is stored so later calls skip findViewById,
     * while a missing one is looked up again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    enum class ActionStatus {
        NONE, LINK, UNLINK
    }

    interface ActionListener {
        fun onUnlink()
        fun onLink()
    }

    init {
        // Inflation must come first, because the title and icon setters inside injectAttr write to
        // the inflated child views.
        inflate(context, R.layout.pa_social_accounts_item_view, this)
        orientation = VERTICAL
        setBackgroundResource(R.drawable.pa_read_bg_with_highlight_new)
        injectAttr(com.dalveren.pluginaccount.R.styleable.SocialAccountItem, attrs) {
            val array = this
            // Attribute index 1 is the title and index 0 is the icon resource, defaulting to an
            // empty string and 0.
            title = array.getString(1) ?: ""
            iconResId = array.getResourceId(0, 0)
        }
        (findCachedView(R.id.ivIcon) as ImageView).setImageResource(iconResId)
        (findCachedView(R.id.tvTitle) as TextView).text = title
        ((findCachedView(R.id.btnAction)) as TextView).setOnClickListener(SocialAccountsClickListener(this))
    }
}
