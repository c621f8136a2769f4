/*
 * Builds a page from an action bar and a content view, optionally wrapped in a side drawer. The
 * constructor makes the vertical contentLayout, the bar and the shadowContainer. setContentView
 * assembles them, placing the bar inside contentLayout above the content or over it in
 * shadowContainer, as isOverlay() says. Attach, detach and destroy calls are passed on to the
 * content when it is a DestroyableController.
 */
package com.dalveren.app.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarLayout;
import com.dalveren.app.ui.common.AppDrawerLayout;
import com.dalveren.app.ui.common.ShadowFrameLayout;

import java.lang.ref.WeakReference;

public abstract class DrawerPageView extends BaseFrameView {
    /**
     * Three quarters of the screen width at class load, e.g. 810 px on a 1080 px wide screen; used
     * as the drawer panel's width.
     */
    public static final int DRAWER_WIDTH = ((int) (AppKitTools.getScreenWidth() * 0.75f));
    public ActionBar actionBar;
    public View contentView;
    /**
     * Refers to the content view only when it implements DestroyableController; the lifecycle
     * forwards do nothing while it is empty.
     */
    public WeakReference<DestroyableController> contentRef = new WeakReference<>(null);
    public FrameLayout drawerContent;
    public boolean showActionBar = true;
    public ShadowFrameLayout shadowContainer;

    public DrawerLayout drawer;

    public abstract void configureActionBar(ActionBar.Builder builder);

    public abstract boolean usesDrawer();

    public LinearLayout contentLayout;

    public DrawerPageView(Context context) {
        super(context);
        this.contentLayout = new LinearLayout(context);
        // 1 is LinearLayout.VERTICAL, so an inline bar sits above the shadowContainer.
        this.contentLayout.setOrientation(1);
        // configureActionBar runs inside this constructor, before any subclass field initializers,
        // so implementations must not rely on subclass fields.
        this.actionBar = createActionBar(context);
        this.shadowContainer = new ShadowFrameLayout(getContext());
    }

    @Override
    public void onAttach() {
        DestroyableController controller = (DestroyableController) this.contentRef.get();
        if (controller != null) {
            controller.onAttach();
        }
    }

    @Override
    public void onDetach() {
        DestroyableController controller = (DestroyableController) this.contentRef.get();
        if (controller != null) {
            controller.onDetach();
        }
    }

    public ActionBar createActionBar(Context context) {
        ActionBar.Builder builder = new ActionBar.Builder();
        configureActionBar(builder);
        ActionBarLayout actionBar = new ActionBarLayout(context, builder);
        actionBar.onFinishInflate();
        return actionBar;
    }

    public void hideActionBar() {
        this.showActionBar = false;
        // Before setContentView nothing is attached yet, so clearing the flag alone keeps
        // setContentView from adding the bar.
        if (this.contentView != null) {
            if (this.actionBar.isOverlay()) {
                this.shadowContainer.removeView(this.actionBar);
            } else {
                this.contentLayout.removeView(this.actionBar);
            }
        }
    }

    public void applyActionBarBuilder(ActionBar.ActionBarBuilder builder) {
        this.showActionBar = true;
        // Before content is set only the builder changes; setContentView later places the bar by
        // isOverlay().
        if (this.contentView == null) {
            this.actionBar.setBuilder(builder);
            this.actionBar.refresh();
            return;
        }
        // The bar is taken out of its current container first, so it can be re-added under the new
        // mode without already having a parent.
        if (this.actionBar.isOverlay()) {
            this.shadowContainer.removeView(this.actionBar);
        } else {
            this.contentLayout.removeView(this.actionBar);
        }
        // displayMode 1 lays the bar over the content at the top of shadowContainer (gravity 48 is
        // Gravity.TOP). Any other mode inserts it at index 0 of contentLayout, above the content,
        // and the shadow follows hideShadow.
        if (builder.displayMode == 1) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, ScreenSize.actionBarHeight);
            params.gravity = 48;
            this.shadowContainer.addView(this.actionBar, params);
        } else {
            this.contentLayout.addView(this.actionBar, 0, new FrameLayout.LayoutParams(-1, ScreenSize.actionBarHeight));
            this.shadowContainer.setShadowVisible(!builder.hideShadow, false);
        }
        this.actionBar.setBuilder(builder);
        this.actionBar.refresh();
    }

    public ActionBar getActionBar() {
        return this.actionBar;
    }

    public DrawerLayout getDrawer() {
        return this.drawer;
    }

    public ViewGroup getLayoutView() {
        return this.contentLayout;
    }

    public ShadowFrameLayout getShadowContainer() {
        return this.shadowContainer;
    }

    @Override
    public void onDestroy() {
        DestroyableController controller = (DestroyableController) this.contentRef.get();
        if (controller != null) {
            controller.onDestroy();
        }
    }

    public void setContentView(View view) {
        this.contentView = view;
        if (view instanceof DestroyableController) {
            this.contentRef = new WeakReference<>((DestroyableController) this.contentView);
        } else {
            this.contentRef = new WeakReference<>(null);
        }
        if (this.showActionBar) {
            if (this.actionBar.isOverlay()) {
                this.shadowContainer.addView(this.actionBar, new FrameLayout.LayoutParams(-1, ScreenSize.actionBarHeight));
            } else {
                this.contentLayout.addView(this.actionBar, new LinearLayout.LayoutParams(-1, ScreenSize.actionBarHeight));
            }
        }
        // The content fills shadowContainer, which then takes all the height left in contentLayout
        // below any inline bar (height 0, weight 1). A second call would add shadowContainer
        // again, which Android rejects because it already has a parent.
        this.shadowContainer.addView(this.contentView, new FrameLayout.LayoutParams(-1, -1));
        this.contentLayout.addView(this.shadowContainer, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        if (usesDrawer()) {
            this.drawer = new AppDrawerLayout(getContext());
            this.drawer.addView(this.contentLayout, new DrawerLayout.LayoutParams(-1, -1));
            DrawerLayout.LayoutParams drawerParams = new DrawerLayout.LayoutParams(DRAWER_WIDTH, -1);
            // 8388613 is Gravity.END, so the drawer sits at the end edge; lock mode 1 keeps the
            // user from swiping it open.
            drawerParams.gravity = 8388613;
            this.drawerContent = new FrameLayout(getContext());
            this.drawerContent.setLayoutParams(drawerParams);
            this.drawer.addView(this.drawerContent);
            this.drawer.setDrawerLockMode(1);
            addView(this.drawer);
            return;
        }
        addView(this.contentLayout, new LinearLayout.LayoutParams(-1, -1));
    }

    public void setDrawerContent(View drawerContent2) {
        // drawerContent exists only after setContentView ran with usesDrawer() true; otherwise the
        // view is dropped.
        if (this.drawerContent != null) {
            this.drawerContent.addView(drawerContent2, new FrameLayout.LayoutParams(-1, -1));
        }
    }
}
