/*
 * Holds two lookup tables for the native home screen, both built once when the class is
 * initialized; no method here changes them afterwards. The first table maps each template name to
 * a TemplateDataItem. Each item carries that same name, a 32-character hex string, a true flag and
 * a static field from another class. The second table maps a home section name to group index 0
 * and an ordered list of template names. A caller resolves a section through templateGroups, then
 * resolves each listed name through templatesByName. There are no methods, so callers read the
 * public maps directly.
 */
package com.dalveren.app.ui.home.native_home.template;

import com.dalveren.app.ui.home.native_home.template.base.TemplateDataItem;
import com.dalveren.app.ui.home.native_home.template2.BinaryTemplate;
import com.dalveren.app.ui.home.native_home.template2.BmsBannerBinder;
import com.dalveren.app.ui.home.native_home.template2.BmsBannerItemBinder;
import com.dalveren.app.ui.home.native_home.template2.ByteBlobOne;
import com.dalveren.app.ui.home.native_home.template2.ByteBlobThree;
import com.dalveren.app.ui.home.native_home.template2.ByteBlobTwo;
import com.dalveren.app.ui.home.native_home.template2.CategoryBinder;
import com.dalveren.app.ui.home.native_home.template2.CategoryItemBinder;
import com.dalveren.app.ui.home.native_home.template2.CutlineBinder;
import com.dalveren.app.ui.home.native_home.template2.DailyDiscoveryBinder;
import com.dalveren.app.ui.home.native_home.template2.DailyDiscoveryListBinder;
import com.dalveren.app.ui.home.native_home.template2.DailyDiscoveryLoadMoreBinder;
import com.dalveren.app.ui.home.native_home.template2.DailyDiscoveryTabItemBinder;
import com.dalveren.app.ui.home.native_home.template2.DdLabelDiscFlagBinder;
import com.dalveren.app.ui.home.native_home.template2.DdLabelImgBinder;
import com.dalveren.app.ui.home.native_home.template2.DdLabelTextBinder;
import com.dalveren.app.ui.home.native_home.template2.DdPlaceholderItemBinder;
import com.dalveren.app.ui.home.native_home.template2.DealNearbyBannerItemBinder;
import com.dalveren.app.ui.home.native_home.template2.DealNearbyBinder;
import com.dalveren.app.ui.home.native_home.template2.DealNearbyItemBinder;
import com.dalveren.app.ui.home.native_home.template2.DigitalProductBannerBinder;
import com.dalveren.app.ui.home.native_home.template2.DigitalProductBinder;
import com.dalveren.app.ui.home.native_home.template2.DigitalProductIconItemBinder;
import com.dalveren.app.ui.home.native_home.template2.DigitalProductIconMoreBinder;
import com.dalveren.app.ui.home.native_home.template2.DigitalProductQuickMoreBinder;
import com.dalveren.app.ui.home.native_home.template2.EarlyLifeZoneBinder;
import com.dalveren.app.ui.home.native_home.template2.EncodedTemplateData;
import com.dalveren.app.ui.home.native_home.template2.FeaturedCollectionCardBinder;
import com.dalveren.app.ui.home.native_home.template2.FeaturedCollectionsItemBinder;
import com.dalveren.app.ui.home.native_home.template2.FeaturedCollectionsMoreBinder;
import com.dalveren.app.ui.home.native_home.template2.FoodOrderStatusBinder;
import com.dalveren.app.ui.home.native_home.template2.FoodOrderStatusItem2Binder;
import com.dalveren.app.ui.home.native_home.template2.FoodOrderStatusItemBinder;
import com.dalveren.app.ui.home.native_home.template2.GroupBuyBinder;
import com.dalveren.app.ui.home.native_home.template2.GroupBuyItemBinder;
import com.dalveren.app.ui.home.native_home.template2.HomeTemplateBlobCollection;
import com.dalveren.app.ui.home.native_home.template2.HomeTemplateBlobMore;
import com.dalveren.app.ui.home.native_home.template2.HomeTemplateBlobPrimary;
import com.dalveren.app.ui.home.native_home.template2.InstallmentLabelTemplate;
import com.dalveren.app.ui.home.native_home.template2.ItemCardBinder;
import com.dalveren.app.ui.home.native_home.template2.LiveFlagLabelTemplate;
import com.dalveren.app.ui.home.native_home.template2.LiveItemTemplateData;
import com.dalveren.app.ui.home.native_home.template2.LiveStreamingBinder;
import com.dalveren.app.ui.home.native_home.template2.LiveStreamingSeeMoreBinder;
import com.dalveren.app.ui.home.native_home.template2.LivestreamCardBinder;
import com.dalveren.app.ui.home.native_home.template2.NativeHomeTemplateBytes;
import com.dalveren.app.ui.home.native_home.template2.NativeHomeCardTemplate;
import com.dalveren.app.ui.home.native_home.template2.ProductItemLayoutBlob;
import com.dalveren.app.ui.home.native_home.template2.SecondaryLayoutBlob;
import com.dalveren.app.ui.home.native_home.template2.SeeMoreCardBinder;
import com.dalveren.app.ui.home.native_home.template2.ShopeeFoodBannerItemBinder;
import com.dalveren.app.ui.home.native_home.template2.ShopeeFoodBinder;
import com.dalveren.app.ui.home.native_home.template2.ShopeeFoodMoreBinder;
import com.dalveren.app.ui.home.native_home.template2.ShopeeMallBannerItemBinder;
import com.dalveren.app.ui.home.native_home.template2.ShopeeMallBinder;
import com.dalveren.app.ui.home.native_home.template2.ShopeeMallItemBinder;
import com.dalveren.app.ui.home.native_home.template2.ShopeePayVoucherCardBinder;
import com.dalveren.app.ui.home.native_home.template2.SkinnyBannerBinder;
import com.dalveren.app.ui.home.native_home.template2.SkinnyBannerItemBinder;
import com.dalveren.app.ui.home.native_home.template2.SkinnyBannerItemClickSectionBinder;
import com.dalveren.app.ui.home.native_home.template2.TabsLayoutBlob;
import com.dalveren.app.ui.home.native_home.template2.TemplateBytes;
import com.dalveren.app.ui.home.native_home.template2.TopProductBinder;
import com.dalveren.app.ui.home.native_home.template2.TopProductCardBinder;
import com.dalveren.app.ui.home.native_home.template2.TrendingSearchBinder;
import com.dalveren.app.ui.home.native_home.template2.TrendingSearchItemBinder;
import com.dalveren.app.ui.home.native_home.template2.VideoBinder;
import com.dalveren.app.ui.home.native_home.template2.VideoCardTemplate;
import com.dalveren.app.ui.home.native_home.template2.VvbinTemplateData;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Every name that appears in any templateGroups list is also a key in templatesByName, and each
 * key equals the name stored inside its item. Keep both in step when adding a template, because
 * HashMap.get returns null for an absent name. The reverse does not hold: the video, video_card,
 * see_more_card and shopee_food entries appear in no section list. Sections such as wallet_bar,
 * flash_sales or home_squares map to an empty HashMap, so get(0) returns null for them, just as
 * templateGroups.get does for an unknown section name. Readers must check both levels for null.
 */
public final class TemplateRegistry {
    /**
     * Static initializers run in textual order, so this instance is created before either map is
     * filled. The class has no instance fields, so code reading the maps through INSTANCE or
     * through the class sees the same data. The skinny_banner_item pair is passed twice with
     * identical values; hashMapOf puts pairs in argument order, so the later one replaces the
     * earlier and one entry remains. Because the inner maps are typed with ? extends List<String>,
     * code can read lists from them, but the compiler rejects putting a new list through that
     * type.
     */
    public static final TemplateRegistry INSTANCE = new TemplateRegistry();
    // template name -> template (name, version hash, enabled flag, compiled binary)
    public static final HashMap<String, TemplateDataItem> templatesByName = MapsKt.hashMapOf(
            new Pair<>("video", new TemplateDataItem("video", "0a3f40e8670084ec6c6d10532c85cf2c", true, VideoBinder.VIDEO_BINDER)),
            new Pair<>("video_card", new TemplateDataItem("video_card", "ae382be12db553dc0c353013342df905", true, VideoCardTemplate.VIDEO_CARD_TEMPLATE)),
            new Pair<>("see_more_card", new TemplateDataItem("see_more_card", "d148dca792001a3b0c1aee73c8373a98", true, SeeMoreCardBinder.SEE_MORE_CARD_BINDER)),
            new Pair<>("shopee_food_banner_item", new TemplateDataItem("shopee_food_banner_item", "3d1f288fc7b4eab10498b2902a0c85ab", true, ShopeeFoodBannerItemBinder.SHOPEE_FOOD_BANNER_ITEM_BINDER)),
            new Pair<>("shopee_food", new TemplateDataItem("shopee_food", "b2472a1007d3d2e3fb202b7b167e3aad", true, ShopeeFoodBinder.SHOPEE_FOOD_BINDER)),
            new Pair<>("shopee_food_item", new TemplateDataItem("shopee_food_item", "e23a5d9abffaa13c95940cc222dec358", true, NativeHomeTemplateBytes.templateBytes)),
            new Pair<>("shopee_food_more", new TemplateDataItem("shopee_food_more", "1f0629427d4c2d1988ba6e9bcbdce28f", true, ShopeeFoodMoreBinder.SHOPEE_FOOD_MORE_BINDER)),
            new Pair<>("category_item", new TemplateDataItem("category_item", "aa093fd96228f31f6419baf65e18b5d5", true, CategoryItemBinder.CATEGORY_ITEM_BINDER)),
            new Pair<>("category", new TemplateDataItem("category", "b3de105fc2266a7007ab34bb47fde89c", true, CategoryBinder.CATEGORY_BINDER)),
            new Pair<>("collection", new TemplateDataItem("collection", "ad474476343b2bb7e74c123d552a4be7", true, HomeTemplateBlobCollection.TEMPLATE_BLOB_COLLECTION)),
            new Pair<>("featured_collections_more", new TemplateDataItem("featured_collections_more", "c6cb8e5d1ccd15e75851673a00ea0650", true, FeaturedCollectionsMoreBinder.FEATURED_COLLECTIONS_MORE_BINDER)),
            new Pair<>("featured_collections_item", new TemplateDataItem("featured_collections_item", "a8935c98ddff8f079d9f329cd145339e", true, FeaturedCollectionsItemBinder.FEATURED_COLLECTIONS_ITEM_BINDER)),
            new Pair<>("top_product_item", new TemplateDataItem("top_product_item", "4f977d5104f45d08805abcea0ebd6099", true, ProductItemLayoutBlob.PRODUCT_ITEM_LAYOUT_BLOB)),
            new Pair<>("top_product_more", new TemplateDataItem("top_product_more", "08b195ec471ff168fdf2b83a9fe514ca", true, SecondaryLayoutBlob.SECONDARY_LAYOUT_BLOB)),
            new Pair<>("top_product", new TemplateDataItem("top_product", "647b370d7bc3b3fc3168bab934f31846", true, TopProductBinder.TOP_PRODUCT_BINDER)),
            new Pair<>("group_buy_item", new TemplateDataItem("group_buy_item", "e1448f104722d23f1cb90d130881252f", true, GroupBuyItemBinder.GROUP_BUY_ITEM_BINDER)),
            new Pair<>("group_buy", new TemplateDataItem("group_buy", "9ba8e3e39158ff70ac434ab311f62c3a", true, GroupBuyBinder.GROUP_BUY_BINDER)),
            new Pair<>("digital_product_icon_item", new TemplateDataItem("digital_product_icon_item", "c81a042f4e0ff0787a8163ff104c12d2", true, DigitalProductIconItemBinder.DIGITAL_PRODUCT_ICON_ITEM_BINDER)),
            new Pair<>("digital_product_icon_more", new TemplateDataItem("digital_product_icon_more", "0ae5783368ecdfac61846b3a5fb60032", true, DigitalProductIconMoreBinder.DIGITAL_PRODUCT_ICON_MORE_BINDER)),
            new Pair<>("digital_product_quick_item", new TemplateDataItem("digital_product_quick_item", "08409e03600906060a67c6e2fe7d6c3d", true, HomeTemplateBlobPrimary.TEMPLATE_BLOB)),
            new Pair<>("digital_product_quick_more", new TemplateDataItem("digital_product_quick_more", "5e0352c5ff9b31bddeaac1cd835306cd", true, DigitalProductQuickMoreBinder.DIGITAL_PRODUCT_QUICK_MORE_BINDER)),
            new Pair<>("digital_product_banner", new TemplateDataItem("digital_product_banner", "bbdef67ba0d91fd23b2e4fa1b47bb1cb", true, DigitalProductBannerBinder.DIGITAL_PRODUCT_BANNER_BINDER)),
            new Pair<>("digital_product", new TemplateDataItem("digital_product", "7d7df95bd4aa5f3f05b220c10611a7fe", true, DigitalProductBinder.DIGITAL_PRODUCT_BINDER)),
            new Pair<>("feed_section_header", new TemplateDataItem("feed_section_header", "dd076532265a697c99e4a1a45cc9258e", true, ByteBlobTwo.BYTE_BLOB_TWO)),
            new Pair<>("deal_nearby_item", new TemplateDataItem("deal_nearby_item", "571de04756173c52b21570097f42a981", true, DealNearbyItemBinder.DEAL_NEARBY_ITEM_BINDER)),
            new Pair<>("deal_nearby_banner_item", new TemplateDataItem("deal_nearby_banner_item", "6fc12d29826512ad1b2faf07b03707e3", true, DealNearbyBannerItemBinder.DEAL_NEARBY_BANNER_ITEM_BINDER)),
            new Pair<>("deal_nearby", new TemplateDataItem("deal_nearby", "79439254367c60eefd906b1c217864d4", true, DealNearbyBinder.DEAL_NEARBY_BINDER)),
            new Pair<>("cutline", new TemplateDataItem("cutline", "9ec4eb5e2530986c61a29dddcb0a4520", true, CutlineBinder.CUTLINE_BINDER)),
            new Pair<>("shopee_mall_item", new TemplateDataItem("shopee_mall_item", "f7bb903d037f581bef83f8f272bf86cf", true, ShopeeMallItemBinder.SHOPEE_MALL_ITEM_BINDER)),
            new Pair<>("shopee_mall_more", new TemplateDataItem("shopee_mall_more", "9ebc09045ded7b70669d291578c7754b", true, HomeTemplateBlobMore.TEMPLATE_BLOB)),
            new Pair<>("shopee_mall_banner_item", new TemplateDataItem("shopee_mall_banner_item", "321552ee2c0b98b1fb0b58135ab822fd", true, ShopeeMallBannerItemBinder.SHOPEE_MALL_BANNER_ITEM_BINDER)),
            new Pair<>("shopee_mall", new TemplateDataItem("shopee_mall", "2e859f37c08782513eb78d5bba9aa49b", true, ShopeeMallBinder.SHOPEE_MALL_BINDER)),
            new Pair<>("food_order_status", new TemplateDataItem("food_order_status", "9aa8d105b6ee5adae4cd3ac0d7deb6c5", true, FoodOrderStatusBinder.FOOD_ORDER_STATUS_BINDER)),
            new Pair<>("food_order_status_item", new TemplateDataItem("food_order_status_item", "5df462ece3d30c27f95ffaedfc0efdb0", true, FoodOrderStatusItemBinder.FOOD_ORDER_STATUS_ITEM_BINDER)),
            new Pair<>("food_order_status_item2", new TemplateDataItem("food_order_status_item2", "876b14c144c3dc935869d254afe18f23", true, FoodOrderStatusItem2Binder.FOOD_ORDER_STATUS_ITEM2_BINDER)),
            new Pair<>("live_streaming", new TemplateDataItem("live_streaming", "45ec04c0c9b5bca80abc7e544de6316c", true, LiveStreamingBinder.LIVE_STREAMING_BINDER)),
            new Pair<>("live_streaming_item", new TemplateDataItem("live_streaming_item", "a1b1dc08bca73c6ff0a6ae645582e906", true, LiveItemTemplateData.LIVE_ITEM_TEMPLATE_DATA)),
            new Pair<>("live_streaming_see_more", new TemplateDataItem("live_streaming_see_more", "3560a980cd23320e9bbbf0bcc11adbab", true, LiveStreamingSeeMoreBinder.LIVE_STREAMING_SEE_MORE_BINDER)),
            new Pair<>("trending_search", new TemplateDataItem("trending_search", "195e6b915798e196a8a1618958d83021", true, TrendingSearchBinder.TRENDING_SEARCH_BINDER)),
            new Pair<>("trending_search_item", new TemplateDataItem("trending_search_item", "e31e740efadd57b3a040f63c4ee65a11", true, TrendingSearchItemBinder.TRENDING_SEARCH_ITEM_BINDER)),
            new Pair<>("skinny_banner_item", new TemplateDataItem("skinny_banner_item", "103ea62de2f2d3479aaa717b785c76d4", true, SkinnyBannerItemBinder.SKINNY_BANNER_ITEM_BINDER)),
            new Pair<>("skinny_banner", new TemplateDataItem("skinny_banner", "b58c3484cf0cf8b6c2fe19860b416508", true, SkinnyBannerBinder.SKINNY_BANNER_BINDER)),
            new Pair<>("skinny_banner_item", new TemplateDataItem("skinny_banner_item", "103ea62de2f2d3479aaa717b785c76d4", true, SkinnyBannerItemBinder.SKINNY_BANNER_ITEM_BINDER)),
            new Pair<>("skinny_banner_item_click_section", new TemplateDataItem("skinny_banner_item_click_section", "dd88f7cbc8e1cc07c9fda8117e5eb556", true, SkinnyBannerItemClickSectionBinder.SKINNY_ITEM_CLICK_SECTION_BINDER)),
            new Pair<>("daily_discovery", new TemplateDataItem("daily_discovery", "9fd3c30c717349586be3268603f9464a", true, DailyDiscoveryBinder.DAILY_DISCOVERY_BINDER)),
            new Pair<>("daily_discovery_tabs", new TemplateDataItem("daily_discovery_tabs", "0edc65bf11f7b75e8ef3dcbddd7f4055", true, TabsLayoutBlob.TABS_LAYOUT_BLOB)),
            new Pair<>("daily_discovery_tab_item", new TemplateDataItem("daily_discovery_tab_item", "b7f52122291180d473bd862056d7bcd8", true, DailyDiscoveryTabItemBinder.DAILY_DISCOVERY_TAB_ITEM_BINDER)),
            new Pair<>("daily_discovery_list", new TemplateDataItem("daily_discovery_list", "3090877ab258eac3185f955ed98bcafe", true, DailyDiscoveryListBinder.DAILY_DISCOVERY_LIST_BINDER)),
            new Pair<>("daily_discovery_no_item_found", new TemplateDataItem("daily_discovery_no_item_found", "be455b3a67cd6280301349831cb8f14f", true, ByteBlobOne.BYTE_BLOB_ONE)),
            new Pair<>("daily_discovery_load_more", new TemplateDataItem("daily_discovery_load_more", "b7c45f46dddc5266db16cdd6d8fb13c5", true, DailyDiscoveryLoadMoreBinder.DAILY_DISCOVERY_LOAD_MORE_BINDER)),
            new Pair<>("daily_discovery_no_more_products", new TemplateDataItem("daily_discovery_no_more_products", "83bb8c9d25d3b2dde0da5df2479ff7b1", true, ByteBlobThree.BYTE_BLOB_THREE)),
            new Pair<>("dd_organic_item", new TemplateDataItem("dd_organic_item", "7cbc9919036b6117c976dd72e6404abf", true, NativeHomeCardTemplate.NATIVE_HOME_CARD_TEMPLATE)),
            new Pair<>("dd_collection_item", new TemplateDataItem("dd_collection_item", "731094205cc63441bacda019325b6858", true, VvbinTemplateData.BINARY_ITEM_TEMPLATE_DATA)),
            new Pair<>("dd_livestream_item", new TemplateDataItem("dd_livestream_item", "ad32481777369661696dec2e48e8e5a1", true, BinaryTemplate.BINARY_TEMPLATE)),
            new Pair<>("dd_placeholder_item", new TemplateDataItem("dd_placeholder_item", "f5dcc77ec94fdcc12878b6f4a7a7ee74", true, DdPlaceholderItemBinder.DD_PLACEHOLDER_ITEM_BINDER)),
            new Pair<>("dd_label_text", new TemplateDataItem("dd_label_text", "246f40c20a47789b41ff13acba7c5d3e", true, DdLabelTextBinder.DD_LABEL_TEXT_BINDER)),
            new Pair<>("dd_label_img", new TemplateDataItem("dd_label_img", "49c8825d8aa8c2c02124e7ffded09cc5", true, DdLabelImgBinder.DD_LABEL_IMG_BINDER)),
            new Pair<>("dd_label_installment", new TemplateDataItem("dd_label_installment", "1d24c2a757deaa3238d05fa9c7a5d12b", true, InstallmentLabelTemplate.INSTALLMENT_LABEL_TEMPLATE)),
            new Pair<>("dd_label_disc_flag", new TemplateDataItem("dd_label_disc_flag", "a765e2293af53fbf43cb2689677cf349", true, DdLabelDiscFlagBinder.DD_LABEL_DISC_FLAG_BINDER)),
            new Pair<>("dd_label_live_flag", new TemplateDataItem("dd_label_live_flag", "09cf1a12a7f345faab823e041f55596d", true, LiveFlagLabelTemplate.LIVE_FLAG_LABEL_TEMPLATE)),
            new Pair<>("early_life_zone", new TemplateDataItem("early_life_zone", "70fd0610c976cf202675e321d4c8fa4b", true, EarlyLifeZoneBinder.EARLY_LIFE_ZONE_BINDER)),
            new Pair<>("bms_banner", new TemplateDataItem("bms_banner", "b3388b4e8c72085c665b61e7029d66f1", true, BmsBannerBinder.BMS_BANNER_BINDER)),
            new Pair<>("bms_banner_item", new TemplateDataItem("bms_banner_item", "c709632948c2fe32909c895df3499c57", true, BmsBannerItemBinder.BMS_BANNER_ITEM_BINDER)),
            new Pair<>("shopee_pay_voucher_card", new TemplateDataItem("shopee_pay_voucher_card", "1b2a9ab587250562cc3865019a26928a", true, ShopeePayVoucherCardBinder.SHOPEE_PAY_VOUCHER_CARD_BINDER)),
            new Pair<>("ads_item_card", new TemplateDataItem("ads_item_card", "d808b4efe7e8e6d78035c3e262797c2d", true, EncodedTemplateData.DEFAULT_ENCODED_TEMPLATE_DATA)),
            new Pair<>("livestream_card", new TemplateDataItem("livestream_card", "3202e7cb10b7cbbad900a5f86d3180d8", true, LivestreamCardBinder.LIVESTREAM_CARD_BINDER)),
            new Pair<>("item_card", new TemplateDataItem("item_card", "ad4a7b87386a1e6e29163152e3441b19", true, ItemCardBinder.ITEM_BINDER)),
            new Pair<>("top_product_card", new TemplateDataItem("top_product_card", "3eab44916fcf1c7324f909cd62fb0100", true, TopProductCardBinder.TOP_PRODUCT_CARD_BINDER)),
            new Pair<>("featured_collection_card", new TemplateDataItem("featured_collection_card", "3370138b9e117e19111cd7f6101e3074", true, FeaturedCollectionCardBinder.FEATURED_COLLECTION_CARD_BINDER)),
            new Pair<>("food_item_card", new TemplateDataItem("food_item_card", "d248b77a8322c05fdc61444e171bc70a", true, TemplateBytes.TEMPLATE_BYTES)));
    // section name -> (group index -> template names used by that section)
    public static final HashMap<String, HashMap<Integer, ? extends List<String>>> templateGroups = MapsKt.<String, HashMap<Integer, ? extends List<String>>>hashMapOf(
            new Pair<>("search_prefills", new HashMap<Integer, List<String>>()),
            new Pair<>("landing_page_banners", new HashMap<Integer, List<String>>()),
            new Pair<>("wallet_bar", new HashMap<Integer, List<String>>()),
            new Pair<>("home_squares", new HashMap<Integer, List<String>>()),
            new Pair<>("skinny_banners", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("skinny_banner", "skinny_banner_item", "skinny_banner_item_click_section")))),
            new Pair<>("new_user_zone", new HashMap<Integer, List<String>>()),
            new Pair<>("campaign_modules", new HashMap<Integer, List<String>>()),
            new Pair<>("flash_sales", new HashMap<Integer, List<String>>()),
            new Pair<>("group_buy", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("group_buy_item", "group_buy")))),
            new Pair<>("deal_nearby", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("deal_nearby_item", "deal_nearby_banner_item", "deal_nearby")))),
            new Pair<>("digital_product", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("digital_product_icon_item", "digital_product_icon_more", "digital_product_quick_item", "digital_product_quick_more", "digital_product_banner", "digital_product")))),
            new Pair<>("top_product", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("top_product_item", "top_product_more", "top_product")))),
            new Pair<>("shopee_mall", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("shopee_mall_item", "shopee_mall_more", "shopee_mall_banner_item", "shopee_mall")))),
            new Pair<>("cutline", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("cutline")))),
            new Pair<>("trending_search", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("trending_search", "trending_search_item")))),
            new Pair<>("featured_collections", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("feed_section_header", "collection", "featured_collections_more", "featured_collections_item")))),
            new Pair<>("categories", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("category_item", "category")))),
            new Pair<>("food_order_status", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("food_order_status", "food_order_status_item", "food_order_status_item2")))),
            new Pair<>("live_streaming", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("live_streaming", "live_streaming_item", "live_streaming_see_more")))),
            new Pair<>("early_life_zone", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("early_life_zone")))),
            new Pair<>("daily_discovery", MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.arrayListOf("daily_discovery", "daily_discovery_tabs", "daily_discovery_list", "daily_discovery_tab_item", "dd_organic_item", "dd_collection_item", "dd_livestream_item", "dd_label_text", "dd_label_img", "dd_label_live_flag", "dd_label_disc_flag", "dd_label_installment", "dd_placeholder_item", "daily_discovery_no_item_found", "daily_discovery_load_more", "daily_discovery_no_more_products", "shopee_pay_voucher_card", "ads_item_card", "livestream_card", "item_card", "top_product_card", "featured_collection_card", "food_item_card")))));
}
