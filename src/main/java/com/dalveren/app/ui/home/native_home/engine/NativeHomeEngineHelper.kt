/*
 * Configures a TangramEngine for the native home page when constructed. The init block registers
 * the binary virtual view templates and event processors for event types 0, 1, 4 and 6. It also
 * registers the image loader adapter, the cell dispatcher and a bus handler for home tab
 * visibility changes. The three public processor lists reach the event processors through this
 * helper. The companion holds shared lookup tables from component type keys to cell instances and
 * to bean classes.
 */
package com.dalveren.app.ui.home.native_home.engine

import com.dalveren.app.ui.home.native_home.cell.virtualview.BMSBannerCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.CategoryCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.CutlineCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.DailyDiscoveryCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.DailyDiscoveryHeaderCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.DealNearbyCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.DigitalProductCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.EarlyLifeCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.FeaturedCollectionCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.FeedSectionHeaderCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell2
import com.dalveren.app.ui.home.native_home.cell.virtualview.GroupBuyCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.ShopeeFoodCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.ShopeeLiveCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.ShopeeMallCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.SkinnyBannerCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.TopProductCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.TrendingSearchCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.VirtualViewCell
import com.dalveren.app.ui.home.native_home.engine.delegate.FeedSectionHeaderDelegate
import com.dalveren.app.ui.home.native_home.engine.delegate.FeedSectionHeaderEventProcessor
import com.dalveren.app.ui.home.native_home.template.TemplateRegistry
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.support.CellSupport
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.IBean
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import unnamed.NativeHomeEventProcessor

class NativeHomeEngineHelper(engine: TangramEngine) {

    /**
     * Built from the same engine as this helper and used in init for the tab visibility bus
     * handler and the event type 1 processor.
     */
    private val feedSectionHeaderDelegate: FeedSectionHeaderDelegate =
        FeedSectionHeaderDelegate(engine)

    private val engine: TangramEngine = engine

    // 获取VafContext，它是整个virtualview框架的服务的入口
    private val vafContext: VafContext = engine.getService(VafContext::class.java)

    /**
     * These start empty and nothing in this class adds to them; they are public so code holding
     * this helper can fill and read them.
     */
    val nativeProcessors: MutableList<IEventProcessor> = ArrayList()
    val dslProcessors: MutableList<IEventProcessor> = ArrayList()

    val cellProcessors: MutableList<IEventProcessor> = ArrayList()

    companion object {
        const val EVENT_NAME = "event"

        // Holds only EVENT_NAME.
        val eventNames: List<String> = listOf(EVENT_NAME)

        // One cell instance per component type key, created once in the companion and shared by
        // every helper instance.
        val cellMap: Map<String, VirtualViewCell> = mapOf(
            "deal_nearby" to DealNearbyCell(),
            "group_buy" to GroupBuyCell(),
            "cutline" to CutlineCell(),
            "top_product" to TopProductCell(),
            "category" to CategoryCell(),
            "shopee_food" to ShopeeFoodCell(),
            "digital_product" to DigitalProductCell(),
            "shopee_mall" to ShopeeMallCell(),
            // 国家代码为编译期常量
            "food_order_status" to if ("AR" == "VN") FoodOrderStatusCell() else FoodOrderStatusCell2(),
            "collection" to FeaturedCollectionCell(),
            "live_streaming" to ShopeeLiveCell(),
            "trending_search" to TrendingSearchCell(),
            "skinny_banner" to SkinnyBannerCell(),
            "daily_discovery_tabs" to DailyDiscoveryHeaderCell(),
            "daily_discovery" to DailyDiscoveryCell(),
            "early_life_zone" to EarlyLifeCell(),
            "bms_banner" to BMSBannerCell(),
            "feed_section_header" to FeedSectionHeaderCell(),
        )

        // Empty, so the bean registration loop in init registers nothing.
        val beanClassMap: Map<String, Class<out IBean>> = emptyMap()
    }

    /**
     * Runs after all property initializers above, which it depends on: vafContext, engine and
     * feedSectionHeaderDelegate must already be set.
     */
    init {
        // 可以在此处完成模板的注册
        TemplateRegistry.templatesByName.values.forEach {
            (it.data as? ByteArray)?.let { data -> engine.registerVirtualViewTemplate(it.templateKey, data) }
        }

        // 初始化 VirtualView 框架所需的服务
        vafContext.eventManager.register(0, NativeHomeEventProcessor(0, this))
        // Processors are keyed by event type. Type 0 goes to nativeProcessors (then opens the
        // view's action), 4 to cellProcessors and 6 to dslProcessors; type 1 is the feed section
        // header registered below.
        vafContext.eventManager.register(4, NativeHomeEventProcessor(1, this))
        vafContext.eventManager
            .register(6, NativeHomeEventProcessor(2, this))
        vafContext.imageLoaderAdapter = ImageLoaderAdapter()

        // Routes the engine's cell handling through VirtualViewCellDispatcher.
        this.engine.register(
            CellSupport::class.java, VirtualViewCellDispatcher()
        )

        for ((key, value) in beanClassMap) {
            vafContext.beanManager.register(key, value)
        }

        // Builds a handler for the "onHomeTabVisibilityChanged" event that targets the delegate's
        // method of the same name; it is registered with the bus service of the delegate's engine.
        val wrapper = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged", null, feedSectionHeaderDelegate, "onHomeTabVisibilityChanged"
        )
        feedSectionHeaderDelegate.engine.getService(BusSupport::class.java).register(wrapper)
        feedSectionHeaderDelegate.vafContext.eventManager
            .register(1, FeedSectionHeaderEventProcessor(feedSectionHeaderDelegate))
    }
}
