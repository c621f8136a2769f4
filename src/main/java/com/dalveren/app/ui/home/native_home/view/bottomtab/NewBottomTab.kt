/*
 * Bottom navigation tab view holding an icon, a pinned icon, a title, a badge and a Lottie icon,
 * all lateinit and required to be bound before use. setActive drives the visible state from the
 * tab data: it picks the selected, unselected or campaign icon, sets the title text and colour,
 * chooses between the Lottie and static icons, and then posts a pass that narrows the title.
 * Remote icons go through loadLocal with an action that runs only when loading fails, and that is
 * how a failed campaign icon falls back to the normal icon. The separate listener and fitter
 * classes read and change these public views.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.airbnb.lottie.LottieAnimationView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.model.bottomtab.AnimateData
import com.dalveren.app.ui.home.native_home.model.bottomtab.TabData
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ImageListener
import com.dalveren.core.imageloader.Priority
import com.dalveren.design.badgeview.BadgeView

open class NewBottomTab constructor(context: Context) : FrameLayout(context) {

    open lateinit var iconView: ImageView

    open lateinit var mPinnedIcon: ImageView

    open lateinit var titleView: TextView

    open lateinit var badgeView: BadgeView

    open lateinit var mGuideline: Guideline
    open lateinit var mLottieIcon: LottieAnimationView

    /**
     * Must be set before setActive, the posted title pass or PendingIconLoad runs, since each of
     * them dereferences it with `!!`.
     */
    var data: TabData? = null
    open var playedAnimationNum = 0
    private var active = false
    val isActive: Boolean
        get() = active

    // true from the pinned icon's show until its fade-out and the icon's fade-in have ended
    @JvmField
    var animating = false
    /**
     * When false, setActive always shows the static icon and keeps the Lottie view invisible.
     */
    var animationEnabled = true
    val animations = ArrayList<AnimateData>()

    // true while the campaign icon is shown instead of the Lottie icon
    var animationPending = false

    init {
        // Lets child views draw outside this tab's bounds.
        clipChildren = false
    }

    open var animText = ""
    /**
     * Maximum title length used by truncateTitle; longer names are cut to one character less than
     * this.
     */
    open var titleMaxChar = 17

    // Public, as in the generated subclasses: BottomTabLayout calls it to inflate a tab it builds.
    public override fun onFinishInflate() {
        super.onFinishInflate()
    }


    /**
     * Requires data to be non-null, and requires the chosen icon address to be non-null, or the
     * `!!` throws.
     */
    open fun setActive(isActive: Boolean) {
        active = isActive
        val tab = data!!
        val deviceStore = ShopeeApplication.get().component.deviceStore()
        val lang = deviceStore.localeTag
        var iconAddress = if (isActive) tab.getTabSelectedIcon() else tab.getTabIcon()

        // [CAMPAIGN]
        animationPending = false
        val campaignIcon = tab.getCampaignIcon()
        // Campaign icons apply only to the active tab, and a blank value counts as absent; an
        // inactive tab always loads its normal icon.
        if (!campaignIcon.isNullOrBlank() && isActive) {
            iconAddress = tab.getCampaignIcon()
            animationPending = true
            // If the campaign image fails to load, PendingIconLoad clears the flag and loads the
            // normal icon. On success the flag stays true until the next setActive.
            loadIcon(iconAddress!!, this.iconView, PendingIconLoad())
        } else {
            loadIcon(iconAddress!!, this.iconView)
        }

        // Color.parseColor throws IllegalArgumentException if the selected font colour is not a
        // valid colour string.
        val fontColor =
            if (isActive) Color.parseColor(tab.getFontSelectedColor()) else AppKitTools.getColor(R.color.black65)
        this.titleView.setTextColor(fontColor)
        this.titleView.text = if (isActive) tab.getTabName(lang) else tab.getTabUnselectedName(lang)

        // The Lottie view shows only for the active tab, and only when animation is enabled, a
        // composition is loaded and no campaign icon is pending. In every other case the static
        // icon shows and the Lottie view is INVISIBLE, so it still takes up layout space.
        if (animationEnabled && mLottieIcon.composition != null && !animationPending) {
            this.mLottieIcon.visibility = if (isActive) View.VISIBLE else View.INVISIBLE
            this.iconView.visibility = if (isActive) View.GONE else View.VISIBLE
        } else {
            this.mLottieIcon.visibility = View.INVISIBLE
            this.iconView.visibility = View.VISIBLE
        }

        // A non-blank animText replaces the active tab's title text.
        if (isActive && !animText.isBlank()) {
            titleView.text = animText
        }

        // Posted so it runs after layout, when measuredWidth is known. It always measures the
        // selected name, even while the unselected name is displayed.
        this.titleView.post(
            Runnable {
                val tf = this.titleView.paint
                val titleStr = this.data!!.getTabName(ShopeeApplication.get().component.deviceStore().localeTag)
                val titleWidth = tf.measureText(truncateTitle(titleStr ?: ""))
                if (titleWidth > 0 && titleWidth < this.titleView.measuredWidth) {
                    this.titleView.layoutParams.width = titleWidth.toInt()
                    this.titleView.requestLayout()
                }
            }
        )
    }

    /**
     * The action defaults to doing nothing; loadLocal runs it only when a remote load fails.
     */
    fun loadIcon(url: String, iv: ImageView, action: () -> Unit = EmptyAction) {
        loadImage(url, iv, action)
    }


    private fun loadImage(url: String, iv: ImageView, action: () -> Unit ) {
        if (url.startsWith("res://drawable")) {
            val key = "name"
            Uri.parse(url).getQueryParameter(key)?.let {
                AppKitTools.ensureResources()
                iv.setImageResource(
                    AppKitTools.resources.getIdentifier(
                        it, "drawable",
                        AppKitTools.context.packageName
                    )
                )
            }
        } else {
            loadLocal(iv, url, action)
        }
    }




    /**
     * Dims the title and icon to 65% opacity and tints both white; the icon tint uses
     * BlendModeColorFilterCompat on API 29 and above, and a PorterDuff filter below that.
     */
    open fun applyInactiveStyle() {
        titleView.alpha = 0.65f
        titleView.setTextColor(AppKitTools.getColor(R.color.white))
        iconView.alpha = 0.65f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            iconView.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    AppKitTools.getColor(R.color.white),
                    BlendModeCompat.SRC_ATOP
                )
        } else {
            iconView.setColorFilter(
                AppKitTools.getColor(R.color.white),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    open fun resetState() {

    }

    open fun isBadgeShown(): Boolean {
        return false
    }


    /**
     * The address is appended to a fixed file base URL. The request adds a listener whose only
     * effect is to post the action on failure.
     */
    private fun loadLocal(imageView: ImageView, address: String, action: () -> Unit) {
        val hashAddress = "http://cf.storefront.example/file/$address"
        val request = ImageLoaderFactory.imageLoader.with(context)
            .load(hashAddress)
        val listener = object : ImageListener<Drawable> {
            override fun onResourceReady(resource: Drawable) {
            }

            override fun onLoadFailed(exception: java.lang.Exception?) {
                // Posting the action puts it on this view's message queue rather than running it
                // inside the loader callback.
                post (action)
            }

        }
        request.addRequestListener(listener)
        // The current drawable serves as the error image, so a failed load keeps whatever the view
        // was already showing.
        request.error(imageView.drawable)

        // The width is effectively unbounded and the height is the view's current measured height,
        // which is 0 before the first layout.
        request.override(Integer.MAX_VALUE, imageView.measuredHeight)
        request.priority(Priority.IMMEDIATE)
        request.into(imageView)
    }

    /**
     * Example: with titleMaxChar 17, a 20-character name becomes its first 16 characters, while a
     * 17-character name is kept whole.
     */
    fun truncateTitle(s: String): String {
        return if (s.length > titleMaxChar) {
            s.substring(0, titleMaxChar - 1)
        } else {
            s
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Shared do-nothing action used as loadIcon's default.
     */
    object EmptyAction: () -> Unit {
        override fun invoke() {

        }
    }

    /**
     * An inner class, so it reads active and data when it runs rather than when the campaign load
     * starts.
     */
    private inner class PendingIconLoad: () -> Unit {

        override fun invoke() {
            animationPending = false
            // Throws if the icon chosen for the current state is null.
            loadIcon((if (active) data!!.getTabSelectedIcon() else data!!.getTabIcon())!!, iconView)
        }
    }
}
