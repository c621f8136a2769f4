/*
 * Connects template attributes to a PromotionLabel. The setters collect the text, secondary text,
 * label type, font size and primary color into nullable fields. When parsing ends,
 * onParseValueFinished chooses a PromotionLabel.LabelType variant from the labelType string, fills
 * in defaults for any missing values and passes the result to setLabelType. The country code for
 * group-buy labels comes from a MarketplaceViewHolder service. That service is looked up only the
 * first time a group-buy label is built. Both background hooks are empty, so background calls do
 * nothing on this view.
 */
package com.dalveren.marketplacecomponents.view.promotionlabel

import android.graphics.Color
import com.libra.c
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewCache
import com.dalveren.marketplacecomponents.view.MarketplaceViewHolder

class PromotionLabelView(context: VafContext, cache: ViewCache) : NativeViewBase(context, cache) {

    private val labelView: PromotionLabel = PromotionLabel(context.forViewConstruction())

    /**
     * Kotlin's lazy caches the result even when it is null, so a missing service is looked up only
     * once and every group-buy label then gets a null countryCode.
     */
    private val lazyMarketplaceView by lazy { LazyMarketplaceViewInit(context).init() }

    private val secondaryTextKey = context.stringLoader.getStringId("secondaryText")
    private val labelTypeKey = context.stringLoader.getStringId("labelType")
    private val primaryColorKey = context.stringLoader.getStringId("primaryColor")

    init {
        __mNative = labelView
    }

    /**
     * Null means the value was never set, and onParseValueFinished then uses the defaults: empty
     * text, a font size of 10f and a fixed color.
     */
    private var labelType: String? = null
    private var text: String? = null
    private var secondaryText: String? = null
    private var fontSize: Float? = null
    private var primaryColor: Int? = null

    override fun onParseValueFinished() {
        super.onParseValueFinished()
        // Compared with the LabelTypes strings, and any other value, including null, produces an
        // outline label.
        when(labelType) {
            LabelTypes.SPLIT -> {
                // The primary text goes on the left and secondaryText on the right.
                val labelTypeValue = PromotionLabel.LabelType.SplitLabel(
                    leftLabel = text ?: "",
                    rightLabel = secondaryText ?: "",
                    textSize = fontSize ?: 10f,
                )
                labelView.setLabelType(labelTypeValue)
            }
            LabelTypes.BUYER_GROUP -> {
                val labelTypeValue = PromotionLabel.LabelType.BuyerGroupLabel(
                    label = text ?: "",
                    countryCode = lazyMarketplaceView?.getRegion(),
                    textSize = fontSize ?: 10f,
                )
                labelView.setLabelType(labelTypeValue)
            }
            LabelTypes.TICKET -> {
                val labelTypeValue = PromotionLabel.LabelType.TicketLabel(
                    label = text ?: "",
                    textSize = fontSize ?: 10f,
                )
                labelView.setLabelType(labelTypeValue)
            }
            else -> {
                // The fixed color is used when primaryColor is null, either because it was never
                // set or because its string failed to parse.
                val labelTypeValue = PromotionLabel.LabelType.OutlineLabel(
                    label = text ?: "",
                    color = primaryColor ?: Color.parseColor("#EE4D2D"),
                    textSize = fontSize ?: 10f,
                )
                labelView.setLabelType(labelTypeValue)
            }
        }
    }

    override fun setAttribute(key: Int, value: String?): Boolean {
        // The text and fontSize keys are matched as literal ids, while the other keys use ids
        // looked up when the view is created.
        when(key) {
            // string id of "text"
            3556653 -> {
                when {
                    c.b(value) -> mViewCache.put(
                        this,
                        key,
                        value,
                        2
                    )
                    else -> {
                        text = value
                    }
                }
                return true
            }
            // string id of "fontSize"
            -1003668786 -> {
                // A value for which c.b is true is cached, and any other string is dropped; the
                // font size is otherwise set only through the Float overloads.
                when {
                    c.b(value) -> mViewCache.put(
                        this,
                        key,
                        value,
                        1
                    )
                }
                return true
            }
            secondaryTextKey -> {
                when {
                    c.b(value) -> mViewCache.put(
                        this,
                        key,
                        value,
                        2
                    )
                    else -> {
                        secondaryText = value
                    }
                }
                return true
            }
            labelTypeKey -> {
                when {
                    c.b(value) -> mViewCache.put(
                        this,
                        key,
                        value,
                        2
                    )
                    else -> {
                        labelType = value
                    }
                }
                return true
            }
            primaryColorKey -> {
                when {
                    c.b(value) -> mViewCache.put(
                        this,
                        key,
                        value,
                        2
                    )
                    else -> {
                        // parseColor throws on a malformed string, and runCatching turns that into
                        // null so the default color is used.
                        primaryColor = runCatching { Color.parseColor(value) }.getOrNull()
                    }
                }
                return true
            }
            else -> return super.setAttribute(key, value)
        }
    }

    /**
     * These values are what labelType must equal exactly for each variant to be chosen.
     */
    object LabelTypes {
        const val TICKET = "VOUCHER_LABEL"
        const val SPLIT = "INSTALMENT_LABEL"
        const val BUYER_GROUP =  "GROUP_BUY_LABEL"
    }

    override fun setAttribute(key: Int, value: Int): Boolean {
        when(key) {
            primaryColorKey -> {
                // An Int is taken as a color value directly, without any parsing.
                primaryColor = value
                return true
            }
            else -> return super.setAttribute(key, value)
        }
    }

    override fun setAttribute(key: Int, value: Float): Boolean {
        when(key) {
            -1003668786 -> {
                fontSize = value
                return true
            }
            else -> return super.setAttribute(key, value)
        }
    }

    override fun setRPAttribute(key: Int, value: Float): Boolean {
        when(key) {
            -1003668786 -> {
                // An RP font size is passed through c.c before it is stored.
                fontSize = c.c(value).toFloat()
                return true
            }
            else -> return super.setRPAttribute(key, value)
        }
    }

    /**
     * Both background hooks are overridden with empty bodies, so calls to them have no effect on
     * this view.
     */
    override fun setBackground(key: Int) {
    }

    override fun setBackgroundColor(key: Int) {
    }

    /**
     * Every build call returns a new, separate label view.
     */
    class PromotionLabelViewBuilder: ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase {
            return PromotionLabelView(context, viewCache)
        }
    }

    /**
     * Finds the region provider among the context's services and returns null when the host
     * registered none.
     */
    private inner class LazyMarketplaceViewInit(private val context: VafContext) {

        fun init(): MarketplaceViewHolder? {
            return context.getService(MarketplaceViewHolder::class.java)
        }
    }

}
