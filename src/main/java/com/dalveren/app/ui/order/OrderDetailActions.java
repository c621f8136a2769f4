/*
 * Turns order and checkout events from an event bus into user actions: confirmation dialogs,
 * editable price and shipping dialogs, web pages, in-app navigation and server requests. Each
 * public EventListener field handles one event and casts its data to an OrderDetail or
 * CheckoutItem without checking the type. The payment listener is the exception: it casts the
 * event itself to OrderPaymentDialogArgs. Handlers that change an order on the server share one
 * PriceUpdateInteractor. They show the loading overlay, write the order and an action code into
 * the interactor, then call execute(), so those interactor fields hold whatever the last handler
 * wrote. refreshOrderEvent hides the overlay and asks the navigator to refresh. Other handlers
 * build a web path from shop, order or checkout ids and open it through the Navigator, or send a
 * standalone request.
 */
package com.dalveren.app.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.apm.network.tcp.PriceFormatter;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.interactor.PriceUpdateInteractor;
import com.dalveren.app.helper.CurrencyFormatter;
import com.dalveren.app.helper.PriceTextWatcher;
import com.dalveren.app.manager.ShopManager;
import com.dalveren.app.network.request.CancelCheckoutRequest;
import com.dalveren.app.network.request.order.ArchiveOrderRequest;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.app.ui.dialog.LogisticsDialogCallback;
import com.dalveren.app.ui.dialog.ViewWrapper;
import com.dalveren.app.ui.dialog.OrderPriceTarget;
import com.dalveren.app.ui.dialog.PriceConfirmDialogCallback;
import com.dalveren.app.ui.dialog.LogisticsTarget;
import com.dalveren.app.ui.dialog.PriceManageView;
import com.dalveren.app.ui.dialog.ShippingInfoView;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest.NavbarMessage;
import com.dalveren.ar.R;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.materialdialogs.internal.MDButton;

/**
 * Every listener below is an anonymous inner class, so it reaches these final collaborators
 * through the enclosing instance at the moment its event fires, not when it is created.
 */
public class OrderDetailActions {

    public final Context context;
    public final Navigator orderNavigator;
    public final LoadingOverlay loadingView;
    public final UiEventBus dataStore;
    public final EventBus preferences;
    public final PriceUpdateInteractor orderInteractor;
    /**
     * The only field not supplied by the caller; it is built in the constructor from this
     * instance.
     */
    public final EventHandler eventBus;

    public OrderDetailActions(Context context, Navigator orderNavigator, LoadingOverlay loadingView, UiEventBus dataStore, EventBus preferences, PriceUpdateInteractor orderInteractor) {
        this.context = context;
        this.orderNavigator = orderNavigator;
        this.loadingView = loadingView;
        this.dataStore = dataStore;
        this.preferences = preferences;
        this.orderInteractor = orderInteractor;
        // The listener fields below are already initialised here, because Java runs field
        // initialisers before the constructor body.
        eventBus = new OrderDetailActionsEventHandler(this);
    }

    public EventListener showPaymentReceivedEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // The cast is on the event, not event.data. The args carry both the prompt message and
            // the order whose total is shown next.
            final OrderPaymentDialogArgs args = (OrderPaymentDialogArgs) event;
            // The confirm callback does nothing. Only the action callback goes on to open the
            // price dialog.
            AppUtils.showDialogByResIds(context, args.message, R.string.sp_label_not_yet, R.string.sp_label_received, new DialogCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onAction() {
                    Context dialogContext = context;
                    OrderPriceTarget target = new OrderPriceTarget() {};
                    long totalPrice = args.order.getTotalPrice();
                    PriceManageView view = new PriceManageView(dialogContext);
                    // Called directly, before any of the view's child fields are used below.
                    view.onFinishInflate();
                    String title = AppKitTools.getString(R.string.sp_label_payment_received);
                    if (TextUtils.isEmpty("")) {
                        view.headerView.setVisibility(View.GONE);
                    } else {
                        view.headerView.setVisibility(View.VISIBLE);
                        view.headerView.setText("");
                    }
                    // The order total is set before PriceTextWatcher is attached, so this initial
                    // formatted text does not pass through the watcher.
                    view.priceInput.setText(CurrencyFormatter.formatLong(totalPrice, "ARS", true));
                    view.titleView.setText(title);
                    view.sectionView.setBackgroundColor(AppKitTools.getColor(R.color.common_grey_bg));
                    EditText priceInput = view.priceInput;
                    SettingConfigStore store = ShopeeApplication.get().component.settingConfigStore();
                    // The watcher is given the settings store from the application component along
                    // with the input it watches.
                    priceInput.addTextChangedListener(new PriceTextWatcher(priceInput, store));
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(dialogContext);
                    builder.customView(view, false);
                    // Button labels and the background colour are assigned straight to builder
                    // fields and resolved through the builder's own context.
                    builder.positiveText = builder.context.getText(R.string.sp_label_confirm);
                    builder.negativeText = builder.context.getText(R.string.sp_label_cancel);
                    builder.negativeColor(AppKitTools.getColor(R.color.black87));
                    builder.positiveColor(AppKitTools.getColor(R.color.primary));
                    builder.backgroundColor = builder.context.getResources().getColor(R.color.common_grey_bg);
                    // Button presses go to PriceConfirmDialogCallback. It receives the empty
                    // target created above and the view holding the price input.
                    builder.callback = new PriceConfirmDialogCallback(target, view);
                    builder.show();
                }
            });
        }
    };

    public EventListener editShippingInfoEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // This OrderDetail object is modified in place on submit, so any other holder of it
            // sees the new carrier and tracking number.
            final OrderDetail order = (OrderDetail) event.data;
            Context dialogContext = context;
            // submit() writes the carrier and tracking number onto the order first, then hands
            // that order to the shared interactor with action code 1. The fields must be set
            // before execute() so the request sees them.
            LogisticsTarget target = new LogisticsSubmitCallback() {
                @Override
                public void submit(String carrier, String trackingNo) {
                    // The overlay stays up after execute(); refreshOrderEvent further down is the
                    // shown code that calls hide().
                    loadingView.showWithMessage(null);
                    order.setActualCarrier(carrier);
                    order.setShippingTraceNo(trackingNo);
                    PriceUpdateInteractor interactor = orderInteractor;
                    interactor.order = order;
                    interactor.action = 1;
                    interactor.execute();
                }
            };
            // Read before the dialog is built. TextUtils.isEmpty treats null as empty, so a null
            // or empty carrier leaves the carrier field editable and blank.
            String actualCarrier = order.getActualCarrier();
            String logisticHint = AppKitTools.getString(R.string.sp_label_logistic);
            String trackingHint = AppKitTools.getString(R.string.sp_label_tracking_code);
            ShippingInfoView view = new ShippingInfoView(dialogContext);
            view.onFinishInflate();
            String title = AppKitTools.getString(R.string.sp_shipping_info);
            if (TextUtils.isEmpty("")) {
                view.descriptionText.setVisibility(View.GONE);
            } else {
                view.descriptionText.setVisibility(View.VISIBLE);
                view.descriptionText.setText("");
            }
            view.titleText.setText(title);
            view.carrierInput.setHint(logisticHint);
            // A carrier that is already set cannot be changed
            if (!TextUtils.isEmpty(actualCarrier)) {
                view.carrierInput.setText(actualCarrier);
                view.carrierInput.setEnabled(false);
            }
            view.trackingNoInput.setHint(trackingHint);
            view.container.setBackgroundResource(R.color.white);
            // The dialog gets three buttons: ship as positive, skip as negative, and cancel as
            // neutral. The neutral colour needs neutralColorSet as well as the value.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(dialogContext);
            builder.customView(view, false);
            builder.positiveText = builder.context.getText(R.string.sp_label_ship);
            builder.negativeText = builder.context.getText(R.string.sp_label_skip);
            builder.neutralText = builder.context.getText(R.string.sp_label_cancel);
            builder.negativeColor(AppKitTools.getColor(R.color.black87));
            builder.positiveColor(AppKitTools.getColor(R.color.primary));
            int neutralColor = AppKitTools.getColor(R.color.black87);
            builder.neutralColor = neutralColor;
            builder.neutralColorSet = true;
            builder.callback = new LogisticsDialogCallback(target, view);
            // With autoDismiss off, pressing a button does not close the dialog by itself.
            builder.autoDismiss = false;
            // The dialog is constructed from the builder instead of calling builder.show(). This
            // lets its positive button be fetched before the dialog appears.
            MaterialDialog dialog = new MaterialDialog(builder);
            MDButton button = dialog.getActionButton(DialogAction.POSITIVE);
            // The view receives the positive (ship) button, wrapped in a ViewWrapper, through its
            // validity callback setter.
            view.setInfoValidCallBack(new ViewWrapper(button));
            dialog.show();
        }
    };

    public EventListener completeOrderEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // Runs with no confirmation step: overlay first, then action code 4 on the shared
            // interactor.
            loadingView.showWithMessage(null);
            final OrderDetail order = (OrderDetail) event.data;
            PriceUpdateInteractor interactor = orderInteractor;
            interactor.order = order;
            interactor.action = 4;
            interactor.execute();
        }
    };

    public EventListener rateOrderEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            OrderDetail data = (OrderDetail) event.data;
            Navigator navigator = orderNavigator;
            long orderId = data.getOrderId();
            long shopId = data.getShopId();
            StringBuilder builder = new StringBuilder();
            // The path is the order id followed by a shopid query parameter. For order 42 in shop
            // 7 it ends rate_order/42/?shopid=7.
            builder.append("https://mall.marketplace.example/").append("order/buyer/rate_order/").append(orderId);
            navigator.goToWebPage(builder.append("/?shopid=").append(shopId).toString());
        }
    };

    public EventListener confirmReceiveEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            final OrderDetail order = (OrderDetail) event.data;
            // The prompt text embeds the order total as formatted by PriceFormatter.
            String content = AppKitTools.getFormattedString(R.string.sp_release_money_to_seller, PriceFormatter.format(order.getTotalPrice()));
            AppUtils.createTextDialog(context, content, AppKitTools.getString(R.string.sp_confirm_receive_product_info), AppKitTools.getString(R.string.sp_label_cancel),
                    AppKitTools.getString(R.string.sp_label_confirm),
                    new DialogCallback() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onAction() {
                            // Only the action callback sends the update, with action code 2.
                            // Dismissing through the confirm callback sends nothing.
                            loadingView.showWithMessage(null);
                            PriceUpdateInteractor interactor = orderInteractor;
                            interactor.order = order;
                            interactor.action = 2;
                            interactor.execute();
                        }
                    });
        }
    };

    public EventListener makePaymentEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // Shows an information dialog only; nothing is sent or opened, and no callback is
            // attached.
            AppUtils.createDialogFromResIdsSimple(context, R.string.sp_make_payment, R.string.sp_make_payment_disclaimer, 0, R.string.sp_label_ok);
        }
    };

    public EventListener cancelSellerOrderEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            OrderDetail data = (OrderDetail) event.data;
            Navigator navigator = orderNavigator;
            long shopId = data.getShopId();
            long orderId = data.getOrderId();
            StringBuilder builder = new StringBuilder();
            // Shop id comes before order id in this path. Shop 7 and order 42 give a path ending
            // shopid/7/orderid/42.
            builder.append("https://mall.marketplace.example/").append("buyer/orders/cancel/seller/shopid/").append(shopId);
            navigator.goToWebPage(builder.append("/orderid/").append(orderId).toString());
        }
    };

    public EventListener cancelBuyerOrderEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            final CheckoutItem data = (CheckoutItem) event.data;
            // Works on a CheckoutItem rather than an order. After a yes it sends a
            // CancelCheckoutRequest directly instead of using the interactor, and shows no
            // overlay.
            AppUtils.showDialogByResIds(context, R.string.sp_buyer_cancel_order_prompt, R.string.sp_label_no, R.string.sp_label_yes, new DialogCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onAction() {
                    // The checkout id is set before register() here, while requestOrderEvent calls
                    // register() before setting its fields.
                    CancelCheckoutRequest req = new CancelCheckoutRequest();
                    req.checkoutId = data.getCheckoutId();
                    req.register();
                    req.send();
                }
            });
        }
    };

    public EventListener returnRequestEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            OrderDetail data = (OrderDetail) event.data;
            Navigator navigator = orderNavigator;
            // Built by concatenation, with the shop id first and then the order id.
            navigator.goToWebPage("https://mall.marketplace.example/buyer/return/add/shopid/" + data.getShopId() + "/orderid/" + data.getOrderId());
        }
    };

    public EventListener returnViewEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            final OrderDetail order = (OrderDetail) event.data;
            Navigator navigator = orderNavigator;
            long shopId = order.getShopId();
            long orderId = order.getOrderId();
            String url;
            // The seller of the order sees the seller's return page
            if (ShopManager.isOwnShop(shopId)) {
                StringBuilder builder = new StringBuilder();
                // Both branches put only the order id in the path; the shop id just chooses
                // between the seller and buyer views.
                url = builder.append("https://mall.marketplace.example/")
                        .append("buyer/return/seller/view/orderid/").append(orderId).toString();
            } else {
                StringBuilder builder = new StringBuilder();
                url = builder.append("https://mall.marketplace.example/").append("buyer/return/view/orderid/")
                        .append(orderId).toString();
            }
            navigator.goToWebPage(url);
        }
    };

    public EventListener extendEscrowEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            final OrderDetail order = (OrderDetail) event.data;
            // After a yes, sends action code 5 on the shared interactor. The same code is used by
            // extendEscrowNewEvent below.
            AppUtils.showDialogByResIds(context, R.string.sp_buyer_extend_escrow_prompt, R.string.sp_label_no, R.string.sp_label_yes, new DialogCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onAction() {
                    loadingView.showWithMessage(null);
                    PriceUpdateInteractor interactor = orderInteractor;
                    interactor.order = order;
                    interactor.action = 5;
                    interactor.execute();
                }
            });
        }
    };

    public EventListener extendEscrowNewEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            final OrderDetail order = (OrderDetail) event.data;
            // Identical to extendEscrowEvent except for the prompt string; it sends the same
            // action code 5.
            AppUtils.showDialogByResIds(context, R.string.sp_buyer_extend_escrow_new_prompt, R.string.sp_label_no, R.string.sp_label_yes, new DialogCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onAction() {
                    loadingView.showWithMessage(null);
                    PriceUpdateInteractor interactor = orderInteractor;
                    interactor.order = order;
                    interactor.action = 5;
                    interactor.execute();
                }
            });
        }
    };

    public EventListener reviseOrderEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            OrderDetail data = (OrderDetail) event.data;
            Navigator navigator = orderNavigator;
            long orderId = data.getOrderId();
            StringBuilder builder = new StringBuilder();
            // The path is the order id followed by a trailing slash, so order 42 gives a path
            // ending revise/42/.
            builder.append("https://mall.marketplace.example/").append("seller/order/revise/").append(orderId);
            navigator.goToWebPage(builder.append("/").toString());
        }
    };

    public EventListener addBankAccountEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            OrderDetail data = (OrderDetail) event.data;
            Navigator navigator = orderNavigator;
            // Only the order id goes into this path; the shop id is not used.
            navigator.goToWebPage("https://mall.marketplace.example/buyer/refund/orderid/" + data.getOrderId() + "/add_bank_account/");
        }
    };

    public EventListener refundEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            OrderDetail data = (OrderDetail) event.data;
            // Refunds go through a dedicated navigator method with order id then shop id, not
            // through a web path.
            orderNavigator.goToRefund(data.getOrderId(), data.getShopId());
        }
    };

    public EventListener sellerStatusEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            OrderDetail data = (OrderDetail) event.data;
            // Argument order here is shop id, then order id, then the selling flag.
            orderNavigator.goToOrderStatus(data.getShopId(), data.getOrderId(), data.isSelling());
        }
    };

    public EventListener orderRemoveEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            OrderDetail order = (OrderDetail) event.data;
            // orderRemoveEvent and orderDismissEvent, below, do exactly the same thing: open the
            // order's detail page by shop and order id.
            orderNavigator.goToOrderDetail(order.getShopId(), order.getOrderId());
        }
    };

    public EventListener orderDismissEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            OrderDetail order = (OrderDetail) event.data;
            orderNavigator.goToOrderDetail(order.getShopId(), order.getOrderId());
        }
    };

    public EventListener checkoutDeleteEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            CheckoutItem data = (CheckoutItem) event.data;
            // Deletion is keyed only by the checkout id and delegated to the navigator.
            orderNavigator.deleteCheckout(data.getCheckoutId());
        }
    };

    public EventListener checkoutHideEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            CheckoutItem data = (CheckoutItem) event.data;
            // Like checkoutDeleteEvent, this is keyed only by the checkout id and delegated to the
            // navigator.
            orderNavigator.hideCheckout(data.getCheckoutId());
        }
    };

    public EventListener buyerPaymentSelectEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            CheckoutItem data = (CheckoutItem) event.data;
            Navigator navigator = orderNavigator;
            long checkoutId = data.getCheckoutId();
            StringBuilder builder = new StringBuilder();
            // The checkout id sits between payment/ and select/, so checkout 55 gives a path
            // ending buyer/payment/55/select/.
            builder.append("https://mall.marketplace.example/").append("buyer/payment/").append(checkoutId);
            String url = builder.append("/select/").toString();
            // Inside a web page the navigator loads the path there. Otherwise a new
            // WebPageActivity_ is started from the navigator's activity.
            if (navigator.inWebPage) {
                navigator.goToWebPage(url);
            } else {
                Activity activity = navigator.activity;
                Intent intent = new Intent(activity, WebPageActivity_.class);
                intent.putExtra("url", url);
                // The navbar extra is a default NavbarMessage serialised to JSON with the shared
                // Gson instance from WebRegister.
                intent.putExtra("navbar", WebRegister.GSON.toJson(new NavbarMessage()));
                if (activity instanceof Activity) {
                    activity.startActivityForResult(intent, -1, null);
                } else {
                    activity.startActivity(intent, null);
                }
            }
        }
    };

    public EventListener contactSellerEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            OrderDetail data = (OrderDetail) event.data;
            // The seller chats with the buyer, the buyer with the seller
            long chatUserId = ShopManager.isOwnShop(data.getShopId()) ? data.getUserId() : data.getSellerId();
            // The chat is opened in the context of this order, using the shop id and order id
            // alongside the chosen user.
            orderNavigator.goToChat(data.getShopId(), chatUserId, data.getOrderId(), 7);
        }
    };

    /**
     * Sends an archive request for the order with no confirmation dialog and no loading overlay.
     */
    public EventListener requestOrderEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            OrderDetail data = (OrderDetail) event.data;
            ArchiveOrderRequest req = new ArchiveOrderRequest();
            // register() runs before the order id, type and role are filled in.
            req.register();
            long orderId = data.getOrderId();
            // Selling orders send archive 2 and bought orders send 1, so the archive value and
            // isSeller always agree.
            int archive = data.isSelling() ? 2 : 1;
            boolean selling = data.isSelling();
            req.orderId = orderId;
            req.archive = archive;
            req.isSeller = selling;
            req.send();
        }
    };
    public EventListener refreshOrderEvent = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // Hides the overlay that the interactor-based handlers above show, then reloads
            // through the navigator.
            loadingView.hide();
            orderNavigator.refresh("");
        }
    };

    public EventListener logisticsSelectEvent = new EventListener2() {
        @Override
        public void onEvent(final BusEvent event) {
            CheckoutItem data = (CheckoutItem) event.data;
            Navigator navigator = orderNavigator;
            long checkoutId = data.getCheckoutId();
            StringBuilder builder = new StringBuilder();
            // Checkout 55 gives a path ending buyer/logistics/select/55/. Unlike
            // buyerPaymentSelectEvent, this always goes through goToWebPage.
            builder.append("https://mall.marketplace.example/").append("buyer/logistics/select/").append(checkoutId);
            navigator.goToWebPage(builder.append("/").toString());
        }
    };
}
