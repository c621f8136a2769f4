/*
 * A bottom tab cell that binds one HomeTab entry to its icon, title and badge views and switches
 * between selected and unselected looks. setData must run before setActive, because setActive
 * reads the stored tab for its icon, color and title resources. All view fields must already be
 * bound by a subclass. When animated icons are enabled, setActive also detaches and stops the
 * animated vector callback and swaps visibility between the static and animated icon views. The
 * callback and fade listener classes read and write these same public fields.
 */
package com.dalveren.app.ui.home.bottom;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.plugin.x2c.ViewInflater;
import com.dalveren.app.ui.home.HomeTab;
import com.dalveren.ar.R;
import com.dalveren.design.badgeview.BadgeView;

import java.util.ArrayList;

public class BottomTabItemView extends BaseTabItemView {

  public ImageView iconView;
  public ImageView pinnedIconView;
  public TextView titleView;
  public BadgeView badgeView;
  public Guideline guideline;
  public ImageView animationIconView;

  public HomeTab data;
  /**
   * Recomputed on every setData, so this initial true only lasts until the first tab is bound.
   */
  public boolean useAnimatedIcon = true;
  /**
   * End callback attached to the animated drawable. setActive unregisters it and sets it to null,
   * and ImageLoadCallback attaches it only while it is non-null.
   */
  public androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback currentCallback;

  /**
   * Cleared by TabFadeOutListener when the fade chain ends.
   */
  public boolean animating;
  public int titleResId;
  public ArrayList<HomeTab.TabAnimation> menuItems = new ArrayList<>();
  public int tabIndex = 0;

  public BottomTabItemView(Context context) {
    super(context);
    setClipChildren(false);
  }

  private int getActiveTitleResId() {
    // A titleResId of 0 means no override, so the tab's own titleRes is used; any other value
    // wins.
    return titleResId == 0 ? data.titleRes : titleResId;
  }

  @Override
  public void inflateLayout(Context context) {
    ViewInflater.inflate2(context, R.layout.bottom_bar_item_wrapper, this);
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
        findViewById(R.id.bottom_bar_item).getLayoutParams();
    layoutParams.gravity = Gravity.CENTER;

    ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams)
        findViewById(R.id.guideline).getLayoutParams();
    constraintLayoutParams.orientation = 1;
  }

  /**
   * Base tabs never report a red dot; subclasses override this.
   */
  public boolean showsRedDot() {
    return false;
  }

  public void onTabClicked() {
    // Override me
  }

  public void setInactiveStyle() {
    // The inactive style dims both title and icon to 65% opacity and tints them white.
    titleView.setAlpha(0.65f);
    titleView.setTextColor(AppKitTools.getColor(R.color.white));

    iconView.setAlpha(0.65f);
    // From Android Q the tint uses the BlendMode-based compat filter with SRC_ATOP; older releases
    // use a PorterDuff SRC_IN filter.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      iconView.setColorFilter(androidx.core.graphics.BlendModeColorFilterCompat.createBlendModeColorFilterCompat(AppKitTools.getColor(R.color.white),
          androidx.core.graphics.BlendModeCompat.SRC_ATOP));
    } else {
      iconView.setColorFilter(AppKitTools.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
    }
  }

  public BadgeView getBadgeView() {
    return badgeView;
  }

  public HomeTab getData() {
    return data;
  }

  public ImageView getIconView() {
    return iconView;
  }

  public TextView getTitleView() {
    return titleView;
  }

  public void setActive(boolean active) {
    // Active picks selectedIconRes, the tab's colorRes and the active title; inactive picks
    // iconRes, black65 and titleResCopy.
    int resId = active ? data.selectedIconRes : data.iconRes;
    iconView.setImageResource(resId);

    int titleColorRes = active ? getData().colorRes : R.color.black65;
    titleView.setTextColor(AppKitTools.getColor(titleColorRes));

    int titleTextResId = active ? getActiveTitleResId() : data.titleResCopy;
    titleView.setText(titleTextResId);

    if (useAnimatedIcon) {
      Drawable animatedDrawable = animationIconView.getDrawable();
      // With no drawable on the animated view, the method returns before touching visibility, so
      // the static icon keeps its current state.
      if (animatedDrawable == null) {
        return;
      }

      if (animatedDrawable instanceof androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat) {
        androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat animatedVectorDrawableCompat =
            (androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat) animatedDrawable;
        // The callback is unregistered before stopping, so it is no longer attached when the
        // animation halts, and the field is then cleared.
        animatedVectorDrawableCompat.unregisterAnimationCallback(currentCallback);
        animatedVectorDrawableCompat.stop();
        currentCallback = null;
      }

      // Active shows the animated view and makes the static icon GONE. Inactive makes the animated
      // view INVISIBLE, still holding its space, and shows the static icon.
      animationIconView.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
      iconView.setVisibility(active ? View.GONE : View.VISIBLE);
    }
  }

  public void setData(HomeTab tabData) {
    data = tabData;
    iconView.setImageResource(data.iconRes);
    titleView.setText(data.titleRes);

    // Rebinding clears the badge and replaces the menu list with the new tab's sub-tabs, so
    // nothing carries over from a previous tab.
    badgeView.reset();
    menuItems.clear();
    menuItems.addAll(tabData.subTabs);
    // Animated icons are used only when the tab has at least one sub-tab and the
    // custom_home_tab_icon string is exactly "false". An empty sub-tab list or any other string
    // value turns them off.
    useAnimatedIcon =  tabData.subTabs.size() > 0 &&
        "false".equals(AppKitTools.getString(R.string.custom_home_tab_icon));
    setTag(tabData);
  }
}
