package com.dalveren.app.util;

import com.ixtefen.android.appkit.eventbus.EventBus.BusType;

/**
 * The screens' UI bus. Views fill a named dispatcher of {@link #getEvents()} and send it; the
 * dispatcher posts its event name with the payload on the appkit UI bus, where the chat, gallery
 * and media screens listen.
 */
public class UiEventBus {

    private final Events events = new Events();

    public Events events() {
        return events;
    }

    private static EventBus.Dispatcher ui(String name) {
        return new EventBus.Dispatcher(name, BusType.UI_BUS);
    }

    /** One dispatcher per UI event. */
    public static class Events {
        public final EventBus.Dispatcher optionClicked = ui("OPTION_CLICKED");
        public final EventBus.Dispatcher galleryClicked = ui("GOTO_GALLERY_SELECTION");
        public final EventBus.Dispatcher cameraClicked = ui("GOTO_CAMERA_SELECTION");
        public final EventBus.Dispatcher optionPanelItemClick = ui("OPTION_PANEL_ITEM_CLICK");
        public final EventBus.Dispatcher offerClicked = ui("CHAT_OPTION_OFFER");
        public final EventBus.Dispatcher orderClicked = ui("OPTION_GOTO_ORDER_SELECTION");
        public final EventBus.Dispatcher productClicked = ui("OPTION_GOTO_PRODUCT_SELECTION");
        public final EventBus.Dispatcher evaluationClicked = ui("CHAT_OPTION_EVALUATION");
        public final EventBus.Dispatcher retryTargetLanguage = ui("RETRY_TRANSLATION");
        public final EventBus.Dispatcher chatPostRetryTranslate = ui("RETRY_TRANSLATION");
        public final EventBus.Dispatcher loadMoreMediaEvent = ui("CHAT_MEDIA_BROWSER_RETRY_MORE_PAGE_CLICKED");
        public final EventBus.Dispatcher topBarStatusEvent = ui("CHAT_MEDIA_BROWSER_TOP_BAR_VISIBILITY_CHANGED");
        public final EventBus.Dispatcher translationExpanded = ui("CHAT_TRANSLATION_EXPAND_CLICK");
        public final EventBus.Dispatcher rangeSelected = ui("ON_WEEK_SELECTED");
        public final EventBus.Dispatcher translationExpandedEvent = ui("CHAT_TRANSLATION_EXPAND_CLICK");
        public final EventBus.Dispatcher retryTranslationEvent = ui("RETRY_TRANSLATION");
        public final EventBus.Dispatcher chatLinkClicked = ui("CHAT_LINK_CLICKED");
        public final EventBus.Dispatcher linkClick = ui("LINK_CLICK");
        public final EventBus.Dispatcher timeFilterReset = ui("ON_WEEK_SELECTED");
        public final EventBus.Dispatcher gallerySelection = ui("GALLERY_SELECTION_CHANGED");
        public final EventBus.Dispatcher payload = ui("CLICK");
        public final EventBus.Dispatcher settings = ui("OPEN_CHAT_SETTINGS");
        /** A deferred app link query (a String) for home's InstallReferrerHandler. */
        public final EventBus.Dispatcher eventPayload = ui("INSTALL_REF_ARRIVED");
        /** An offer's item put in the cart, or bought at once, from a chat offer cell. */
        public final EventBus.Dispatcher cartPayload = ui("CHAT_OPTION_ADD_CART_ITEM");
        public final EventBus.Dispatcher buyNowPayload = ui("CHAT_OPTION_BUY_NOW_ITEM");
        /** An item of a chat product card: make an offer on it, or send its link. */
        public final EventBus.Dispatcher makeOfferEvent = ui("CHAT_OPTION_MAKE_OFFER_ITEM");
        public final EventBus.Dispatcher sendItemLinkEvent = ui("SEND_ITEM_LINK");
        public final EventBus.Dispatcher tabReselected = ui("TAB_RESELECTED");
        /** A tap toggles the media browser's top bar; a long press opens the media's menu. */
        public final EventBus.Dispatcher mediaClick = ui("CHAT_MEDIA_BROWSER_TOP_BAR_VISIBILITY_CHANGED");
        public final EventBus.Dispatcher mediaLongClick = ui("CHAT_MEDIA_BROWSER_SHOW_CONTEXT_MENU");
        public final EventBus.Dispatcher readAllNotifications = ui("NOTI_FOLDER_READ_ALL");
        public final EventBus.Dispatcher faqHistoryClicked = ui("FAQ_HISTORY_CLICKED");
        public final EventBus.Dispatcher sendOrderLinkEvent = ui("SEND_ORDER_LINK");
        public final EventBus.Dispatcher showStickerPreviewEvent = ui("SHOW_STICKER_PREVIEW");
        public final EventBus.Dispatcher requestDownloadStickerPackEvent = ui("REQUEST_DOWNLOAD_STICKER_PACK");
        /** Items of the chat plus panel (the offer, order, product, camera and gallery items are above). */
        public final EventBus.Dispatcher angpaoClick = ui("CHAT_OPTION_ANGPAO");
        public final EventBus.Dispatcher coinsClick = ui("CHAT_OPTION_COINS");
        public final EventBus.Dispatcher buyNowClick = ui("CHAT_OPTION_BUY_NOW");
        public final EventBus.Dispatcher transferClick = ui("CHAT_OPTION_TRANSFER");
        public final EventBus.Dispatcher voucherClick = ui("CHAT_OPTION_VOUCHER");
    }
}
