/*
 * Runs a paged tutorial whose slides are supplied through the component the context provides, and
 * whose colors come from specs returned by a module looked up in the Intercom registry at
 * construction. Construction passes this view to injectSlides, then loads the module under its key
 * if it is not yet loaded and calls it for the specs. The inner adapter creates one item view per
 * slide and shows that view's button only on the last page. It also hides the outer nextButton on
 * the last page and shows it on every other page.
 */
package com.dalveren.app.ui.tutorial

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.ui.view.CirclePageIndicator
import com.dalveren.app.util.RtlUtils
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.intercom.Intercom
import com.dalveren.intercom.error.ModuleNotFoundException
import com.dalveren.intercomprotocol.TutorialSpecs
import com.dalveren.intercomprotocol.TutorialSpecsParams

open class TutorialView(context: Context) : FrameLayout(context) {
    lateinit var viewPager: ViewPager
    lateinit var adapter: TutorialPagerAdapter
    lateinit var nextButton: CirclePageIndicator
    @JvmField
    var specs: TutorialSpecs? = null

    init {
        ((context as ValueProvider<*>).get() as TutorialComponent).injectSlides(this)
        try {
            val params = TutorialSpecsParams(getContext())
            val registry = Intercom.INSTANCE
            // Load the tutorial module on first use, then ask it for the tutorial specs
            val module = synchronized(registry) {
                synchronized(registry) {
                    val loadedModules = Intercom.loadedModules
                    // The module loads only when no entry exists for the key, so later views reuse
                    // the entry stored here.
                    if (loadedModules["TutorialModule"] == null) {
                        loadedModules["TutorialModule"] = registry.loadModule("TutorialModule")
                    }
                }
                // The lookup reads Intercom.modules, not the loadedModules map filled above, and a
                // missing entry throws an exception that the catch below absorbs.
                Intercom.modules["TutorialModule"] ?: throw ModuleNotFoundException()
            }
            specs = module.call("getTutorialSpecs", params) as TutorialSpecs
        } catch (th: Throwable) {
            Logger.d(th)
        }
    }

    class TutorialSlide {
        @JvmField
        var image: Int = 0
    }

    open inner class TutorialPagerAdapter : PagerAdapter(), ViewPager.OnPageChangeListener {
        @JvmField
        var slides: MutableList<TutorialSlide> = ArrayList()

        // In right-to-left layouts the last page is shown at position 0
        fun isLastPage(position: Int): Boolean {
            if (RtlUtils.isRightToLeft) {
                // With three slides, the last page is position 0 in right-to-left layouts and
                // position 2 otherwise.
                if (position == 0) {
                    return true
                }
            } else if (position == slides.size - 1) {
                return true
            }
            return false
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return slides.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val tutorialSlide = slides[position]
            val tutorialItemViewImpl = TutorialItemViewImpl(container.context)
            tutorialItemViewImpl.onFinishInflate()
            tutorialItemViewImpl.setImage(tutorialSlide.image)
            if (isLastPage(position)) {
                // Zero is View.VISIBLE, and the button colors from specs apply only on this page.
                tutorialItemViewImpl.button.setVisibility(0)
                val tutorialSpecs = this@TutorialView.specs
                if (tutorialSpecs != null) {
                    val btnTextColor = tutorialSpecs.btnTextColor
                    if (btnTextColor != null) {
                        tutorialItemViewImpl.setBtnTextColor(btnTextColor)
                    }
                    val btnBgColor = this@TutorialView.specs!!.btnBgColor
                    if (btnBgColor != null) {
                        tutorialItemViewImpl.setBtnBackground(btnBgColor)
                    }
                }
            }
            // A slide keeps the primary color unless specs exist and carry a non-null bgColor.
            var backgroundColor = AppKitTools.getColor(R.color.primary)
            val tutorialSpecs2 = this@TutorialView.specs
            if (tutorialSpecs2 != null) {
                val bgColor = tutorialSpecs2.bgColor
                if (bgColor != null) {
                    backgroundColor = bgColor
                }
            }
            tutorialItemViewImpl.setBackgroundColor(backgroundColor)
            container.addView(tutorialItemViewImpl)
            // The view itself serves as the page key, which isViewFromObject matches by identity
            // and destroyItem casts back to a View.
            return tutorialItemViewImpl
        }

        override fun onPageSelected(position: Int) {
            if (isLastPage(position)) {
                // Four is View.INVISIBLE, which keeps the button's layout space. nextButton is
                // lateinit, so it must be assigned before any page is selected.
                this@TutorialView.nextButton.setVisibility(4)
            } else {
                this@TutorialView.nextButton.setVisibility(0)
            }
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
    }
}
