/*
 * Exposes a RatioLayout as the native view of a virtual-view container, building its children from
 * JSON data and setting its orientation and truncate option from attributes. The string
 * setAttribute keeps truncateType and truncateOptions as raw text, and onParseValueFinished turns
 * them into a TruncateOption for the layout. setData replaces the layout's children with
 * containers fetched from the container service by each item's type. SpvhContainerBuilder creates
 * one view per build call.
 */
package com.dalveren.marketplacecomponents.view.spvhcontainer

import android.text.TextUtils
import android.widget.LinearLayout
import com.libra.c
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewCache
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.marketplacecomponents.logger.Logger2
import com.dalveren.marketplacecomponents.view.spvhcontainer.RatioLayout.TruncateOption
import com.dalveren.marketplacecomponents.view.spvhcontainer.RatioLayout.TruncateOption.MinWidthOption
import com.dalveren.marketplacecomponents.view.spvhcontainer.RatioLayout.TruncateOption.RatioOption
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SpvhContainerView(context: VafContext, cache: ViewCache) :
    NativeViewBase(context, cache) {
    /**
     * Built with the context's view-construction context and handed to the base class as __mNative
     * in init.
     */
    private val layout =
        RatioLayout(context.forViewConstruction())

    /**
     * Resolved from the string loader in init and matched in the string setAttribute.
     */
    private val truncateTypeId: Int
    private val truncateOptionsId: Int

    /**
     * Raw attribute text, empty until the string setAttribute sets it; onParseValueFinished parses
     * it.
     */
    private var truncateType: String = ""
    private var truncateOptions: String = ""

    init {
        truncateTypeId = context.stringLoader.getStringId("truncateType")
        truncateOptionsId = context.stringLoader.getStringId("truncateOptions")

        __mNative = layout
    }

    override fun onParseValueFinished() {
        super.onParseValueFinished()

        //  parse options
        val optionWrapper = truncateOptions.split(";")
        val options = mutableMapOf<String, String>()

        // Splits entries like "minWidth:40" into key and value. Entries without exactly one colon
        // are dropped, and a repeated key keeps its last value.
        optionWrapper.forEach {
            val keyValue = it.split(":")
            if (keyValue.size == 2) {
                options[keyValue[0]] = keyValue[1]
            }
        }

        //  calculate the truncateOption
        var truncateOption: TruncateOption? = null
        // Only "hide" and "ratio" produce an option. For example, truncateType "ratio" with
        // truncateOptions "ratio:1,2" yields RatioOption([1, 2]), and "hide" with "minWidth:40"
        // yields a MinWidthOption built from c.a(40).
        when(truncateType) {
            "hide" -> {
                // A missing or non-integer minWidth leaves the option null.
                val minWidth = options["minWidth"]?.toIntOrNull()
                if (minWidth != null) {
                    truncateOption = MinWidthOption(c.a(minWidth))

                }
            }
            "ratio" -> {
                val optionRatios = options["ratio"]
                if (optionRatios != null) {
                    // Every comma-separated entry must be an integer. "1, 2" gives [1, 2], but a
                    // non-numeric or empty entry means no option is set.
                    val ratios = optionRatios.split(",").map { it.trim().toIntOrNull() }
                    if (ratios.none { it == null }) {
                        truncateOption = RatioOption(ratios.filterNotNull().toTypedArray())
                    }
                }
            }
            else -> {
                truncateOption = null
            }
        }

        // A null result never reaches the layout, so an option set by an earlier parse stays in
        // effect.
        if (truncateOption != null) {
            layout.setTruncateOption(truncateOption)
        }
    }

    override fun setAttribute(attrId: Int, value: Int): Boolean {
        // Base attributes take precedence; only ids the base rejects are handled here.
        return when (super.setAttribute(attrId, value)) {
            true -> true
            else -> {
                when (attrId) {
                    // orientation attribute id
                    -1439500848 -> {
                        // 0 means vertical and 1 horizontal; any other value is reported as
                        // unhandled.
                        when (value) {
                            0 -> layout.orientation = LinearLayout.VERTICAL
                            1 -> layout.orientation = LinearLayout.HORIZONTAL
                            else -> return false
                        }

                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun setData(data: Any) {
        super.setData(data)

        // Accepts either an object holding the array under this view's data tag or the array
        // itself.
        val dataArray = when (data) {
            is JSONObject -> { data.optJSONArray(getDataTag()) }
            else -> data
        }

        // Anything else, including a missing array, returns before the children are cleared, so
        // the existing children stay.
        if (dataArray !is JSONArray) {
            return
        }

        val size = dataArray.length()

        // Children are rebuilt from scratch on every accepted data set.
        layout.removeAllViews()

        val containerService = mContext.containerService

        // Each item is handled on its own: a failure is logged and the loop moves on to the next
        // item.
        for (i in 0 until size) {
            try {
                // Throws JSONException for an item that is not an object, which the catch below
                // logs.
                val itemData = dataArray.getJSONObject(i)
                val itemType = itemData.optString("type")
                if (!TextUtils.isEmpty(itemType)) {
                    val view = containerService.getContainer(itemType)
                    if (view != null) {
                        // The container is cast to IContainer to reach its virtual view. Its data
                        // is set before its layout params are read and copied.
                        val child = (view as IContainer).virtualView
                        child.setVData(itemData)
                        val layoutParams = child.comLayoutParams

                        //  implement layout
                        val lp = LinearLayout.LayoutParams(layoutParams.mLayoutWidth, layoutParams.mLayoutHeight)
                        lp.leftMargin = layoutParams.mLayoutMarginLeft
                        lp.topMargin = layoutParams.mLayoutMarginTop
                        lp.rightMargin = layoutParams.mLayoutMarginRight
                        lp.bottomMargin = layoutParams.mLayoutMarginBottom

                        layout.addView(view, lp)

                        // ready runs only after the view has been added to the layout.
                        child.ready()

                        // Exposure event type 1 is emitted only for children that support it.
                        if (child.supportExposure()) {
                            // exposure event
                            mContext.eventManager.emitEvent(
                                1,
                                EventData.obtainData(mContext, child)
                            )
                        }

                    } else {
                        Logger2.logError("FEATURE_COMPONENTS", "create view failed")
                    }
                } else {
                    Logger2.logError("FEATURE_COMPONENTS", "get type failed")
                }
            } catch (ex: JSONException) {
                Logger2.logError("FEATURE_COMPONENTS", "get json object failed:$ex")
            }
        }
    }

    override fun setAttribute(attrId: Int, stringValue: String): Boolean {
        return when (super.setAttribute(attrId, stringValue)) {
            true -> true
            else -> {
                when (attrId) {
                    // orientation attribute id
                    -1439500848 -> {
                        // Orientation given as a string is stored in mViewCache with 0 rather than
                        // applied here.
                        mViewCache.put(this, attrId, stringValue, 0)
                        true
                    }
                    truncateTypeId -> {
                        // When c.b accepts the value it goes to mViewCache with 2; otherwise it is
                        // kept as the raw truncate type.
                        if (c.b(stringValue)) {
                            mViewCache.put(this, attrId, stringValue, 2)
                        } else {
                            truncateType = stringValue
                        }
                        true
                    }
                    truncateOptionsId -> {
                        // Same split as truncateType, but the kept text is parsed later as the
                        // option list.
                        if (c.b(stringValue)) {
                            mViewCache.put(this, attrId, stringValue, 2)
                        } else {
                            truncateOptions = stringValue
                        }
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }

    /**
     * Reports this view as a container to the virtual-view framework.
     */
    override fun isContainer(): Boolean {
        return true
    }

    class SpvhContainerBuilder : ViewBase.IBuilder {
        /**
         * Returns a new SpvhContainerView on each call.
         */
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase {
            return SpvhContainerView(context, viewCache)
        }
    }
}
