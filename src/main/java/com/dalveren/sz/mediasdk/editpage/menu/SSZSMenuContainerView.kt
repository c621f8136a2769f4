/*
 * Builds the edit page's menu from the view model's menu list and routes menu clicks. Assigning
 * viewModel adds one bottom item per entry, except that id 7 fills in the music row. It then posts
 * MenuOverflowRelayout, sets the upload button text and registers LiveData observers. Clicks on
 * the bottom items and the music row go through dispatchMenuClick, which records the click, may
 * call the view model, and passes a click type number to callback. Each assignment appends items
 * and observers again and does not clear earlier ones.
 */
package com.dalveren.sz.mediasdk.editpage.menu

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.editpage.SSZEditPageViewModel
import com.dalveren.sz.mediasdk.editpage.entity.SSZMenuEntity
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import kotlin.jvm.internal.Ref
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

/**
 * The layout is inflated in init, so the non-null view fields are ready before viewModel is
 * assigned.
 */
class SSZSMenuContainerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    val bottomMenu: LinearLayout
    val topRightMenu: LinearLayout
    val closeButton: ImageView
    /**
     * The music fields stay null until an id 7 entry is found in a layout that has ll_music. Until
     * then, setMusicMenuContent does nothing.
     */
    var musicMenu: LinearLayout? = null

    var ivMusic: ImageView? = null
    var tvMusic: SSZMarqueeTextView? = null
    val compressButton: RobotoTextView
    /**
     * These are set only when the menu list holds ids 1, 10 or 100, and stay null otherwise.
     */
    @JvmField var soundMenuItem: BottomMenuItemView? = null
    @JvmField var voiceMenuItem: BottomMenuItemView? = null
    @JvmField var volumeMenuItem: BottomMenuItemView? = null
    val bottomView: View
    var callback: MenuCallback? = null
    var viewModel: SSZEditPageViewModel? = null
        set(viewModel) {
            field = viewModel
            val menuArray = viewModel?.menuArray
            // Holds the most recently added bottom menu item
            val lastMenuItem = Ref.ObjectRef<View>()
            // If no bottom item is added, for example because the list is null, empty or only
            // holds id 7, this stays null and no overflow task is posted.
            lastMenuItem.element = null
            if (menuArray != null) {
                for (entity in menuArray) {
                    // Id 7 never becomes a bottom item. It only shows and wires the existing music
                    // row, then skips to the next entry.
                    if (entity.id == 7) {
                        val layout = findViewById<LinearLayout>(R.id.ll_music)
                        musicMenu = layout
                        if (layout != null) {
                            layout.visibility = View.VISIBLE
                            layout.setOnClickListener(MenuEntityClickListener(this, entity))
                            ivMusic = layout.findViewById(R.id.iv_music)
                            val textView = layout.findViewById<SSZMarqueeTextView>(R.id.tv_music)
                            tvMusic = textView
                            // This is the default label until applyMusicMenuContent replaces it.
                            textView?.text = AppKitTools.getString(R.string.media_sdk_btn_name_add_music)
                        }
                        continue
                    }
                    val item = BottomMenuItemView(getContext())
                    // All items share one lastMenuItem reference.
                    item.setOnClickListener(MenuItemClickListener(entity, this, lastMenuItem))
                    item.setIconAndContent(entity.iconResId, entity.textResId)
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // MenuOverflowRelayout resets this margin to 0 for any item it moves.
                    params.leftMargin = MediaUtils.dpToPx(getContext(), 12)
                    item.layoutParams = params
                    item.isClickable = true
                    bottomMenu.addView(item)
                    // This is updated for every item, so the overflow task ends up posted on the
                    // last item added.
                    lastMenuItem.element = item
                    when (entity.id) {
                        1 -> soundMenuItem = item
                        10 -> voiceMenuItem = item
                        100 -> volumeMenuItem = item
                    }
                }
            }
            // Moves items that do not fit into the bottom menu once it has been laid out
            lastMenuItem.element?.postDelayed(MenuOverflowRelayout(this), 10L)
            val uploadBtnContent = viewModel?.uploadBtnContent
            // The !! needs a non-null viewModel with a non-null uploadBtnContent, otherwise it
            // throws NullPointerException. An empty string keeps the label from the layout.
            if (uploadBtnContent!!.isNotEmpty()) {
                compressButton.text = viewModel?.uploadBtnContent
            }
            viewModel?.reportMenuImpression()
            // The casts require the context to be a LifecycleOwner, otherwise they throw
            // ClassCastException.
            viewModel?.visibleState?.observe(getContext() as LifecycleOwner, ContainerVisibilityObserver<Int>(this))
            viewModel?.menuState?.observe(getContext() as LifecycleOwner, MenuStateObserver<SSZMenuEntity?>(this))
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.media_sdk_menu_container, this)
        bottomMenu = findViewById(R.id.ll_bottom_menu)
        bottomView = findViewById(R.id.bottom_view)
        topRightMenu = findViewById(R.id.ll_top_right_menu)
        closeButton = findViewById(R.id.iv_close)
        compressButton = findViewById(R.id.tv_compress)
        closeButton.setOnClickListener(ContainerItemClickListener11(this, 1000))
        compressButton.setOnClickListener(ContainerItemClickListener10(this, 1000))
    }


    /**
     * Without entity.text it shows the resource string, cut off with an end ellipsis and no fading
     * edge. With text it scrolls the text as a single-line marquee with fading edges.
     */
    private fun setMusicMenuContent(entity: SSZMenuEntity) {
        ivMusic?.setImageResource(entity.iconResId)
        tvMusic?.let {
            if (entity.text == null) {
                it.setHorizontalFadingEdgeEnabled(false)
                it.ellipsize = TextUtils.TruncateAt.END
                it.text = AppKitTools.getString(entity.textResId)
            } else {
                it.setHorizontalFadingEdgeEnabled(true)
                it.ellipsize = TextUtils.TruncateAt.MARQUEE
                it.setSingleLine(true)
                it.text = entity.text
            }
        }
    }

    companion object {
        // Handles a click on a menu entry and forwards the matching click type to the callback
        @JvmStatic
        fun dispatchMenuClick(view: SSZSMenuContainerView, entity: SSZMenuEntity) {
            // Tracking runs for every id, including ids with no branch below. Those ids (for
            // example 4) only get tracked.
            view.viewModel?.trackMenuClick(entity)
            // Menu ids are turned into callback click types. Most ids in 1 to 3 and 8 to 10 keep a
            // matching number, while 5 becomes 4, 6 becomes 5, 7 becomes 6 and 100 becomes 12.
            when (entity.id) {
                1 -> {
                    view.viewModel?.let {
                        // A true result from switchSoundMute shows the sound-off toast, and false
                        // shows the sound-on toast. The callback runs in both cases, and also when
                        // viewModel is null.
                        if (it.switchSoundMute()) {
                            ToastUtils.showToast(view.context, R.string.media_sdk_toast_soundoff)
                        } else {
                            ToastUtils.showToast(view.context, R.string.media_sdk_toast_soundopen)
                        }
                    }
                    view.callback?.onMenuClick(1)
                }
                2 -> view.callback?.onMenuClick(2)
                3 -> view.callback?.onMenuClick(3)
                5 -> view.callback?.onMenuClick(4)
                6 -> {
                    view.viewModel?.showTextPanel()
                    view.callback?.onMenuClick(5)
                }
                7 -> {
                    view.viewModel?.showMusicPanel()
                    view.callback?.onMenuClick(6)
                }
                8 -> view.callback?.onMenuClick(7)
                9 -> view.callback?.onMenuClick(8)
                10 -> {
                    view.viewModel?.showVoiceEffectPanelOrToast(view.context)
                    view.callback?.onMenuClick(9)
                }
                100 -> {
                    view.viewModel?.showVolumePanelOrToast(view.context)
                    view.callback?.onMenuClick(12)
                }
            }
        }

        @JvmStatic
        fun applyMusicMenuContent(view: SSZSMenuContainerView, entity: SSZMenuEntity) {
            view.setMusicMenuContent(entity)
        }
    }
}
