package com.dalveren.app.ui.common.buy;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.domain.interactor.AddToCartInteractor;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.ui.common.TierVariationView;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.product.ModelDetail;

/**
 * The add-to-cart panel of a product: its price line, with a discount mark shown while a wholesale
 * tier price applies (see QuantityView.updateButtonStates), and the services it acts through, which
 * the component of the screen that shows it sets (Injector.injectBuy).
 */
public class AddCartPanelData extends LinearLayout {

    /** Implemented by the components of the screens that show the panel. */
    public interface Injector {
        void injectBuy(AddCartPanelData addCartPanelData);
    }

    /** An add to cart asked for while logged out, replayed once the user has logged in. */
    public static class PendingCartItem {
        public long itemId;
        public String price;
        public int quantity;
        public long shopId;
        public long modelId;
        public AddCartMessage addCartMessage;
    }

    /**
     * Where the item's picture flies from (clickLocation; x of -1 for no animation) to
     * (anchorLocation, the cart button) once it is added, and the picture shown.
     */
    public static class FlyAnimationInfo {
        public final int[] clickLocation;
        public final int[] anchorLocation;
        public final String imageUrl;
        public final boolean fromPanel;

        public FlyAnimationInfo(int[] clickLocation, int[] anchorLocation, String imageUrl, boolean fromPanel) {
            this.clickLocation = clickLocation;
            this.anchorLocation = anchorLocation;
            this.imageUrl = imageUrl;
            this.fromPanel = fromPanel;
        }
    }

    /** Shows the variant picked in a TierVariationView on the panel. */
    public static class VariantChangeListener implements TierVariationView.Listener {
        public final AddCartPanelData addCartPanel;

        public VariantChangeListener(AddCartPanelData addCartPanel) {
            this.addCartPanel = addCartPanel;
        }

        @Override
        public void onVariantChanged(ModelDetail variant) {
            if (variant != null) {
                addCartPanel.applyVariant(variant);
            }
        }
    }

    public BuyActionHandler buyActionHandler;
    public ActivityScope activityScope;
    public UserInfo userInfo;
    public TrackingManager trackingManager;
    public BiTracker biTracker;
    public RegionConfig regionConfig;
    public FeatureToggleManager featureToggleManager;
    public Navigator navigator;
    public UiEventBus uiEventBus;
    public Activity activity;
    public AddToCartInteractor addToCartInteractor;

    public final TextView priceText;
    /** The mark that the shown price is a wholesale discount; hidden at the base price. */
    public final TextView discountView;

    public AddCartPanelData(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        priceText = new TextView(context);
        addView(priceText);
        discountView = new TextView(context);
        discountView.setText("%");
        discountView.setVisibility(GONE);
        addView(discountView);
    }

    /** Shows the price of the chosen variant, at its base price. */
    public void applyVariant(ModelDetail variant) {
        setPrice(AppUtils.formatAmount(variant.price));
        discountView.setVisibility(GONE);
    }

    /** Shows the price, already formatted with its currency. */
    public void setPrice(String price) {
        priceText.setText(price);
    }
}
