/*
 * Shows a chat message reminding the user about an order not yet rated, with the order's details
 * fetched over the network and cached per message id. Binding and refreshing both go through
 * updateReminder. It stores the message, cancels any request still running, then reads the cached
 * entity and a per-message refresh state from SZChatMsgCache to choose between the loading,
 * content and retry views. loadOrderInfo writes its result and a new state back into that cache
 * and asks for a refresh through refreshMessage. Detaching cancels the request and clears the
 * stored message.
 */
package com.dalveren.sz.sellersupport.chat.view.reminder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.task.OrderInfoTask;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.squareup.wire.Message;

/**
 * 未评价订单消息
 */
public class OrderReminderMessageView extends BaseMessageView {
    /**
     * Together with reminder, this holds the last bound message so refreshIfNeeded can redraw it.
     */
    public SdkMessage chatMessage;
    public ChatMsgUnratedOrderReminder reminder;
    public SZOrderReminderView reminderView;
    /**
     * One task per view, reused for every bind; its current call is cancelled before each new bind
     * and on detach.
     */
    public OrderInfoTask orderInfoTask;

    public OrderReminderMessageView(Context context, boolean me) {
        super(context, me);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Outgoing and incoming messages use different layouts, but both must contain
        // order_reminder_view.
        inflater.inflate(me ?
                R.layout.sz_generic_message_order_reminder_layout_outgoing :
                R.layout.sz_generic_message_order_reminder_layout_incoming, this);
        reminderView = findViewById(R.id.order_reminder_view);
        orderInfoTask = new OrderInfoTask();
    }

    @Override
    public void refreshIfNeeded() {
        // Skips redrawing a view that is off screen or has not been bound yet.
        if (isAttachedToWindow()
                && chatMessage != null
                && reminder != null) {
            updateReminder(chatMessage, reminder);
        }
    }

    @Override
    public void bindMessage(SdkMessage msg, Message messageBody, Object extra) {
        // extra is not used; the body is cast straight to the reminder type.
        updateReminder(msg, (ChatMsgUnratedOrderReminder) messageBody);
    }

    public void updateReminder(SdkMessage msg, ChatMsgUnratedOrderReminder messageBody) {
        // A reminder with no item list is ignored, so the previous message, state and any running
        // request are kept.
        if (messageBody == null || messageBody.item_list == null) {
            return;
        }
        // Messages the user sent hide the footer and its divider, so they never offer the rate
        // action.
        if (outgoing) {
            reminderView.footerView.setVisibility(View.GONE);
            reminderView.dividerView.setVisibility(View.GONE);
        }
        //1.save message
        this.reminder = messageBody;
        this.chatMessage = msg;

        //2.request orderInfo
        if (orderInfoTask.call != null && !orderInfoTask.call.isCanceled()) {
            orderInfoTask.call.cancel();
        }

        //2.1 check cache
        SZOrderReminderView reminderView = (SZOrderReminderView) this.reminderView;
        //3.set view content state
        // refresh states: 0 idle, 1 loading, 2 failed, 3 loaded, 4 failed without retry
        OrderInfoEntity entity = SZChatMsgCache.orderReminderEntityCache().get(msg.messageId);
        int refreshState = SZChatMsgCache.getOrderReminderRefreshState(msg.messageId);
        // A null id becomes 0, which the next check treats as invalid.
        long shopId = messageBody.shop_id != null ? messageBody.shop_id : 0;
        long orderId = messageBody.order_id != null ? messageBody.order_id : 0;
        // For example, a null order_id gives orderId 0, so state 4 is stored and the failure text
        // is shown; no request is ever sent for that message.
        if (shopId <= 0 || orderId <= 0) {
            SZChatMsgCache.orderReminderRefreshCache().put(msg.messageId, 4);
            refreshState = 4;
        }
        Logger2.log("SZGenericMessageUnratedOrderReminderView- " + msg.messageId + ", refreshState -- " + refreshState);
        // State 0 shows the cached content if there is any, otherwise the spinner, and always
        // starts a new request; the callback later stores 3 or 2.
        if (refreshState == 0) {
            if (entity == null) {
                showLoading();
            } else {
                reminderView.loadingView.setVisibility(View.GONE);
                reminderView.retryView.setVisibility(View.GONE);
                reminderView.contentLayout.setVisibility(View.VISIBLE);
                reminderView.bind(msg, messageBody, entity);
            }
            loadOrderInfo(msg, messageBody);
        } else if (refreshState == 1) {
            if (entity == null) {
                showLoading();
            }
        } else if (refreshState == 2) {
            // State 2 hides the content and shows a tappable retry prompt; the footer and detail
            // click handlers are removed so the hidden content can't be acted on.
            View.OnClickListener loadListener = (v) -> loadOrderInfo(msg, messageBody);
            reminderView.loadingView.setVisibility(View.GONE);
            reminderView.contentLayout.setVisibility(View.INVISIBLE);
            //set click listener
            String title = AppKitTools.getString(R.string.chat_voucher_load_fail);
            String retry = AppKitTools.getString(R.string.chat_retry);
            // Title and retry text are joined with no separator; for a title of length 10,
            // characters 0 to 9 take the title colour and the rest take the main colour.
            String text = title + retry;
            ForegroundColorSpan titleSpan =
                    new ForegroundColorSpan(AppKitTools.getColor(R.color.sz_generic_voucher_retry_text_color));
            ForegroundColorSpan retrySpan =
                    new ForegroundColorSpan(AppKitTools.getColor(R.color.sz_generic_main_color));
            SpannableString spanText = new SpannableString(text);
            spanText.setSpan(titleSpan, 0, title.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(retrySpan, title.length(), text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            reminderView.retryView.setText(spanText);
            // Tapping retry calls loadOrderInfo directly without showing the spinner; the state
            // stays 2 until the callback stores a new one.
            reminderView.retryView.setOnClickListener(loadListener);
            reminderView.retryView.setVisibility(View.VISIBLE);
            reminderView.footerView.setOnClickListener(null);
            reminderView.detailLayout.setOnClickListener(null);
        } else if (refreshState == 3) {
            //request result success
            if (entity != null) {
                reminderView.loadingView.setVisibility(View.GONE);
                reminderView.retryView.setVisibility(View.GONE);
                reminderView.contentLayout.setVisibility(View.VISIBLE);
                reminderView.bind(msg, messageBody, entity);
                SZChatMsgCache.orderReminderRefreshCache().put(msg.messageId, 0);
            }
        } else if (refreshState == 4) {
            // State 4 means the ids were invalid: the failure text is shown without a retry
            // listener.
            reminderView.loadingView.setVisibility(View.GONE);
            reminderView.contentLayout.setVisibility(View.INVISIBLE);
            //set click listener
            reminderView.retryView.setVisibility(View.VISIBLE);
            reminderView.retryView.setText(AppKitTools.getString(R.string.chat_voucher_load_fail));
            reminderView.retryView.setOnClickListener(null);
            reminderView.footerView.setOnClickListener(null);
            reminderView.detailLayout.setOnClickListener(null);
        }


    }

    /**
     * The callback closes over msg, so results are stored under that message's id even if this
     * view has since been rebound to another message.
     */
    public final void loadOrderInfo(SdkMessage msg, ChatMsgUnratedOrderReminder messageBody) {
        long shopId = messageBody.shop_id != null ? messageBody.shop_id : 0;
        long orderId = messageBody.order_id != null ? messageBody.order_id : 0;
        orderInfoTask.execute(new OrderInfoTask.OrderInfoParams(shopId, orderId,
                msg.isSeller), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                OrderInfoEntity result = (OrderInfoEntity) data;
                //update cache; the map takes no null, so a null result leaves it as it was
                if (result != null) {
                    SZChatMsgCache.orderReminderEntityCache().put(msg.messageId, result);
                }
                // A null result is stored as state 2, so the retry prompt is shown instead.
                SZChatMsgCache.orderReminderRefreshCache().put(msg.messageId, result != null ? 3 : 2);
                //update ui
                refreshMessage(msg);
                if (result != null) {
                    Logger2.log("SZGenericMessageUnratedOrderReminderView- getOrderInfo: " + result.toJson());
                }
            }

            @Override
            public void onFailure(int errno, String errorMsg) {
                // A request cancelled by a rebind or a detach is no failure; the next bind loads
                // again.
                if (orderInfoTask.call != null && orderInfoTask.call.isCanceled()) {
                    return;
                }
                //update multi state
                SZChatMsgCache.orderReminderRefreshCache().put(msg.messageId, 2);
                OrderReminderMessageView.this.refreshMessage(msg);
                Logger2.log("SZGenericMessageUnratedOrderReminderView- getOrderInfo: failed " + errno);
            }
        });
    }


    /**
     * Content is made INVISIBLE rather than GONE, so it keeps its space while the spinner shows.
     */
    public final void showLoading() {
        SZOrderReminderView reminderView = (SZOrderReminderView) this.reminderView;
        reminderView.loadingView.setVisibility(View.VISIBLE);
        reminderView.contentLayout.setVisibility(View.INVISIBLE);
        reminderView.retryView.setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing these makes refreshIfNeeded do nothing until the view is bound again.
        this.chatMessage = null;
        this.reminder = null;
        // Clearing the fields first means no redraw is attempted for this view after detach.
        if (orderInfoTask.call != null && !orderInfoTask.call.isCanceled()) {
            orderInfoTask.call.cancel();
        }
    }

}
