/*
 * Hosts a React Native content view and overlays a loading placeholder, a retry layout or an error
 * layout on it while a page loads. processingState picks which placeholder showLoading builds.
 * Some placeholders go into this frame and others into the activity's content root, so
 * removeLoadingView detaches from both. The constructor posts reloadTask 200 ms ahead, and the
 * first showLoading call cancels it. Attach, detach and destroy events are forwarded to the
 * content view when it implements DestroyableController.
 */
package com.dalveren.app.react;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.dynamic.DynamicLoadingLayout;
import com.dalveren.app.react.dynamic.DynamicLoadingView;
import com.dalveren.app.react.dynamic.DynamicRetryLayout;
import com.dalveren.app.ui.base.BaseFrameView;
import com.dalveren.app.ui.base.DestroyableController;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.util.DisplayUtils;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.util.theme.StatusBarColorUtil;
import com.dalveren.app.plugin.x2c.ViewInflater;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.ar.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class ReactLoadingFrameView extends BaseFrameView {
    // Lifecycle controller of the content view, held weakly
    public WeakReference<DestroyableController> destroyableRef = new WeakReference<>(null);
    public View contentView;
    public View loadingView;
    public DynamicLoadingView dynamicLoadingView;
    public static final int DEFAULT_INDEX = 0;
    public final ReactInstanceManager reactInstanceManager;
    public final ReactConfig reactConfig;
    /**
     * Selects the placeholder that showLoading builds: 0 an animated image, 3 none, 2, 4 and 5
     * placeholder layouts, 6 a retry layout, and any other value, including the initial 1, the
     * splash drawable.
     */
    public int processingState = 1;
    public final boolean isHomeActivity;
    /**
     * Passed to the retry layout when it is constructed for state 6, so it must be set before that
     * layout is built.
     */
    public ReloadCallback reloadCallback;
    /**
     * Bound to the main looper, so reloadTask runs on the UI thread.
     */
    public final Handler handler;

    public ReactLoadingFrameView(
            Context context,
            ReactInstanceManager reactInstanceManager,
            ReactConfig reactConfig) {
        super(context);
        this.reactInstanceManager = reactInstanceManager;
        this.reactConfig = reactConfig;
        isHomeActivity = DisplayUtils.findActivity(getContext()) instanceof HomeActivity;
        handler = new Handler(Looper.getMainLooper());
        // reloadTask is a field initializer, which runs before this body, so it is already set
        // here; it runs only if no showLoading call cancels it within 200 ms.
        handler.postDelayed(reloadTask, 200);
    }

    @Override
    public void onAttach() {
        DestroyableController destroyableController = destroyableRef.get();
        if (destroyableController != null) {
            destroyableController.onAttach();
        }
    }

    @Override
    public void onDetach() {
        DestroyableController destroyableController = destroyableRef.get();
        if (destroyableController != null) {
            destroyableController.onDetach();
        }
    }

    public final void removeLoadingView() {
        // Casts the context to Activity, so this view must be created with an activity context.
        FrameLayout content =
                (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
        if (loadingView != null) {
            if (content != null) {
                content.removeView(loadingView);
            }
            // Both parents are tried because states 0 and the default add the view to the activity
            // content, while states 2, 4, 5 and 6 add it to this frame; removing from a parent
            // that does not hold it does nothing.
            removeView(loadingView);
            loadingView = null;
        }
    }

    public void removeDynamicLoadingView() {
        if (dynamicLoadingView != null) {
            removeView(dynamicLoadingView);
            dynamicLoadingView = null;
        }
    }

    public void showLoading(boolean show) {
        // Any show or hide call cancels the pending reload task posted by the constructor.
        handler.removeCallbacks(reloadTask);

        if (show) {
            // An existing loading view is kept as is; a new one is built only when none is
            // showing.
            if (loadingView == null) {

                // This early return also skips removeDynamicLoadingView below, so an error view
                // shown earlier stays visible.
                if (processingState == 3) {
                    // state 3 shows no loading view
                    return;
                } else if (processingState == 0) {
                    // State 0 uses an animated image at the fixed loading size, centred over the
                    // whole activity content rather than inside this frame.
                    ImageView loadingImage = new ImageView(getContext());

                    try {
                        ImageLoaderFactory.INSTANCE.getImageLoader()
                                .with(loadingImage.getContext())
                                .load(R.raw.loading_animation)
                                .into(loadingImage);
                    } catch (Exception e) {
                        // A failure to load the animation is only logged, and the image view is
                        // still added.
                        Log.e("ReactLoadingFrameView", Log.getStackTraceString(e));
                    }
                    loadingView = loadingImage;

                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(
                                    ScreenSize.loadingSize, ScreenSize.loadingSize);
                    params.gravity = Gravity.CENTER;

                    FrameLayout content =
                            (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
                    if (content != null) {
                        content.addView(loadingView, params);
                    }
                } else {
                    // The frame background is cleared for every state except 0 and 3.
                    setBackgroundColor(Color.TRANSPARENT);
                    if (processingState == 2) {
                        loadingView =
                                LayoutInflater.from(getContext()).inflate(R.layout.dummy_home, null);
                        FrameLayout.LayoutParams displayParams =
                                new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT);
                        displayParams.gravity = Gravity.TOP;
                        addView(loadingView);
                    } else if (processingState == 4) {
                        loadingView = ViewInflater.inflate2(getContext(), R.layout.dummy_home2, null);
                        FrameLayout.LayoutParams displayParams =
                                new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT);
                        displayParams.gravity = Gravity.TOP;
                        addView(loadingView);
                    } else if (processingState == 5) {
                        Context context = getContext();
                        loadingView =
                                LayoutInflater.from(context).inflate(R.layout.dummy_pre_search, null);
                        ViewGroup.LayoutParams layoutParams =
                                loadingView.findViewById(R.id.search_bar_dummy).getLayoutParams();
                        // The dummy search bar is sized to the status bar height plus 56 dp, so it
                        // covers the status bar area as well as the bar itself.
                        layoutParams.height = StatusBarColorUtil.getStatusBarHeight(context)
                                + ScreenSize.dp(56);
                        FrameLayout.LayoutParams displayParams =
                                new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT);
                        displayParams.gravity = Gravity.TOP;
                        addView(loadingView);
                    } else if (processingState == 6) {
                        DynamicRetryLayout dynamicRetryLayout =
                                new DynamicRetryLayout(getContext(), reloadCallback, isHomeActivity);
                        // Both retry and error layouts are built in code rather than inflated, so
                        // onFinishInflate is called by hand before they are activated.
                        dynamicRetryLayout.onFinishInflate();
                        dynamicRetryLayout.setActive(true);
                        loadingView = dynamicRetryLayout;
                        FrameLayout.LayoutParams displayParams =
                                new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT);
                        addView(loadingView, displayParams);
                    } else {
                        // In the default case, including the initial state 1, the splash drawable
                        // fills the screen height and is pinned to the bottom of the activity
                        // content.
                        View pageLoading = new View(getContext());
                        pageLoading.setBackground(AppKitTools.getDrawable(R.drawable.splash_screen_drawable));
                        loadingView = pageLoading;

                        FrameLayout.LayoutParams params =
                                new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT, AppKitTools.getScreenHeight());
                        params.gravity = Gravity.BOTTOM;

                        FrameLayout content =
                                (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
                        if (content != null) {
                            content.addView(loadingView, params);
                        }
                    }
                }
            }
            // Showing a loading view also removes any error view left by showError.
            removeDynamicLoadingView();
        } else {
            if (loadingView != null) {
                FrameLayout content =
                        (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
                if (content != null) {
                    // Hiding fades the view out and removes it when the animation ends; if no
                    // content root is found, the view stays.
                    Animation animation =
                            AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
                    animation.setAnimationListener(
                            new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {}

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    removeLoadingView();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {}
                            });
                    loadingView.startAnimation(animation);
                    // Fallback removal after 500 ms in case the end callback does not fire; the
                    // identity check stops it from removing a newer loading view created in the
                    // meantime.
                    final View fadingView = loadingView;
                    content.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingView == fadingView) {
                                        removeLoadingView();
                                    }
                                }
                            },
                            500);
                }
            }
        }
    }

    public void showError(
            int errorIconRes,
            int errorTitleRes,
            int errorMessageRes,
            DynamicLoadingView.DynamicLoadingCallback callback) {

        // The error layout is created once and reused; later calls only update its icon, title,
        // message and callback.
        if (dynamicLoadingView == null) {
            DynamicLoadingLayout dynamicLoadingLayout =
                    new DynamicLoadingLayout(getContext(), isHomeActivity);
            dynamicLoadingLayout.onFinishInflate();
            dynamicLoadingView = dynamicLoadingLayout;
            dynamicLoadingLayout.setActive(true);

            setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams displayParams =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
            addView(dynamicLoadingView, displayParams);
        }

        dynamicLoadingView.setErrorIcon(errorIconRes);
        dynamicLoadingView.setErrorTitle(errorTitleRes);
        dynamicLoadingView.setErrorMessage(errorMessageRes);
        dynamicLoadingView.setCallback(callback);

        // The error layout replaces the loading placeholder, whichever parent holds it.
        removeLoadingView();
    }

    @Override
    public void onDestroy() {
        DestroyableController destroyableController = destroyableRef.get();
        if (destroyableController != null) {
            destroyableController.onDestroy();
        }
    }

    public void setContentView(View view) {
        contentView = view;
        // Only a content view that implements DestroyableController receives lifecycle events;
        // otherwise the reference is cleared, so an earlier view stops getting them.
        if (contentView instanceof DestroyableController) {
            destroyableRef = new WeakReference<>((DestroyableController) contentView);
        } else {
            destroyableRef = new WeakReference<>(null);
        }

        FrameLayout.LayoutParams displayParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        // The content view fills the frame; views added to this frame later draw above it.
        addView(contentView, displayParams);

        // Throws NullPointerException if the frame was built without a config.
        Objects.requireNonNull(reactConfig);
    }

    public void setProcessingIndicator(int state) {
        // An unchanged state is ignored. Otherwise the current placeholder is removed first,
        // because showLoading keeps an existing one, and the placeholder for the new state is
        // shown.
        if (processingState != state) {
            processingState = state;
            if (loadingView != null) {
                removeLoadingView();
            }
            showLoading(true);
        }
    }

    public final Runnable reloadTask = new ReactReloadTask(this);

    public interface ReloadCallback {

        void onReload();
    }
}
