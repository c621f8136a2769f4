/*
 * Connects template attributes to a GradientBarView. The setter overloads either store raw values
 * in private fields or hand them to mViewCache, and nothing reaches the native view at that point.
 * Once parsing ends, onParseValueFinished clamps the radius and the progress, parses the color
 * strings against the view's patterns and copies everything into the native view. It then calls
 * invalidate so the bar redraws. The order is always the same: the setters run first and the
 * native view is updated only in onParseValueFinished.
 */
package com.dalveren.marketplacecomponents.view.progressbar

import android.graphics.Color
import com.libra.c
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewCache

class GradientProgressView(context: VafContext, cache: ViewCache) : NativeViewBase(context, cache) {

    /**
     * These raw strings stay unparsed until onParseValueFinished checks them, so an invalid string
     * never throws inside a setter.
     */
    private var gradientColors: String?= null
    private var backgroundColor: String ?= null
    private var progress: Float = 0f
    private var borderRadius: Float = 0f;

    /**
     * Created eagerly because init has to install it as __mNative.
     */
    private val nativeView: GradientBarView = GradientBarView(context.forViewConstruction())

    /**
     * Ids are resolved once for each instance and compared with the key passed to every setter.
     */
    private val gradientKey = context.stringLoader.getStringId("gradient")
    private val backgroundKey = context.stringLoader.getStringId("background")
    private val progressKey = context.stringLoader.getStringId("progress")
    private val borderRadiusKey = context.stringLoader.getStringId("borderRadius")

    init {
        __mNative = nativeView
    }

    override fun onParseValueFinished() {
        super.onParseValueFinished()
        nativeView.apply {
            // A negative radius becomes 0, and any other value passes through unchanged.
            cornerRadius = if (this@GradientProgressView.borderRadius < 0) 0f else this@GradientProgressView.borderRadius
            // Only these array indexes receive the radius, and the other entries keep their
            // earlier values, which are zero at first.
            leftCornerRadii[0] = cornerRadius
            leftCornerRadii[1] = cornerRadius
            leftCornerRadii[6] = cornerRadius
            leftCornerRadii[7] = cornerRadius

            rightCornerRadii[2] = cornerRadius
            rightCornerRadii[3] = cornerRadius
            rightCornerRadii[4] = cornerRadius
            rightCornerRadii[5] = cornerRadius

            // The progress is clamped to the range 0 to 100: for example, -5 becomes 0 and 150
            // becomes 100.
            progressPercent = if (this@GradientProgressView.progress < 0f) 0f
                else if(this@GradientProgressView.progress > 100) 100f
                else this@GradientProgressView.progress
            // Pushes the current colors even when the string below is null or matches neither
            // pattern.
            updateGradient()

            // Inside apply, unqualified names refer to nativeView, so gradientColors and
            // backgroundColor here mean the native view's Int fields. The outer String fields need
            // this@GradientProgressView. A string that matches neither pattern is ignored and the
            // previous colors stay.
            this@GradientProgressView.gradientColors?.let {
                when {
                    this@GradientProgressView.nativeView.singleColorPattern.matches(it) -> {
                        // A single color goes into both ends, so the gradient is drawn as one flat
                        // color.
                        gradientColors[0] = Color.parseColor(it.trim())
                        gradientColors[1] = Color.parseColor(it.trim())
                        updateGradient()
                    }
                    this@GradientProgressView.nativeView.gradientPattern.matches(it) -> {
                        // The pattern has already guaranteed exactly one comma, so the split gives
                        // exactly two parts.
                        val colors = it.split(",")
                        gradientColors[0] = Color.parseColor(colors[0].trim())
                        gradientColors[1] = Color.parseColor(colors[1].trim())
                        updateGradient()
                    }
                }
            }

            // Only the single-color format is accepted for the background, and any other string
            // keeps the previous background color.
            this@GradientProgressView.backgroundColor?.let {
                when {
                    this@GradientProgressView.nativeView.singleColorPattern.matches(it) -> {
                        backgroundColor = Color.parseColor(it)
                    }
                }
            }

            // Schedules onDraw so the bar shows the new values.
            invalidate()
        }
    }

    /**
     * For the gradient and background keys, a value for which c.b is true goes to mViewCache, and
     * any other value is stored for onParseValueFinished. String values for progress and
     * borderRadius always go to the cache. Returning true marks the key as handled, and unknown
     * keys go to the base class.
     */
    override fun setAttribute(key: Int, value: String?): Boolean {
        when {
            key == gradientKey -> {
                when {
                    c.b(value) -> mViewCache.put(this, key, value, 2)
                    else -> {
                        gradientColors = value
                    }
                }
                return true
            }
            key == backgroundKey -> {
                when {
                    c.b(value) -> mViewCache.put(this, key, value, 2)
                    else -> {
                        backgroundColor = value
                    }
                }
                return true
            }
            key == progressKey -> {
                mViewCache.put(this, key, value, 1)
                return true
            }
            key == borderRadiusKey -> {
                mViewCache.put(this, key, value, 1)
                return true
            }
            else -> return super.setAttribute(key, value)
        }
    }

    /**
     * Sets borderRadius through c.c, and the Int value is widened to Float first.
     */
    override fun setRPAttribute(key: Int, value: Int): Boolean {
        return when {
            key == borderRadiusKey -> {
                borderRadius = c.c(value.toFloat()).toFloat()
                true
            }
            else -> super.setRPAttribute(key, value)
        }
    }

    override fun setRPAttribute(key: Int, value: Float): Boolean {
        return when {
            key == borderRadiusKey -> {
                borderRadius = c.c(value).toFloat()
                true
            }
            else -> super.setRPAttribute(key, value)
        }
    }

    /**
     * Progress is stored raw here and is clamped later, while borderRadius goes through c.a.
     */
    override fun setAttribute(key: Int, value: Float): Boolean {
        return when {
            key == progressKey -> {
                this@GradientProgressView.progress = value
                true
            }
            key == borderRadiusKey -> {
                borderRadius = c.a(value).toFloat()
                true
            }
            else -> super.setAttribute(key, value)
        }
    }

    override fun setAttribute(key: Int, value: Int): Boolean {
        return when {
            key == progressKey -> {
                this@GradientProgressView.progress = value.toFloat()
                true
            }
            key == borderRadiusKey -> {
                borderRadius = c.a(value).toFloat()
                true
            }
            else -> super.setAttribute(key, value)
        }
    }

    /**
     * Every build call returns a new, separate view bound to the given context and cache.
     */
    class GradientProgressViewBuilder: ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase {
            return GradientProgressView(context, viewCache)
        }
    }
}
