/*
 * Takes add-to-cart requests from React pages and answers the JavaScript caller through a Promise
 * with a JSON string. Depending on the item, it adds the item at once, stores it for after login,
 * or opens a selection panel. addToCart is the entry point, and onAddCartResult handles an
 * AddCartMessage that comes back, resolving the promise saved by the latest addToCart. When built
 * from a ReactHost the presenter is its own AddToCartView, so dialogs, messages and animation all
 * run against the held Activity. playFlyAnimation only animates once prepareFlyAnimation or
 * setFlyAnimationInfo has filled flyAnimationInfo.
 */
package com.dalveren.app.react.modules.ui.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.facebook.react.bridge.Promise;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.google.gson.JsonObject;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.domain.interactor.AddToCartInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.ui.common.buy.AddCartPanelData;
import com.dalveren.app.ui.home.HomePresenter;
import com.dalveren.app.util.AnchorPopup;
import com.dalveren.app.util.FlyAnimationTask;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.RequestOptionsImpl;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import com.dalveren.app.react.util.LifecycleAware;

import java.util.Iterator;
import java.util.List;

public class AddToCartPresenter extends ReactBaseLifecycleHelper implements AddToCartView, LifecycleAware {
   public Activity activity;
   public AddToCartInteractor cartInteractor;
   public Navigator cartManager;
   /**
    * Panel dialogs opened by addToCart; dismissDialogs closes every entry in one pass.
    */
   public List dialogs;
   public EventHandler eventBus;
   public AddCartPanelData.FlyAnimationInfo flyAnimationInfo;
   public ImageView flyImage;
   /**
    * Time in ms when the last panel opened, used to drop taps that follow within 200 ms.
    */
   public long lastClickTime;
   /**
    * Tap position {x, y} from the latest addToCart; both start at -1, and prepareFlyAnimation
    * hands this same array to the animation info.
    */
   public int[] imageLocation;
   /**
    * Target of the UI calls in addToCart and onAddCartResult; the ReactHost constructor sets it to
    * this presenter.
    */
   public AddToCartView view;
   public UserInfo userInfo;
   public TrackingManager tracker;
   /**
    * Promise of the latest addToCart call, later resolved by onAddCartResult with the model id and
    * quantity.
    */
   public Promise pendingPromise;

   /**
    * Builds a presenter from explicit collaborators; unlike the ReactHost constructor it sets no
    * view, eventBus or cartInteractor.
    */
   public AddToCartPresenter(UserInfo userInfo, TrackingManager tracker, Activity activity, Navigator cartManager) {
      this.lastClickTime = 0L;
      this.dialogs = new ArrayList();
      this.imageLocation = new int[]{-1, -1};
      this.userInfo = userInfo;
      this.tracker = tracker;
      this.activity = activity;
      this.cartManager = cartManager;
   }

   /**
    * Takes the Activity from the host and lets the host's module registry inject into this
    * presenter. It also registers an event handler bound to the presenter, which onDestroy
    * unregisters.
    */
   public AddToCartPresenter(ReactHost host) {
      this.lastClickTime = 0L;
      this.dialogs = new ArrayList();
      this.imageLocation = new int[]{-1, -1};
      this.activity = host.getContext();
      host.getModuleRegistry().injectProductModule(this);
      this.eventBus = new AddToCartEventHandler(this);
      this.eventBus.register();
      this.view = this;
   }

   /** The page's cart results stop reaching this presenter once the page is gone. */
   @Override
   public void onDestroy() {
      if (this.eventBus != null) {
         this.eventBus.unregister();
      }
   }

   @Override
   public void onCreate() {
   }

   @Override
   public void onResume() {
   }

   @Override
   public void onPause() {
   }

   /**
    * Records the tap point and promise, then picks one path: out of stock shows a toast, an item
    * needing no panel, wholesale or quantity choice is added directly, and anything else opens a
    * selection panel.
    */
   public void addToCart(AddCartMessage message, final int locationX, final int locationY, final Promise promise) {
      this.imageLocation[0] = locationX;
      this.imageLocation[1] = locationY;
      this.pendingPromise = promise;
      if (!message.hasStock()) {
         this.view.showToast(AppKitTools.getString(R.string.sp_item_out_of_stock_buy_tip));
      } else {
         // Items without variations, or with a single variation that skips the panel, are added directly
         boolean skipPanel;
         // For example, two variations make size() != 1, so the panel is shown whatever
         // message.skipPanel() returns.
         if (message.hasVariations() && (!message.hasVariations() || message.variations.size() != 1 || !message.skipPanel())) {
            skipPanel = false;
         } else {
            skipPanel = true;
         }

         // Direct adds always use quantity 1 and the first variation's model id, or 0 when there
         // are no variations.
         if (skipPanel && !message.isCanUseWholesale() && !message.canPickQuantity()) {
            if (this.userInfo.isLoggedIn()) {
               // With skipServerRequest, no cart call is made and the caller gets status 1 at
               // once; a first variation with model id 42 resolves
               // {"status":1,"selectedModelId":42,"quantity":1}.
               if (message.skipServerRequest()) {
                  this.resolvePromise(promise, 1, message.hasVariations() ? message.variations.get(0).modelID : 0L, 1);
               } else {
                  long modelId;
                  if (message.hasVariations()) {
                     modelId = message.variations.get(0).modelID;
                  } else {
                     modelId = 0L;
                  }

                  // Tracked in ARS with the price formatted by AppUtils; this path leaves the
                  // promise to onAddCartResult through pendingPromise.
                  this.tracker.trackAddToCart(message.itemID, "ARS", AppUtils.formatDecimalAmount(message.price), 1, message.shopID, message.getCategoryIDs());
                  this.cartInteractor.addToCart(message.shopID, message.itemID, 1, modelId, message, false);
               }
            } else {
               // Logged out: the item goes into the static HomePresenter.pendingBuyAction,
               // replacing any earlier one. refreshCart runs whether or not it was stored, and
               // this class implements it as the navigator's goToLogin.
               if (!message.skipServerRequest()) {
                  AddCartPanelData.PendingCartItem pendingItem = new AddCartPanelData.PendingCartItem();
                  long modelId;
                  if (message.hasVariations()) {
                     modelId = message.variations.get(0).modelID;
                  } else {
                     modelId = 0L;
                  }

                  pendingItem.itemId = message.itemID;
                  pendingItem.price = AppUtils.formatDecimalAmount(message.price);
                  pendingItem.quantity = 1;
                  pendingItem.shopId = message.shopID;
                  pendingItem.modelId = modelId;
                  pendingItem.addCartMessage = message;
                  HomePresenter.pendingBuyAction = pendingItem;
               }

               this.view.refreshCart();
            }

            // Only add-only requests set up the fly animation, which onAddCartResult plays for
            // add-only results.
            if (message.isAddOnly()) {
               this.view.prepareFlyAnimation(message);
            }

         } else {
            HashMap<String, SimpleDateFormat> dateFormats = TimeHelper.dateFormats;
            long now = System.currentTimeMillis();
            int panelMode;
            // Panel mode is 7 unless the message is view-only, then 1; AppUtils.showAddCartDialog
            // receives it as is.
            if (!message.viewOnly) {
               panelMode = 7;
            } else {
               panelMode = 1;
            }

            // Ignore repeated taps within 200 ms
            if (!this.view.isActivityFinishing() && now - this.lastClickTime > 200L) {
               this.lastClickTime = now;
               Dialog dialog = AppUtils.showAddCartDialog(this.view.getContext(), message, panelMode, null);
               // Backing out of the panel resolves the promise with status 0, model 0 and quantity
               // 0.
               dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                  @Override
                  public void onCancel(DialogInterface dialogInterface) {
                     AddToCartPresenter.this.resolvePromise(promise, 0, 0L, 0);
                  }
               });
               // Kept so dismissDialogs can close it once the add finishes.
               this.view.addDialog(dialog);
            }
         }
      }
   }

   /**
    * Server text wins. Otherwise the error code is mapped: -100 gives the network error, 4 or 9
    * the ban-delete text, 5 offer already in cart, 6 item already in cart, and anything else
    * unknown error. For example, code 6 with an empty errorMessage shows sp_item_in_cart.
    */
   public void handleError(ResponseCommonData data) {
      String errorMessage;
      if (!TextUtils.isEmpty(data.errorMessage)) {
         errorMessage = data.errorMessage;
      } else {
         int errorCode = data.errorCode;
         if (errorCode == -100) {
            errorMessage = AppKitTools.getString(R.string.sp_network_error);
         } else if (errorCode != 9 && errorCode != 4) {
            if (errorCode != 5) {
               if (errorCode != 6) {
                  errorMessage = AppKitTools.getString(R.string.sp_unknown_error);
               } else {
                  errorMessage = AppKitTools.getString(R.string.sp_item_in_cart);
               }
            } else {
               errorMessage = AppKitTools.getString(R.string.sp_error_exist_offer_in_chart);
            }
         } else {
            errorMessage = AppKitTools.getString(R.string.sp_err_ban_delete);
         }
      }

      this.view.showMessage(errorMessage);
   }

   @Override
   public void dismissDialogs() {
      Iterator iterator = this.dialogs.iterator();

      while(iterator.hasNext()) {
         ((Dialog)iterator.next()).dismiss();
      }

   }

   /**
    * Does nothing without an Activity; the snackbar is attached to the window's root view, with -1
    * passed unchanged to AppUtils.showSnackbar.
    */
   @Override
   public void showToast(String text) {
      if (this.activity == null) {
         return;
      }

      AppUtils.showSnackbar(this.activity.getWindow().getDecorView().getRootView(), text, -1);
   }

   /**
    * Ignores a null message. If the server was called, a full add saves the cart pass-back and
    * closes panels, while an add-only one plays the fly animation. In every case pendingPromise
    * gets selectedModelId and quantity, with no status field.
    */
   public void onAddCartResult(AddCartMessage message) {
      if (message == null) {
         return;
      }

      if (!message.skipServerRequest()) {
         if (!message.isAddOnly()) {
            this.view.saveCartPassBack(message.getPassBackString());
            this.view.dismissDialogs();
         } else {
            this.view.playFlyAnimation();
         }
      }

      if (this.pendingPromise != null) {
         JsonObject result = new JsonObject();
         result.addProperty("selectedModelId", message.getSelectedModelId());
         result.addProperty("quantity", message.getQuantity());
         this.pendingPromise.resolve(result.toString());
      }

   }

   /**
    * Common JSON answer for the JavaScript caller; a null promise is skipped.
    */
   public final void resolvePromise(Promise promise, int status, long selectedModelId, int quantity) {
      if (promise != null) {
         JsonObject result = new JsonObject();
         result.addProperty("status", status);
         result.addProperty("selectedModelId", selectedModelId);
         result.addProperty("quantity", quantity);
         promise.resolve(result.toString());
      }

   }

   @Override
   public Context getContext() {
      return this.activity;
   }

   @Override
   public void prepareFlyAnimation(AddCartMessage message) {
      // Start x is screen width times getAddCartStartPercent, cut to an int, and y sits
      // ScreenSize.spacing above the screen bottom; for example, width 1080 and 0.5 give x 540.
      int[] startLocation = new int[]{(int)((float)AppKitTools.getScreenWidth() * message.getAddCartStartPercent()), AppKitTools.getScreenHeight() - ScreenSize.spacing};
      this.flyAnimationInfo = new AddCartPanelData.FlyAnimationInfo(startLocation, this.imageLocation, message.itemImage, false);
   }

   @Override
   public boolean isActivityFinishing() {
      Activity currentActivity = this.activity;
      return currentActivity != null && currentActivity.isFinishing();
   }

   @Override
   public void addDialog(Dialog dialog) {
      this.dialogs.add(dialog);
   }

   @Override
   public void playFlyAnimation() {
      if (this.activity == null) {
         return;
      }

      AddCartPanelData.FlyAnimationInfo info = this.flyAnimationInfo;
      if (info != null) {
         // A -1 x, the value imageLocation starts with, means no point was recorded, so nothing
         // animates.
         if (info.clickLocation[0] == -1) {
            return;
         }

         // One ImageView is created lazily and reused by later animations.
         if (this.flyImage == null) {
            this.flyImage = new ImageView(this.activity);
         }

         this.flyImage.setImageResource(R.drawable.com_ixtefen_shopee_ic_product_default);
         int margin = ScreenSize.margin;
         String imageUrl = this.flyAnimationInfo.imageUrl;
         // The image is loaded as a square of twice ScreenSize.spacing, center-cropped, with the
         // default product drawable as placeholder; an empty URL loads null.
         int imageSize = ScreenSize.spacing * 2;
         RequestOptionsImpl options = new RequestOptionsImpl();
         String url = TextUtils.isEmpty(imageUrl) ? null : AppUtils.buildImageUrl(imageUrl);
         RequestBuilder request = ImageLoaderFactory.INSTANCE.getImageLoader().with(this.activity).load(url);
         request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
         request.size(imageSize, imageSize);
         request.scaleType = ScaleType.CENTER_CROP;
         request.apply(options);
         request.into(this.flyImage);
         AnchorPopup popup = new AnchorPopup();
         popup.activity = this.activity;
         info = this.flyAnimationInfo;
         popup.clickLocation = info.clickLocation;
         popup.anchorLocation = info.anchorLocation;
         popup.targetView = this.flyImage;
         popup.endListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
               // When the flight ends, open panels close and the success toast shows.
               AddToCartPresenter.this.dismissDialogs();
               ToastManager.instance.showIconToast(AppKitTools.getString(R.string.sp_add_cart_success), null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
         };
         popup.show();
         // Posting puts FlyAnimationTask on the view's message queue, so it runs after
         // popup.show() has returned.
         popup.targetView.post(new FlyAnimationTask(popup));
      }

   }

   @Override
   public void saveCartPassBack(String passBack) {
      this.cartManager.handleCartPassBack(passBack);
   }

   @Override
   public void showMessage(String text) {
      ToastManager.instance.showIconToast(text, null);
   }

   @Override
   public void setFlyAnimationInfo(AddCartPanelData.FlyAnimationInfo info) {
      this.flyAnimationInfo = info;
   }

   @Override
   public void refreshCart() {
      // Opens login through the navigator; addToCart calls this for logged-out users.
      this.cartManager.goToLogin();
   }
}
