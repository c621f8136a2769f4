/*
 * Chat bubble that renders a shopping-cart reminder message. bindCart picks a single-product card
 * or a multi-item card, then shows cached product details, a loading state or a retry prompt,
 * depending on a per-message refresh state kept in SZChatMsgCache. The states are 0 (fetch
 * needed), 1 (request running), 2 (failed) and 3 (loaded); fetchCartItems moves 0 to 1, and its
 * callback writes 2 or 3 and refreshes the message. pendingMessage and pendingCart remember the
 * last request, so a request cancelled on detach, whose state was reset to 0, is sent again on
 * attach.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonArray;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.task.PostItemsGetTask;
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder;
import com.dalveren.sz.sellersupport.chat.util.LongUtil;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.PriceFormatUtil;
import com.dalveren.sz.sellersupport.chat.util.TrackingEventHelper;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductRecyclerView;
import com.dalveren.sz.sellersupport.chat.view.base.ProductInfoAdapter;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ShoppingCartMessageView extends BaseMessageView {

    public SZShoppingCartItemsView itemsView;
    public SZShoppingCartSingleBigView singleItemView;
    public LinearLayout footerLayout;
    public TextView quantityText;
    public TextView gotoCartButton;
    public static final int DEFAULT_VALUE = 0;
    /**
     * One task per view. Its call field is the request in flight, cancelled when the view is bound
     * to another message or detached.
     */
    public PostItemsGetTask itemsTask = new PostItemsGetTask();
    /**
     * True only when the cart's abtest value is 1. It switches both cards to grid mode and changes
     * how the footer is handled.
     */
    public boolean gridLayoutEnabled;
    /**
     * Message of the most recent fetch. It is kept after cancellation so onAttachedToWindow can
     * resend the request.
     */
    private SdkMessage pendingMessage;
    private ChatMsgShoppingCart pendingCart;

    private void resetPendingState() {
        // Only state 1 (request running) goes back to 0; a finished result of 2 or 3 is kept. With
        // state 0, the next bind or attach fetches again.
        if (pendingMessage != null && SZChatMsgCache.getShoppingCartRefreshState(pendingMessage.messageId) == 1) {
            SZChatMsgCache.shoppingCartRefreshCache().put(pendingMessage.messageId, 0);
        }
    }

    public ShoppingCartMessageView(Context context, boolean isReply) {
        super(context, isReply);
        // Outgoing and incoming bubbles use different layouts that share the same view ids.
        LayoutInflater.from(context).inflate(isReply ? R.layout.sz_generic_message_shopping_cart_layout_outgoing : R.layout.sz_generic_message_shopping_cart_layout_incoming, this);
        itemsView = findViewById(R.id.shopping_cart_items_view);
        singleItemView = findViewById(R.id.shopping_cart_single_big_view);
        footerLayout = findViewById(R.id.ll_footer_goto_cart);
        quantityText = findViewById(R.id.tv_item_quantity);
        gotoCartButton = findViewById(R.id.tv_goto_cart);

        // Starts in single-item mode with the footer gone until a cart is bound.
        showSingleItemLayout(true);
        gotoCartButton.setText(AppKitTools.getString(R.string.chat_cartReminder_gotoCart));

        setFooterVisibility(GONE);
    }



    private void setFooterVisibility(int visibility) {
        boolean needShowBottomItemMargin = false;
        // footerHidden comes from the base view and overrides any visibility the caller asks for.
        if (footerHidden) {
            footerLayout.setVisibility(GONE);
            needShowBottomItemMargin = true;
        } else {
            footerLayout.setVisibility(visibility);
            footerLayout.setEnabled(visibility == VISIBLE);

            // INVISIBLE keeps the footer's space, so only GONE needs the items card's own bottom
            // margin to fill the gap.
            if (visibility == GONE) {
                needShowBottomItemMargin = true;
            }
        }

        // Only the multi-item card's margin is changed; the single-item card is left as is.
        if (itemsView.getVisibility() == VISIBLE)
            itemsView.setBottomMarginVisible(needShowBottomItemMargin);
    }

    @Override
    public void bindData(SdkMessage sdkMessage, Message body, Object data) {
        // body must be a ChatMsgShoppingCart or the cast fails. data is not used.
        bindCart(sdkMessage, (ChatMsgShoppingCart) body);
    }

    public final void showLoadingPlaceholders(int size) {
        if ( itemsView.getVisibility() == VISIBLE) {
            // Placeholders are list rows only; grid mode shows nothing until tiles are built.
            // There is one blank row per cart entry, with no cap at four, so 6 entries give 6
            // rows.
            if (size > 0 && !itemsView.showGridLayout) {
                ArrayList<ProductInfoAdapter.ProductInfoItem> placeholders = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    placeholders.add(new ProductInfoAdapter.ProductInfoItem());
                }
                itemsView.productListView.adapter.setItems(placeholders);
            }
        }
    }

    /**
     * Go to cart button click
     */
    public void onGotoCartClick(ChatMsgShoppingCart shoppingCart, SdkMessage messageId, View view) {
        // The SdkMessage parameter supplies both the message id and the crmActivityId used for
        // tracking.
        NavigationUtil.openCart((Activity) getContext(), shoppingCart.shop_id, shoppingCart);
        JsonArray itemArrayStr = new JsonArray();
        for (ChatCartItemInfo chatCartItemInfo : shoppingCart.chat_cart_item_list) {
            if (chatCartItemInfo != null) {
                itemArrayStr.add(chatCartItemInfo.item_id);
            }
        }
        // The tracking type follows the layout: "1" for grid and "2" for list.
        String cartReminderType = gridLayoutEnabled ? "1" : "2";
        TrackingEventHelper.trackCartButtonClick(messageId.messageId, shoppingCart.shop_id, messageId.crmActivityId + "", itemArrayStr, cartReminderType);
    }

    /**
     * Retry button click, when retrieving cart items failed
     */
    public void onRetryClick(SdkMessage messageId, ChatMsgShoppingCart shoppingCart, View notUsed) {
        // The state must be 0 first; fetchCartItems then sets it to 1, and the callback decides
        // between 2 and 3.
        SZChatMsgCache.shoppingCartRefreshCache().put(messageId.messageId, 0);
        fetchCartItems(messageId, shoppingCart);
    }

    public void bindCart(SdkMessage messageId, ChatMsgShoppingCart shoppingCart) {
        // An empty or missing item list returns at once and leaves every view as it was.
        if (shoppingCart == null || shoppingCart.chat_cart_item_list == null || shoppingCart.chat_cart_item_list.size() <= 0) {
            return;
        }
        // This drops a request still running for another message from an earlier bind of this
        // view before another may start.
        boolean samePending = pendingMessage != null && Objects.equals(pendingMessage.messageId, messageId.messageId);
        if (itemsTask.call != null && !itemsTask.call.isCanceled() && !samePending) {
            itemsTask.call.cancel();
            resetPendingState();
        }
        if (!samePending) {
            pendingMessage = null;
        }
        // Only an abtest of exactly 1 enables grid; null or any other value gives list.
        Long abtest = shoppingCart.abtest;
        if (abtest != null && abtest == 1) {
            gridLayoutEnabled = true;
        } else {
            gridLayoutEnabled = false;
        }

        itemsView.setShowGridLayout(gridLayoutEnabled);
        // In read-only messages, tapping a product opens nothing.
        itemsView.setCanJumpPage(!messageId.readOnly);

        singleItemView.setShowGridLayout(gridLayoutEnabled);
        singleItemView.setCanJumpPage(!messageId.readOnly);

        int itemSize = shoppingCart.chat_cart_item_list.size();
        // Exactly one entry uses the single-product card; two or more use the items card.
        showSingleItemLayout(itemSize == 1);

        // At most four products are shown, so the count label appears only beyond that. For 6
        // entries it shows the label text followed by 6.
        if (itemSize <= 4) {
            quantityText.setVisibility(GONE);
        } else {
            quantityText.setText(AppKitTools.getString(R.string.chat_cartReminder_itemQuantity) + itemSize);
            quantityText.setVisibility(VISIBLE);
        }

        // Entities cached by an earlier fetch for this message id; may be null.
        List<ProductItemEntity> cacheItems =
                (List<ProductItemEntity>) SZChatMsgCache.shoppingCartEntityCache().get(messageId.messageId);
        int refreshState = SZChatMsgCache.getShoppingCartRefreshState(messageId.messageId);
        Logger2.debug("SZGenericMessageShoppingCartView- " + messageId.messageId + ", refreshState -- " + refreshState);
        // Fetch needed: show cached content at once if there is any, otherwise the spinner and
        // placeholders, then refetch in both cases.
        if (refreshState == 0) {

            if (cacheItems != null && cacheItems.size() > 0) {
                showLoadingState();
                renderItems(messageId, shoppingCart, cacheItems);
            } else {
                showIdleState();
                showLoadingPlaceholders(shoppingCart.chat_cart_item_list.size());
            }

            fetchCartItems(messageId, shoppingCart);
        } else if (refreshState == 1) {
            if (cacheItems == null || cacheItems.size() <= 0) {
                showIdleState();
            }
        } else if (refreshState == 3 && cacheItems != null && cacheItems.size() > 0) {
            showLoadingState();
            renderItems(messageId, shoppingCart, cacheItems);
        } else if (refreshState == 2 || (cacheItems == null || cacheItems.size() <= 0)) {
            // One listener serves both cards: it resets the state to 0 and fetches again.
            View.OnClickListener retryClickListener = (v) -> {
                onRetryClick(messageId, shoppingCart, v);
            };

            if (singleItemView.getVisibility() == VISIBLE) {
                singleItemView.loadingView.setVisibility(GONE);
                // INVISIBLE keeps the card's size while the prompt is shown.
                singleItemView.contentView.setVisibility(INVISIBLE);

                String header = AppKitTools.getString(R.string.chat_voucher_load_fail);
                String text = header + AppKitTools.getString(R.string.chat_retry);
                ForegroundColorSpan headerColorSpan = new ForegroundColorSpan(AppKitTools.getColor(R.color.sz_generic_voucher_retry_text_color));
                ForegroundColorSpan textColorSpan = new ForegroundColorSpan(AppKitTools.getColor(R.color.sz_generic_main_color));

                SpannableString spannableString = new SpannableString(text);
                // The load-fail part and the retry part get separate colours, split at header's
                // length. A 10-character header with a 5-character retry text gives spans 0–10 and
                // 10–15.
                spannableString.setSpan(headerColorSpan, 0, header.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(textColorSpan, header.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                singleItemView.retryTextView.setText(spannableString);
                singleItemView.retryTextView.setOnClickListener(retryClickListener);
                singleItemView.retryTextView.setVisibility(VISIBLE);
                // In the failed state, tapping the card must not open a product.
                singleItemView.setOnClickListener(null);
            }

            if (itemsView.getVisibility() == VISIBLE) {
                itemsView.loadingView.setVisibility(GONE);
                // Only the content area of the current layout mode is hidden.
                if (itemsView.showGridLayout) {
                    itemsView.gridContentView.setVisibility(INVISIBLE);
                } else {
                    itemsView.listContentView.setVisibility(INVISIBLE);
                }

                String header = AppKitTools.getString(R.string.chat_voucher_load_fail);
                String text = header + AppKitTools.getString(R.string.chat_retry);
                ForegroundColorSpan headerColorSpan = new ForegroundColorSpan(AppKitTools.getColor(R.color.sz_generic_voucher_retry_text_color));
                ForegroundColorSpan textColorSpan = new ForegroundColorSpan(AppKitTools.getColor(R.color.sz_generic_main_color));

                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(headerColorSpan, 0, header.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(textColorSpan, header.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                itemsView.retryTextView.setText(spannableString);
                itemsView.retryTextView.setOnClickListener(retryClickListener);
                itemsView.retryTextView.setVisibility(VISIBLE);
                // List rows stop navigating until the items are rendered again.
                itemsView.getAdapter().itemClickListener = null;
            }
            // The go-to-cart footer stops reacting to taps while the items are missing.
            gotoCartButton.setOnClickListener(null);
            // In grid mode, the items card has its own goToCart button, so the footer is removed;
            // otherwise the footer keeps its space.
            if (gridLayoutEnabled && itemsView.getVisibility() == VISIBLE) {
                setFooterVisibility(GONE);
            } else {
                setFooterVisibility(INVISIBLE);
            }
            // Placeholder rows fill the list under the retry prompt; this has no effect in grid or
            // single mode.
            showLoadingPlaceholders(shoppingCart.chat_cart_item_list.size());
        }
    }

    public final void renderItems(SdkMessage messageId, ChatMsgShoppingCart shoppingCart, List<ProductItemEntity> items) {
        if(items.size() > 0){
            // A grid with two or more products uses the items card's own buy-now button, so the
            // footer is removed.
            if (gridLayoutEnabled && items.size() > 1) {
                setFooterVisibility(GONE);
            } else {
                setFooterVisibility(VISIBLE);
            }

            // Go-to-cart starts active unless the base view hides the footer. It is then turned
            // off if every product shown is invalid.
            boolean showGotoCartActive = !footerHidden;
            Logger2.debug("SZGenericMessageShoppingCartView- refreshItems " + shoppingCart.chat_cart_item_list.size());
            // This branches on the number of fetched entities, not on the cart's entry count.
            if (items.size() != 1) {
                // all items invalid case
                int maxViewCount = Math.min(items.size(), 4);
                boolean isAllInvalid = true;
                // Null entries count as invalid. One valid item among the first four keeps the
                // button active: 3 invalid and 1 valid stays active.
                for (int i = 0; i < maxViewCount; i++) {
                    if (items.get(i) != null && !items.get(i).isInvalid()) {
                        isAllInvalid = false;
                    }
                }
                if (showGotoCartActive) {
                    showGotoCartActive = !isAllInvalid;
                }
                itemsView.cart = shoppingCart;
                if (itemsView.showGridLayout) {
                    // Tiles are rebuilt on every render, so tiles from an earlier bind are
                    // dropped.
                    itemsView.itemViews.clear();
                    itemsView.listContainer.setVisibility(GONE);
                    itemsView.gridContainer.setVisibility(VISIBLE);
                    itemsView.gridTitleView.setVisibility(VISIBLE);
                    itemsView.gridTitleView.setText(AppKitTools.getString(R.string.chat_cartReminder_cartReminder));
                    for(int i = 0; i < items.size(); i++){
                        ProductItemEntity itemEntity = items.get(i);
                        ProductTileView productTileView = new ProductTileView(itemsView.getContext());
                        // An empty price is shown as a formatted 0.
                        String productPrice = PriceFormatUtil.formatPrice(!TextUtils.isEmpty(itemEntity.getPrice()) ? itemEntity.getPrice() : "0");
                        productTileView.priceView.setText(productPrice);
                        productTileView.setImageUrl(ChatUrls.getImageUrl(itemEntity.getImage()));
                        productTileView.setCornerMark("", 0, 0);

                        // Each lambda captures its own tile's entity for the click.
                        productTileView.setOnClickListener((clickView) -> {
                            itemsView.onItemViewClick(itemEntity, clickView);
                        });

                        itemsView.itemViews.add(productTileView);
                        // At most four tiles, matching the four products requested.
                        if(itemsView.itemViews.size() >= 4){
                            break;
                        }
                    }
                    itemsView.productArea.setViews(itemsView.itemViews);
                    itemsView.goToCart.setText(AppKitTools.getString(R.string.common_buyer_now));

                    // Read-only messages and all-invalid carts get a greyed, disabled button, and
                    // no listener is attached.
                    if (showGotoCartActive && itemsView.canJumpPage) {
                        itemsView.goToCart.setEnabled(true);
                        itemsView.goToCart.setClickable(true);
                        itemsView.goToCart.setTextColor(AppKitTools.getColor(R.color.sz_generic_main_color));
                        itemsView.goToCart.setOnClickListener(itemsView::onBuyNowClick);
                    } else {
                        itemsView.goToCart.setEnabled(false);
                        itemsView.goToCart.setClickable(false);
                        itemsView.goToCart.setTextColor(AppKitTools.getColor(R.color.sz_generic_product_title_invalid));
                    }
                } else {
                    BaseProductRecyclerView productListView = itemsView.productListView;
                    List<ProductInfoAdapter.ProductInfoItem> productInfoItems = new ArrayList<>();
                    // List mode converts every entity, not just the first four.
                    for (int i = 0; i < items.size(); i++) {
                        ProductItemEntity itemEntity = items.get(i);
                        ProductInfoAdapter.ProductInfoItem productInfoItem = new ProductInfoAdapter.ProductInfoItem(itemEntity.getShop_id(),
                                itemEntity.getItem_id(),
                                itemEntity.getName(),
                                itemEntity.getPrice(),
                                itemEntity.getImage());
                        // The unavailable flag and the status feed the sort below and the row
                        // click check in onItemClick.
                        productInfoItem.setUnavailable(itemEntity.isInvalid());
                        productInfoItem.status = itemEntity.getStatus();
                        itemEntity.getStock();
                        productInfoItems.add(productInfoItem);
                    }

                    // Collections.sort is stable, so ties from compareItemStatus keep the fetched
                    // order while unavailable rows move to the end.
                    Collections.sort(productInfoItems, (item1, item2) -> {
                        return SZShoppingCartItemsView.compareItemStatus(item1, item2);
                    });

                    productListView.adapter.setItems(productInfoItems);
                    // Click handling comes back here after the loading or retry states removed it.
                    itemsView.getAdapter().itemClickListener = itemsView::onItemClick;
                }

                // The tracking ids are set on every render because the same view can be bound to
                // other messages.
                itemsView.setMessageId(messageId.messageId);
                itemsView.setCrmActivityId(messageId.crmActivityId + "");

            } else if (items.size() == 1) {
                ProductItemEntity item = items.get(0);
                // Status 0 is drawn as a deleted product, with a placeholder image and a greyed
                // name; the price view is not written.
                if (item.getStatus() == 0) {
                    singleItemView.imageView.setImageDrawable(AppKitTools.getDrawable(R.drawable.sz_generic_message_product_placeholder));
                    singleItemView.nameView.setTextColor(AppKitTools.getColor(R.color.sz_generic_text_disable));
                    singleItemView.nameView.setText(AppKitTools.getString(R.string.chat_cartReminder_product_deleted));
                } else {
                    singleItemView.nameView.setText(item.getName());
                    singleItemView.nameView.setTextColor(AppKitTools.getColor(R.color.sz_generic_product_title));
                    singleItemView.priceView.setText(PriceFormatUtil.formatPrice(item.getPrice()));
                    String imageUrl = ChatUrls.getImageUrl(item.getImage());
                    // With no image URL, the preload drawable is shown instead of loading an
                    // image.
                    if (TextUtils.isEmpty(imageUrl)) {
                        ImageLoaderHolder.INSTANCE.getImageLoader().with(singleItemView.getContext())
                                .load(R.drawable.sz_generic_message_picture_preload_drawable).into(singleItemView.imageView);
                    } else {
                        // The loaded image is scaled to a square of the big-item size and
                        // centre-cropped.
                        int imageSize = AppKitTools.getDimensionPixelSize(R.dimen.sz_generic_message_product_item_pic_big_size);
                        RequestBuilder requestBuilder = ImageLoaderHolder.INSTANCE.getImageLoader().with(singleItemView.getContext()).load(imageUrl);
                        requestBuilder.placeholder(R.drawable.sz_generic_message_picture_preload_drawable);
                        requestBuilder.override(imageSize, imageSize);
                        requestBuilder.scaleType = ScaleType.CENTER_CROP;
                        requestBuilder.into(singleItemView.imageView);
                    }
                }
                singleItemView.setOnClickListener((v) -> singleItemView.onItemClick(item, v));
                // setInvalid receives the whole entity. The invalid flag also turns go-to-cart off
                // just below.
                singleItemView.setInvalid(item);

                showGotoCartActive = showGotoCartActive && !item.isInvalid();

                singleItemView.setMessageId(messageId.messageId);
                singleItemView.setCrmActivityId(messageId.crmActivityId + "");
            }

            // The footer button works only in writable messages with at least one valid product.
            if (showGotoCartActive && !messageId.readOnly) {
                gotoCartButton.setEnabled(true);
                gotoCartButton.setClickable(true);
                gotoCartButton.setTextColor(AppKitTools.getColor(R.color.sz_generic_main_color));
                gotoCartButton.setOnClickListener((v) -> onGotoCartClick(shoppingCart, messageId, v));
            } else {
                gotoCartButton.setEnabled(false);
                gotoCartButton.setClickable(false);
                gotoCartButton.setTextColor(AppKitTools.getColor(R.color.sz_generic_product_title_invalid));
            }
        }
    }

    public final void fetchCartItems(SdkMessage messageId, ChatMsgShoppingCart shoppingCart) {
        // State 1 is written before the request, so a rebind of this message in the meantime shows
        // the spinner instead of sending a second request.
        SZChatMsgCache.shoppingCartRefreshCache().put(messageId.messageId, 1);
        // Remembered so onAttachedToWindow can resend if a detach cancels this request.
        pendingMessage = messageId;
        pendingCart = shoppingCart;
        List<ChatCartItemInfo> itemInfos = shoppingCart.chat_cart_item_list;
        if (itemInfos == null) {
            return;
        }

        List<PostItemsGetTask.Item> items = new ArrayList<>();

        int maxViewCount = Math.min(itemInfos.size(), 4); // only 4 needed
        // Null entries are skipped: 7 entries with one null among the first four request 3 items.
        for (int i = 0; i < maxViewCount; i++) {
            ChatCartItemInfo itemInfo = itemInfos.get(i);
            if (itemInfo != null) {
                long itemId = LongUtil.unboxLong(itemInfo.item_id);
                long modelId = LongUtil.unboxLong(itemInfo.model_id);
                PostItemsGetTask.Item item = new PostItemsGetTask.Item(itemId, modelId);
                items.add(item);
            }
        }

        // The message's read-only flag is sent with the request.
        itemsTask.execute(new PostItemsGetTask.PostItemsRequest(items, messageId.readOnly), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                List data = (List) result;
                // A null result is not cached (the map takes no null) and is stored as state 2, so
                // the rebind shows the retry UI.
                if (data != null) {
                    SZChatMsgCache.shoppingCartEntityCache().put(messageId.messageId, data);
                }
                SZChatMsgCache.shoppingCartRefreshCache().put(messageId.messageId, data != null ? 3 : 2);
                // refreshMessage gets the message that was fetched, which may differ from the one
                // this view now shows.
                ShoppingCartMessageView.this.refreshMessage(messageId);
                if (data != null) {
                    Logger2.debug("SZGenericMessageShoppingCartView- getCartItems: " + data.size());
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A request this view dropped had its state reset to 0 already, so it is no
                // failure and the next bind or attach fetches again.
                if (SZChatMsgCache.getShoppingCartRefreshState(messageId.messageId) != 1) {
                    return;
                }
                SZChatMsgCache.shoppingCartRefreshCache().put(messageId.messageId, 2);
                ShoppingCartMessageView.this.refreshMessage(messageId);
                Logger2.debug("SZGenericMessageShoppingCartView- getCartItems failed.");
            }
        });
    }

    /**
     * Show single item or products item when bind.
     */
    public final void showSingleItemLayout(boolean showSingleItem) {
        singleItemView.setVisibility(showSingleItem ? VISIBLE : GONE);
        itemsView.setVisibility(showSingleItem ? GONE : VISIBLE);
    }

    /**
     * Cancels a pending cart items request.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting the state to 0 lets onAttachedToWindow or the next bind fetch again.
        if (itemsTask.call != null && !itemsTask.call.isCanceled()) {
            itemsTask.call.cancel();
            resetPendingState();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resends only when a detach reset the state to 0; a running or finished request is left
        // alone.
        if (pendingMessage != null && SZChatMsgCache.getShoppingCartRefreshState(pendingMessage.messageId) == 0) {
            fetchCartItems(pendingMessage, pendingCart);
        }
    }

    /**
     * Shows the spinner and hides content and retry on whichever card is visible, and removes
     * their click handling.
     */
    public final void showIdleState() {
        if (singleItemView.getVisibility() == VISIBLE) {
            singleItemView.loadingView.setVisibility(VISIBLE);
            singleItemView.contentView.setVisibility(INVISIBLE);
            singleItemView.retryTextView.setVisibility(GONE);
            singleItemView.setOnClickListener(null);
        }

        if (itemsView.getVisibility() == VISIBLE) {
            itemsView.showLoading();
            itemsView.getAdapter().itemClickListener = null;
        }

        // The footer keeps its space (INVISIBLE), except with the grid items card, which has its
        // own button.
        if (gridLayoutEnabled && itemsView.getVisibility() == VISIBLE) {
            setFooterVisibility(GONE);
        } else {
            setFooterVisibility(INVISIBLE);
        }
    }

    /**
     * Shows content and hides the spinner and retry. Both callers follow it with renderItems,
     * which fills the content and sets the footer again.
     */
    public final void showLoadingState() {
        if (singleItemView.getVisibility() == VISIBLE) {
            singleItemView.loadingView.setVisibility(GONE);
            singleItemView.contentView.setVisibility(VISIBLE);
            singleItemView.retryTextView.setVisibility(GONE);
        }

        if (itemsView.getVisibility() == VISIBLE) {
            itemsView.showContent();
        }

        if (gridLayoutEnabled && itemsView.getVisibility() == VISIBLE) {
            setFooterVisibility(GONE);
        } else {
            setFooterVisibility(VISIBLE);
        }
    }
}
