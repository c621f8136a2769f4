/*
 * Displays a system notice in a chat as a text line with an icon, chosen by the kind of payload
 * the ChatMessage carries. For an offer payload, the text depends on whether the offer is for the
 * user's own shop and on its status, and some statuses hide the view. A string payload selects one
 * of three fixed notices, two of them built with colored, clickable parts. Any other payload shows
 * the message text. initView injects dependencies from the hosting context and sets full-width
 * layout, side margins and background. textView and iconView must be set before bind.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.StyleableIds;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import javax.inject.Inject;

public class SystemMessageView extends RelativeLayout implements Bindable {

    /**
     * Filled by initView's inject call, so the hosting context must be a ValueProvider whose value
     * is the chat component.
     */
    @Inject
    public DeviceStore dataStore;
    @Inject
    public Navigator linkHelper;

    @Inject
    public UserInfo userInfo;

    public TextView textView;
    public ImageView iconView;
    /**
     * Read from XML only by the attribute-set constructor; built from code they stay 0 and null.
     */
    public int attrResId;
    public String attrText;

    public SystemMessageView(Context context) {
        super(context);
        initView(context);
    }

    public SystemMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);

        // getIndexCount counts only the attributes actually present, so absent ones keep their
        // defaults, and only indices 0 and 1 of the styleable array are read.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ATTRS_7F0401F4);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    attrResId = a.getResourceId(attr, 0);
                    break;
                case 1:
                    attrText = a.getString(attr);
                    break;
                default:
                    break;
            }
        }
        // Recycling returns the TypedArray after all reads, as the platform requires.
        a.recycle();
    }

    public final void initView(Context context) {
        ((ChatActivityComponent) ((ValueProvider) context).get()).inject(this);

        // Full width and wrap-content height, with horizontalMargin pixels on the left and right.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int l = com.ixtefen.android.appkit.tools.helper.ScreenSize.horizontalMargin;
        lp.setMargins(l, 0, l, 0);
        setLayoutParams(lp);
        setBackgroundResource(R.drawable.help_system_message_bg);
    }

    @Override
    public void bind(Object data) {
        ChatMessage message = (ChatMessage) data;
        // Made visible first because an earlier bind may have set it to GONE for an offer status.
        setVisibility(View.VISIBLE);

        if (message.getData() instanceof ChatOfferMessage) {
            ChatOfferMessage offer = (ChatOfferMessage) message.getData();
            // isMyShop picks the seller wording; otherwise the buyer wording is used.
            if (offer.isMyShop()) {
                // I am seller
                switch (offer.getOfferStatus()) {
                    // Status 1 and 2 set text and an icon. Status 3, 4 or any other value hides
                    // the whole view and leaves textView and iconView as they were.
                    case 1:
                        textView.setText(
                                AppKitTools.getString(R.string.sp_chat_sys_msg_seller_offer_new));
                        iconView.setImageResource(R.drawable.com_ixtefen_shopee_ic_sys_msg_smiley);
                        break;
                    case 2:
                        textView.setText(
                                AppKitTools.getString(R.string.sp_chat_sys_msg_seller_offer_accept));
                        iconView.setImageResource(R.drawable.com_ixtefen_shopee_ic_sys_msg_smiley);
                        break;
                    case 3:
                        setVisibility(GONE);
                        break;
                    case 4:
                        setVisibility(GONE);
                        break;
                    default:
                        setVisibility(GONE);
                }
            } else {
                // I am buyer
                switch (offer.getOfferStatus()) {
                    case 1:
                        textView.setText(
                                AppKitTools.getString(R.string.sp_chat_sys_msg_buyer_new_offer));
                        iconView.setImageResource(R.drawable.com_ixtefen_shopee_ic_sys_msg_info);
                        break;
                    // The buyer-accepted text goes through the helper chain together with the
                    // shopping cart label, the primary color and a ChatGotoCartFormatter built
                    // with this view.
                    case 2:
                        // Write this special text with different color
                        com.amulyakhare.textie.f theText = com.amulyakhare.textie.f.h(getContext(), R.string.sp_buyer_accepted_offer);
                        com.amulyakhare.textie.d.b accepted = new com.amulyakhare.textie.d.b(theText);
                        accepted.f = AppKitTools.getString(R.string.sp_lower_case_shopping_cart);
                        com.amulyakhare.textie.e build = accepted.b();
                        build.c = AppKitTools.getColor(R.color.primary);
                        ((com.amulyakhare.textie.d.b) build.a).e = new ChatGotoCartFormatter(this);
                        ((com.amulyakhare.textie.d.b) build.a).a();
                        theText.g(textView);
                        iconView.setImageResource(R.drawable.com_ixtefen_shopee_ic_sys_msg_cart);
                        break;
                    case 3:
                        setVisibility(GONE);
                        break;
                    case 4:
                        setVisibility(GONE);
                        break;
                    default:
                        setVisibility(GONE);
                }
            }
        } else if (message.getData() instanceof String) {
            // Payload strings are compared with equals, so case and the trailing underscore of
            // BIZ_CONV_READ_ONLY_ must match exactly.
            if ("SCAM".equals(message.getData())) {
                Context context = getContext();
                com.amulyakhare.textie.f theText = new com.amulyakhare.textie.f(context);
                // The scam notice hands the helper chain, in order: the hint text, a space, the
                // learn-more label in black54 with a ChatOwnerClickListener, a separator, and the
                // report-user label in primary with a ChatUserClickListener holding the message.
                theText.c(R.string.sp_chat_scam_hint_text).a().a.d(" ").a();
                com.amulyakhare.textie.e build = theText.c(R.string.sp_label_learn_more).b();
                build.c = AppKitTools.getColor(R.color.black54);
                ((com.amulyakhare.textie.d.b) build.a).d = new ChatOwnerClickListener(this);
                ((com.amulyakhare.textie.d.b) build.a).a().a.d(" | ").a();
                build = theText.c(R.string.sp_report_user2).b();
                build.c = AppKitTools.getColor(R.color.primary);
                ((com.amulyakhare.textie.d.b) build.a).d = new ChatUserClickListener(this, message);
                ((com.amulyakhare.textie.d.b) build.a).a();
                theText.g(textView);
                iconView.setImageResource(R.drawable.ic_pop_warning);
            } else if ("BLACK_LIST".equals(message.getData())) {
                Context context = getContext();
                com.amulyakhare.textie.f theText = new com.amulyakhare.textie.f(context);
                // Same pattern with the terms-violation text and a learn-more label in black54
                // tied to ChatTncLearnMoreClickListener; there is no report part here.
                theText.c(R.string.sp_label_message_content_violates_t_and_c).a().a.d(" ").a();
                com.amulyakhare.textie.e build = theText
                        .c(R.string.sp_label_learn_more)
                        .b();
                build.c = AppKitTools.getColor(R.color.black54);
                ((com.amulyakhare.textie.d.b) build.a).d = new ChatTncLearnMoreClickListener(this);
                ((com.amulyakhare.textie.d.b) build.a).a();
                theText.g(textView);
                iconView.setImageResource(R.drawable.ic_pop_warning);
            } else if ("BIZ_CONV_READ_ONLY_".equals(message.getData())) {
                textView.setText(AppKitTools.getString(R.string.sp_biz_chat_msg_sent_after_15min_error));
                iconView.setImageResource(R.drawable.com_ixtefen_shopee_ic_sys_msg_info);
            }
        } else {
            // Any other payload, including null (instanceof is false for null), falls back to the
            // message's own text with the info icon.
            textView.setText(message.getText());
            iconView.setImageResource(R.drawable.com_ixtefen_shopee_ic_sys_msg_info);
        }
    }
}
