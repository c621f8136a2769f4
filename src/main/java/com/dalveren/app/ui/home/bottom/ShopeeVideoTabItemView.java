/*
 * A tab item that can replace its normal icon with a circular creator avatar, driven by red dot
 * responses from the network bus. The constructor creates and registers a RedDotEventListener,
 * which calls updateRedDot for each response. That method stores the response and, depending on
 * isAvatarActive, either shows the avatar with its badge and broadcasts the red dot context, or
 * hides the avatar and sends a show or hide red dot event. A click while the avatar is active
 * saves the click in the background and restores the normal layout.
 */
package com.dalveren.app.ui.home.bottom;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.CartStore;
import com.dalveren.app.data.store.VideoAvatarStore;
import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotStatusResponse;
import com.dalveren.app.plugin.x2c.ViewInflater;
import com.dalveren.app.ui.home.native_home.MappingRules;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.CircularTransformation;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.design.badgeview.BadgeView;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.event.DataEvent;

public class ShopeeVideoTabItemView extends BottomTabItemView {
  /**
   * Used here only to record when the avatar was last shown.
   */
  public CartStore redDotStore = ShopeeApplication.get().component.getCartStore();
  /**
   * Source of the app-level video red dot events sent from updateRedDot.
   */
  public EventBus prefsStore = ShopeeApplication.get().component.getEventBus();

  public View oldWrapper;
  public View avatarLayout;
  public ImageView avatarView;
  public BadgeView avatarBadgeView;

  /**
   * Latest response from the bus. It is null until the first event arrives, which keeps
   * isAvatarActive false.
   */
  public ShopeeVideoTabRedDotStatusResponse redDotResponse;
  public VideoAvatarStore avatarStore = new VideoAvatarStore();
  public EventHandler eventBusListener;

  public ShopeeVideoTabItemView(Context context) {
    super(context);
    RedDotEventListener redDotEventListener = new RedDotEventListener(this);
    this.eventBusListener = redDotEventListener;
    redDotEventListener.register();
  }

  private ImageView getAvatarView() {
    return avatarView;
  }

  @Override
  public void inflateLayout(Context context) {
    ViewInflater.inflate2(context, R.layout.bottom_sv_bar_item_wrapper, this);
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
        ((FrameLayout) findViewById(R.id.bottom_sv_bar_item)).getLayoutParams();
    layoutParams.gravity = Gravity.CENTER;

    ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams)
        findViewById(R.id.guideline).getLayoutParams();
    constraintLayoutParams.orientation = 1;
  }

  @Override
  public boolean showsRedDot() {
    // The red dot counts as shown exactly while the avatar is active.
    return isAvatarActive();
  }

  @Override
  public void onTabClicked() {
    if (isAvatarActive()) {
      // Click saving is queued with delay 0 and an empty tag. The layout is switched back right
      // away, without waiting for the write.
      String id = redDotResponse.getAvatarId();
      SaveAvatarClickTask saveAvatarClickTask = new SaveAvatarClickTask(
          this, "save_avatar_click_history", 0, "", id);
      org.androidannotations.api.BackgroundExecutor.execute(saveAvatarClickTask);
      this.showAvatarLayout(false);
    }
  }

  public final void showAvatarLayout(boolean show) {
    // The old wrapper and the avatar layout are shown one at a time: true shows the avatar, false
    // shows the old wrapper.
    oldWrapper.setVisibility(show ? View.GONE : View.VISIBLE);
    avatarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  public void updateRedDot(ShopeeVideoTabRedDotStatusResponse response) {
    redDotResponse = response;
    if (isAvatarActive()) {
      // Broadcast the red dot context as JSON
      ShopeeVideoTabRedDotStatusResponse currentRedDotResponse = redDotResponse;
      // The red dot context is serialized once with Gson, and that string is the payload of the
      // context event. It is then parsed back and nested under "reddotContext", so a context
      // serialized as {"a":1} is posted on the SDK bus as {"reddotContext":{"a":1}}.
      String svRedDot = new com.google.gson.Gson().toJson(currentRedDotResponse.getRedDotContext());
      EventBusPayload redDotContextEvent = prefsStore.events().videoRedDotContextEvent;
      redDotContextEvent.data = svRedDot;
      redDotContextEvent.send();
      JsonObject svRedDotObj = new JsonObject();
      JsonElement redDotElement = JsonParser.parseString(svRedDot);
      svRedDotObj.add("reddotContext", redDotElement);
      SdkUtilsKt.getEventBus().post("videoBottomAvatarMsg", new DataEvent(svRedDotObj));
      ShopeeVideoTabRedDotStatusResponse currentRedDot = redDotResponse;
      // Stores the current wall-clock time in milliseconds as the moment the avatar was last
      // shown.
      redDotStore.saveLastShownTime(System.currentTimeMillis());
      showAvatarLayout(true);

      String avatarUrl = currentRedDot.getCreatorAvatar();

      // isAvatarActive guarantees a non-empty creator avatar here. A value already starting with
      // "http" (which also covers "https") is used as is; anything else is expanded by
      // MappingRules.generateFullUrl.
      if (!avatarUrl.startsWith("http")) {
        avatarUrl = MappingRules.generateFullUrl(avatarUrl);
      }

      ImageView avatarView = getAvatarView();
      RequestBuilder request = ImageLoaderFactory.INSTANCE
          .getImageLoader()
          .with(getContext())
          .newRequest();
      // The avatar is loaded center-cropped and passed through a circular transformation into the
      // avatar image view.
      request.url = avatarUrl;
      request.scaleType = ScaleType.CENTER_CROP;
      request.transform(new CircularTransformation(false));
      request.into(avatarView);

      String badgeText = currentRedDot.getAvatarText().getDefaultAvatarBadge();
      // An empty or null badge text hides the avatar badge; otherwise its text is made visible and
      // replaced.
      if (TextUtils.isEmpty(badgeText)) {
        avatarBadgeView.setVisibility(View.GONE);
      } else {
        avatarBadgeView.setTextVisible(true);
        avatarBadgeView.setNewText(badgeText);
      }
    } else {
      showAvatarLayout(false);
      // Without an active avatar, the response's shouldShow flag alone decides whether the show
      // event, carrying the response, or the hide event is sent.
      if (response.getShouldShow()) {
        EventBusPayload showRedDotEvent = prefsStore.events().videoRedDotShowEvent;
        showRedDotEvent.data = redDotResponse;
        showRedDotEvent.send();
      } else {
        prefsStore.events().videoRedDotHideEvent.send();
      }
    }
  }

  public final boolean isAvatarActive() {
    // Example: a response with a non-empty creator avatar and clicked false is active. A null
    // response, an empty avatar, or clicked true is not.
    boolean show = redDotResponse != null && !TextUtils.isEmpty(redDotResponse.getCreatorAvatar());
    return show && !redDotResponse.getClicked();
  }
}
