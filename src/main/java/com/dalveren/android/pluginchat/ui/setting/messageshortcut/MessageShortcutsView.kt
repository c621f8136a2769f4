/*
 * Shows the message shortcut setting: an on/off option, the list of shortcuts, and a footer with
 * the shortcut limit. Building the view injects its fields through the hosting activity's
 * component, binds the presenter, points it at this view, registers the presenter's event handler
 * and starts loading the shortcuts. Results come back later through updateShortcuts. Toggling the
 * option and deleting a shortcut both go out as quick-reply requests, and their outcomes also
 * arrive through the bus.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractorTask
import com.dalveren.android.pluginchat.domain.interactor.base.DelayedEmitterTask
import com.dalveren.android.pluginchat.domain.interactor.base.EmitterInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.MessageShortcutInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.SetChatQuickReplyInteractor
import com.dalveren.android.pluginchat.helper.ChatNavigator
import com.dalveren.android.pluginchat.ui.base.ItemBinder
import com.dalveren.android.pluginchat.ui.base.ItemListAdapter
import com.dalveren.android.pluginchat.ui.common.CommonTabPresenter
import com.dalveren.android.pluginchat.ui.common.SettingTwoLineItemView
import com.dalveren.android.pluginchat.ui.dialog.OnDialogItemClickListener
import com.dalveren.android.pluginchat.wrapper.ConfigWrapper
import com.dalveren.plugins.chatinterface.messageshortcut.PositionedString
import org.androidannotations.api.BackgroundExecutor

class MessageShortcutsView(context: Context) : LinearLayout(context) {

    interface ViewInjector {
        fun inject(view: MessageShortcutsView)
    }

    companion object {
        @JvmField val DELETE_OPTIONS: Array<CharSequence> = arrayOf(
            AppKitTools.getString(R.string.sp_label_delete)
        )
    }

    lateinit var actionBar: CommonTabPresenter
    lateinit var chatWrapper: ConfigWrapper
    lateinit var navigator: ChatNavigator
    lateinit var pageController: ItemBinder
    lateinit var presenter: MessageShortcutListPresenter
    /**
     * Holds the last list applied while enabled; the delete check reads it.
     */
    var shortcuts: List<PositionedString> = ArrayList()
    @JvmField var enabled = false
    lateinit var divider: View
    /**
     * -1 means no shortcut is selected, and deleteDialogListener then sends nothing.
     */
    @JvmField var selectedPosition: Int = -1

    private lateinit var listView: ListView
    private lateinit var optionItem: SettingTwoLineItemView
    private lateinit var infoText: TextView
    private lateinit var adapter: ShortcutAdapter

    /**
     * Injection must come first, because pageController, presenter and the other lateinit fields
     * are read below and would throw if unset. The context must be a ComponentProvider whose
     * component implements ViewInjector.
     */
    init {
        (context as ComponentProvider).component.let {
            (it as ViewInjector).inject(this)
        }

        val root = LayoutInflater.from(context)
            .inflate(R.layout.cpl_message_shortcut_layout, this, false)
        addView(root)

        // Each required view that is missing from the layout throws with its resource name at
        // once.
        divider = root.findViewById<View>(R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.divider))
        optionItem = root.findViewById<SettingTwoLineItemView>(R.id.message_shortcut_option)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.message_shortcut_option))
        infoText = root.findViewById<TextView>(R.id.msg_shortcut_info)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.msg_shortcut_info))
        listView = root.findViewById<ListView>(R.id.msg_shortcut_list)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.msg_shortcut_list))
        listView.onItemClickListener = ShortcutItemClickListener(this)
        listView.onItemLongClickListener = ShortcutLongClickListener(this)

        // The presenter must point at this view before its event handler registers, since the bus
        // listeners write through presenter.item.
        pageController.bind(presenter)
        presenter.item = this
        presenter.eventBus.register()

        adapter = ShortcutAdapter()
        (infoText.parent as ViewGroup).removeView(infoText)
        infoText.layoutParams = AbsListView.LayoutParams(
            AbsListView.LayoutParams.WRAP_CONTENT,
            AbsListView.LayoutParams.WRAP_CONTENT
        )
        // The footer is added before the adapter is set, the order that older ListView versions
        // require.
        listView.addFooterView(infoText)
        listView.adapter = adapter

        // Loads the shortcuts: at once on the first run, otherwise delayed and only once per pending id
        val interactor = presenter.chatInteractor
        val data: EmitterInteractor.InteractorParams = MessageShortcutInteractor.ShortcutRequest
        // Example: on a fresh interactor runImmediately is true, so delay is 0 and the task goes
        // straight to the background executor. The flag is then cleared, so a later build of this
        // view uses data.delay.
        val delay = if (interactor.runImmediately) 0 else data.delay
        interactor.runImmediately = false
        val task = BaseInteractorTask(interactor, data, data.id, 0L, data.payload)
        // If delayEnabled is false, even a nonzero delay goes straight to the executor.
        if (data.delayEnabled && delay > 0) {
            val pending = EmitterInteractor.pendingData
            // The pending map keyed by id removes duplicates: while a request with the same id
            // waits, building the view again posts nothing. The post waits data.delay; the
            // computed delay only chooses the branch.
            if (pending[data.id] == null) {
                pending[data.id] = data
                AppThreads.getInstance().handler.postDelayed(DelayedEmitterTask(data, task), data.delay.toLong())
            }
        } else {
            BackgroundExecutor.execute(task)
        }
    }

    /**
     * Called with server data from the bus listeners. The click listener is removed around the
     * isChecked assignment and then put back, so setting the state here never runs
     * toggleClickListener.
     */
    fun updateShortcuts(enabled: Boolean, shortcuts: List<PositionedString>) {
        this.enabled = enabled
        optionItem.setOnClickListener(null)
        optionItem.isChecked = enabled
        optionItem.setOnClickListener(toggleClickListener)

        // The limit text is refreshed on every update, whether or not the list is shown.
        infoText.text =
            AppKitTools.getFormattedString(
                R.string.sp_message_shortcut_limit_X,
                chatWrapper.getChatShortcutCount().toString()
            )

        if (enabled) {
            this.shortcuts = shortcuts
            infoText.visibility = View.VISIBLE
            listView.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
            adapter.items = shortcuts
            adapter.notifyDataSetChanged()
        } else {
            infoText.visibility = View.GONE
            listView.visibility = View.GONE
            divider.visibility = View.GONE
        }
    }

    private val toggleClickListener = OnClickListener {
        presenter.let {
            // Sends type 3 with the option's checked state as read at click time. Progress stays
            // visible until the quick-reply listener hides it.
            it.interactor.execute(
                SetChatQuickReplyInteractor.SetQuickReplyParams(
                    3,
                    optionItem.isChecked
                )
            )
            it.item!!.actionBar.showProgress()
        }
    }

    @JvmField val deleteDialogListener = OnDialogItemClickListener { dialog, _, position, _ ->
        if (position == 0 && shortcuts.isNotEmpty() && selectedPosition >= 0) {
            presenter.interactor.execute(
                SetChatQuickReplyInteractor.SetQuickReplyParams(
                    2,
                    position = selectedPosition
                )
            )
        }
        dialog.dismiss()
    }

    class ShortcutAdapter : ItemListAdapter<PositionedString>()
}
