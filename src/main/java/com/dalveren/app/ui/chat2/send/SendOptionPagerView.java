/*
 * Base view for the paged send-option panel. It keeps the constructor's shop, user, flag and id
 * arguments for SendOptionPagerLayout to read, holds the shared option list, and supplies the
 * pager and per-page grid adapters. OptionPagerAdapter turns the list into pages of eight. Each
 * page is a new four-column GGridView whose PagerOptionAdapter inflates one cell per option in
 * that page's slice, and taps go to a ShortcutItemClickListener.
 */
package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.uikit.grid.GGridView;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.react.modules.app.data.RnConfigProvider;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.ui.view.HorizontalIndicator;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.plugins.chatinterface.shopuserdetail.CplShopDetail;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SendOptionPagerView extends FrameLayout {
    public final long buyerId;
    public final long conversationId;
    public HorizontalIndicator indicator;
    /**
     * The reference is final, but SendOptionPagerLayout fills the list in place. Page p shows
     * indices 8 * p up to 8 * p + 7.
     */
    public final List<PagerOption> options = new ArrayList<>();
    public ViewPager pager;
    public final CplShopDetail shopUser;
    public final boolean hideOrders;
    public final boolean showVoucher;
    public final UserData userData;

    @Inject
    public SettingConfigStore settingConfigStore;

    @Inject
    public UiEventBus appState;

    @Inject
    public FeatureToggleManager configHelper;

    @Inject
    public RnConfigProvider remoteConfig;

    public static class PagerOptionAdapter implements GGridView.Adapter {
        /**
         * Holds one page's slice, so position here indexes that slice, not the full list.
         */
        public List<PagerOption> items;

        public PagerOptionAdapter(List<PagerOption> list) {
            this.items = list;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public View createView(Context context, int row, int column, int position) {
            View inflate = View.inflate(context, R.layout.chat_option_item, null);
            PagerOption pagerOption = this.items.get(position);
            if (pagerOption.iconRes != 0) {
                ((ImageView) inflate.findViewById(com.facebook.R.id.icon)).setImageResource(pagerOption.iconRes);
                TextView textView = (TextView) inflate.findViewById(R.id.label);
                textView.setTextColor(com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.black65));
                textView.setText(pagerOption.labelRes);
            }
            return inflate;
        }
    }

    public class OptionPagerAdapter extends PagerAdapter {
        // The outer view, as ShortcutItemClickListener reads it.
        public final SendOptionPagerView pagerView = SendOptionPagerView.this;

        public OptionPagerAdapter() {
        }

        // Each page holds up to 8 options
        @Override
        public int getCount() {
            // Dividing by 8.0F keeps the fraction so ceil rounds up: 10 options give ceil(1.25) =
            // 2 pages, 8 give 1, and an empty list gives 0.
            return (int) Math.ceil(SendOptionPagerView.this.options.size() / 8.0F);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the grid view itself as the page key, so an identity
            // comparison is enough.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            int padding = com.ixtefen.android.appkit.tools.helper.ScreenSize.defaultPadding;
            // For page 1, start is 8 and end is 16; the loop also stops at the list size, so the
            // last page may hold fewer than eight options.
            int start = 8 * position;
            int end = 8 + start;
            ArrayList<PagerOption> arrayList = new ArrayList<>();
            int index = start;
            while (index < end && index < SendOptionPagerView.this.options.size()) {
                arrayList.add(SendOptionPagerView.this.options.get(index));
                index++;
            }
            GGridView gGridView = new GGridView(viewGroup.getContext());
            gGridView.setColumnCount(4);
            gGridView.setPadding(padding, padding, padding, padding);
            gGridView.setItemMargin(com.ixtefen.android.appkit.tools.helper.ScreenSize.gridMargin);
            gGridView.setOrientation(1);
            // Each page gets its own listener built with that page's starting index.
            gGridView.setOnItemClickListener(new ShortcutItemClickListener(this, start));
            gGridView.setAdapter(new PagerOptionAdapter(arrayList));
            gGridView.refresh();
            // The pager expects instantiateItem to add the page to the container; destroyItem
            // removes the same view.
            viewGroup.addView(gGridView);
            return gGridView;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            viewGroup.removeView((View) obj);
        }
    }

    public static class PagerOption {
        public int iconRes;
        public int labelRes;

        public PagerOption(int labelRes, int iconRes) {
            this.labelRes = labelRes;
            this.iconRes = iconRes;
        }
    }

    public SendOptionPagerView(Context context, CplShopDetail shopDetail2, boolean hideOrders, UserData userData, boolean showVoucher, long conversationId, long buyerId) {
        // After super, the context is cast to ValueProvider and its value to ChatActivityComponent
        // to fill the @Inject fields; any other context throws ClassCastException.
        super(context);
        ((ChatActivityComponent) ((ValueProvider) context).get()).inject(this);
        this.shopUser = shopDetail2;
        this.hideOrders = hideOrders;
        this.showVoucher = showVoucher;
        this.userData = userData;
        this.conversationId = conversationId;
        this.buyerId = buyerId;
    }

}
