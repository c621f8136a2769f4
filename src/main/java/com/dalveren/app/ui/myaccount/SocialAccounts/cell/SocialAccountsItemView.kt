/*
 * Renders one social account row with an icon, a title and an action button whose label follows
 * link state. bindData reads a SocialAccountCell to choose visibility, button label, title text
 * and listener. Button taps go to an ActionClickListener built with this view. Property setters
 * write to child views, so the layout must be inflated before they are assigned.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts.cell

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.myaccount.SocialAccounts.SocialAccountCell
import com.dalveren.ar.R

class SocialAccountsItemView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs, 0) {

    /**
     * The setter updates the ImageView first and then stores the value. The initial 0 is stored
     * directly without running the setter.
     */
    var iconResId: Int = 0
        set(value) {
            findViewById<ImageView>(R.id.ivIcon).setImageResource(value)
            field = value
        }

    var title: String? = ""
        set(value) {
            findViewById<TextView>(R.id.tvTitle).text = value
            field = value
        }

    /**
     * NONE clears the button text but leaves the button in place; LINK and UNLINK use string
     * resources.
     */
    var actionStatus: ActionStatus = ActionStatus.NONE
        set(status) {
            findViewById<TextView>(R.id.btnAction).text =
                when (status) {
                    ActionStatus.NONE -> ""
                    ActionStatus.LINK -> AppKitTools.getString(R.string.sp_link)
                    ActionStatus.UNLINK -> AppKitTools.getString(R.string.sp_unlink)
                }

            field = status
        }

    /**
     * Replaced on each supported bind. An unsupported bind leaves the previous listener in place.
     */
    var actionListener: ActionListener? = null

    init {
        View.inflate(context, R.layout.social_accounts_item_view, this)
        orientation = VERTICAL
        setBackgroundResource(R.drawable.read_bg_with_highlight_new)
        // Icon and title may be given as XML attributes
        AppUtils.injectAttr(this, com.dalveren.app.R.styleable.SocialAccountItem, attrs, AttrInjector(this))

        // Property initializers skip the setters, so these lines push the current icon and title
        // into the inflated views, whether defaults or values injected from attributes.
        findViewById<ImageView>(R.id.ivIcon).setImageResource(iconResId)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.btnAction).setOnClickListener(
            ActionClickListener(this))
    }

    /**
     * Unsupported cells hide the row and return early, leaving label, title and listener
     * unchanged. Linked cells show UNLINK only when canUnlink is true, and NONE otherwise. They
     * prefer the linked name to the plain title, so a null or empty name falls back to getTitle().
     * Unlinked cells show LINK, with the title formatted into sp_link_branch_account.
     */
    fun bindData(dataHandler: SocialAccountCell) {
        if (!dataHandler.isSupported()) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        if (dataHandler.isLoggedIn()) {
            actionStatus =
                if (dataHandler.canUnlink()) {
                    ActionStatus.UNLINK
                } else {
                    ActionStatus.NONE
                }

            title = if (!TextUtils.isEmpty(dataHandler.getLinkedName())) {
                dataHandler.getLinkedName()
            } else {
                dataHandler.getTitle()
            }
        } else {
            actionStatus = ActionStatus.LINK
            title = AppKitTools.getFormattedString(R.string.sp_link_branch_account, dataHandler.getTitle())
        }

        // Set last, after the text reflects the new state.
        actionListener = dataHandler.getListener()
    }

    enum class ActionStatus {
        NONE,
        LINK,
        UNLINK,
    }

    interface ActionListener {
        fun onUnlink()
        fun onLink()
    }
}
