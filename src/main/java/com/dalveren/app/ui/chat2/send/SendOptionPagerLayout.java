/*
 * Fills in the paged send-option panel. On first inflation it inflates its layout and notifies its
 * own listener, whose onViewChanged finds the pager and indicator. It then appends options to the
 * inherited list in a fixed order: some always, others gated on the constructor arguments, the
 * shop detail, the user's status, feature flags and remote config. The list goes to an
 * OptionPagerAdapter that splits it into pages of eight, and the indicator is set up only when
 * there is more than one page. Adding the voucher option also sends an impression event with the
 * buyer and conversation ids.
 */
package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.ui.view.HorizontalIndicator;
import com.dalveren.ar.R;
import com.dalveren.plugins.chatinterface.shopuserdetail.CplShopDetail;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendOptionPagerLayout extends SendOptionPagerView implements HasViews, OnViewChangedListener {
    public boolean initialized_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SendOptionPagerLayout(Context context, CplShopDetail shopDetail2, boolean hideOrders, UserData userData, boolean showVoucher, long conversationId, long buyerId) {
        super(context, shopDetail2, hideOrders, userData, showVoucher, conversationId, buyerId);
        // The static notifier is swapped in only around registration and then restored, so this
        // view's listener goes into its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // initialized_ stops a second call from inflating the layout again.
        if (!this.initialized_) {
            this.initialized_ = true;
            inflate(getContext(), R.layout.chat_send_option_view, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.pager = (ViewPager) hasViews.internalFindViewById(R.id.viewPager);
        this.indicator = (HorizontalIndicator) hasViews.internalFindViewById(R.id.indicator);
        // Gallery, camera and products are always added, so there are at least three options and
        // one page.
        this.options.add(new PagerOption(R.string.sp_label_gallery, R.drawable.ic_photos_rounded));
        this.options.add(new PagerOption(R.string.sp_bt_camera, R.drawable.ic_camera_chat_rounded));
        this.options.add(new PagerOption(R.string.sp_label_products, R.drawable.ic_products_rounded));
        if (!this.hideOrders) {
            this.options.add(new PagerOption(R.string.sp_label_orders, R.drawable.ic_orders_rounded));
        }
        // Call needs a known shop with a public phone and a settings store that does not hide the
        // option; a null shopUser skips it.
        if (!(this.shopUser == null || !this.shopUser.isPhonePublic || this.settingConfigStore.hidePhonePublicOption())) {
            this.options.add(new PagerOption(R.string.sp_label_call, R.drawable.ic_call_rounded));
        }
        // Offers appear only for a known shop that is not in holiday mode.
        if (!(this.shopUser == null || this.shopUser.isHolidayModeOn)) {
            this.options.add(new PagerOption(R.string.sp_label_offers, R.drawable.ic_offer_rounded));
        }
        if (this.showVoucher) {
            this.options.add(new PagerOption(R.string.sp_label_voucher, R.drawable.ic_voucher));
            // The impression fires when the option is added, not when it is tapped. Its
            // viewed_objects array holds one object with buyer_id and conversation_id.
            long buyerId = this.buyerId;
            long conversationId = this.conversationId;
            JsonObject jsonObject = new JsonObject();
            JsonArray viewedObjects = new JsonArray();
            JsonObject jsonObject2 = new JsonObject();
            jsonObject2.addProperty("buyer_id", Long.valueOf(buyerId));
            jsonObject2.addProperty("conversation_id", Long.valueOf(conversationId));
            viewedObjects.add(jsonObject2);
            jsonObject.add("viewed_objects", viewedObjects);
            ChatTracker.INSTANCE.sendChatWindowClick("impression", null, "voucher", jsonObject);
        }
        // Buy also needs itemCount above zero, so a shop with 0 items gets no buy option.
        if (!(this.shopUser == null || this.shopUser.isHolidayModeOn || this.shopUser.itemCount <= 0)) {
            this.options.add(new PagerOption(R.string.sp_label_buy, R.drawable.ic_buy_rounded));
        }
        // Each transfer option needs a user who is present and not frozen or banned, its feature
        // flag enabled, and its remote config entry reading true. A missing entry leaves enabled
        // false.
        if (!(this.userData == null || this.userData.isUserFrozenOrBanned() || !this.configHelper.isEnabledWithDefault("07608f65ac06806712d522c2c0d617505095e95a9374ea294eb02599f9cae006", null))) {
            boolean enabled = false;
            JsonElement element = this.remoteConfig.getConfig().get("shopeepayTransferUrls");
            if (element != null) {
                enabled = element.getAsBoolean();
            }
            if (enabled) {
                this.options.add(new PagerOption(R.string.sp_label_chat_transfer, R.drawable.ic_transfer_rounded));
            }
        }
        // Same gate as above, read from the coinsTransfer entry.
        if (!(this.userData == null || this.userData.isUserFrozenOrBanned() || !this.configHelper.isEnabledWithDefault("f1e8fe6f2c2489c2b1190958199c9b88eef776b8f3de87910e82d8923e24a62b", null))) {
            boolean enabled = false;
            JsonElement element = this.remoteConfig.getConfig().get("coinsTransfer");
            if (element != null) {
                enabled = element.getAsBoolean();
            }
            if (enabled) {
                this.options.add(new PagerOption(R.string.sp_label_chat_coins, R.drawable.ic_coins_rounded));
            }
        }
        // Same gate again, read from the angbaoTransfer entry.
        if (!(this.userData == null || this.userData.isUserFrozenOrBanned() || !this.configHelper.isEnabledWithDefault("0ead152a38303da2ab3f7567585ee90301c53f37d1a656db8816e506861865e6", null))) {
            boolean enabled = false;
            JsonElement element = this.remoteConfig.getConfig().get("angbaoTransfer");
            if (element != null) {
                enabled = element.getAsBoolean();
            }
            if (enabled) {
                this.options.add(new PagerOption(R.string.sp_label_chat_angbao, R.drawable.ic_angbao_rounded));
            }
        }
        OptionPagerAdapter pagerAdapter = new OptionPagerAdapter();
        this.pager.setAdapter(pagerAdapter);
        // Eight or fewer options make one page, so no page listener is added and the indicator is
        // left untouched. For example, 10 options make 2 pages, giving an indicator count of 2
        // starting at position 0.
        if (pagerAdapter.getCount() > 1) {
            this.pager.addOnPageChangeListener(new SendOptionPageChangeListener(this));
            this.indicator.setCount(pagerAdapter.getCount());
            this.indicator.setCurrentPosition(0);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
