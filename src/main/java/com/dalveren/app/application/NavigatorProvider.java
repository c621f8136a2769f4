/*
 * Builds the app's ActivityNavigator in four steps. It fills an animation table keyed by small
 * integers, then pairs it with the shared RouteRegistry and HomeActivity_. It adds the shared
 * DynamicFeatureManager as an interceptor. Finally it registers the navigator with ServiceRouter
 * as the ActivityNavigatorHandler singleton for the application's component context. Every get
 * call repeats the whole build and registration with a new navigator, and the component is only
 * null-checked.
 */
package com.dalveren.app.application;

import com.dalveren.app.plugin.DynamicFeatureManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.ar.R;
import com.dalveren.core.context.ComponentContext;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.navigator.ActivityNavigator;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.navigator.animation.ActivityAnimation;
import com.dalveren.navigator.animation.AnimationConfig;
import com.dalveren.navigator.animation.factory.AnimationFactory;
import com.dalveren.navigator.routing.RouteRegistry;

import java.util.Objects;

import javax.inject.Provider;

public final class NavigatorProvider implements Provider {
    public final ApplicationComponent appModule;

    public NavigatorProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(this.appModule);
        RouteRegistry routeRegistry = RouteRegistry.INSTANCE;

        // Transition animations keyed by animation type
        AnimationConfig.HeaderItemClickListener builder = new AnimationConfig.HeaderItemClickListener();
        AnimationFactory factory = new AnimationFactory();
        // Key 0 holds an AnimationFactory rather than a fixed ActivityAnimation.
        builder.animations.put(0, factory);
        ActivityAnimation.Builder slideUpBuilder = new ActivityAnimation.Builder();
        // Key 1: the new screen enters with slide_in_from_bottom while the one below uses
        // not_move_ani. On return, the top screen leaves with slide_out_from_bottom.
        slideUpBuilder.enterAnim = R.anim.slide_in_from_bottom;
        slideUpBuilder.exitAnim = R.anim.not_move_ani;
        slideUpBuilder.popEnterAnim = R.anim.not_move_ani;
        slideUpBuilder.popExitAnim = R.anim.slide_out_from_bottom;
        ActivityAnimation slideUpAnimation = slideUpBuilder.build();
        builder.animations.put(1, slideUpAnimation);
        ActivityAnimation.Builder noAnimationBuilder = new ActivityAnimation.Builder();
        // Key 2 sets zero for all four animation slots and leaves the transparent flag unset.
        noAnimationBuilder.enterAnim = 0;
        noAnimationBuilder.exitAnim = 0;
        noAnimationBuilder.popEnterAnim = 0;
        noAnimationBuilder.popExitAnim = 0;
        ActivityAnimation noAnimation = noAnimationBuilder.build();
        builder.animations.put(2, noAnimation);
        ActivityAnimation.Builder fadeBuilder = new ActivityAnimation.Builder();
        fadeBuilder.enterAnim = R.anim.fade_in_animation;
        fadeBuilder.exitAnim = R.anim.not_move_ani;
        fadeBuilder.popEnterAnim = R.anim.not_move_ani;
        fadeBuilder.popExitAnim = R.anim.fade_out_animation;
        // Key 3 uses the fade_in_animation and fade_out_animation resources around not_move_ani,
        // and it is the first entry that sets the transparent flag.
        fadeBuilder.transparent = true;
        ActivityAnimation fadeAnimation = fadeBuilder.build();
        builder.animations.put(3, fadeAnimation);
        ActivityAnimation.Builder regularFadeBuilder = new ActivityAnimation.Builder();
        // Key 5 follows the key 3 pattern with the _regular fade resources, but without the
        // transparent flag.
        regularFadeBuilder.enterAnim = R.anim.fade_in_animation_regular;
        regularFadeBuilder.exitAnim = R.anim.not_move_ani;
        regularFadeBuilder.popEnterAnim = R.anim.not_move_ani;
        regularFadeBuilder.popExitAnim = R.anim.fade_out_animation_regular;
        ActivityAnimation regularFadeAnimation = regularFadeBuilder.build();
        builder.animations.put(5, regularFadeAnimation);
        ActivityAnimation.Builder transparentNoAnimationBuilder = new ActivityAnimation.Builder();
        transparentNoAnimationBuilder.enterAnim = 0;
        transparentNoAnimationBuilder.exitAnim = 0;
        transparentNoAnimationBuilder.popEnterAnim = 0;
        transparentNoAnimationBuilder.popExitAnim = 0;
        // Key 6 combines the zero slots of key 2 with the transparent flag of key 3.
        transparentNoAnimationBuilder.transparent = true;
        ActivityAnimation transparentNoAnimation = transparentNoAnimationBuilder.build();
        builder.animations.put(6, transparentNoAnimation);
        // Only the filled table goes in; the second argument is passed as null.
        AnimationConfig animationConfig = new AnimationConfig(builder, null);
        ActivityNavigator activityNavigator =
            new ActivityNavigator(routeRegistry, animationConfig, HomeActivity_.class);
        DynamicFeatureManager dynamicFeatureManager = DynamicFeatureManager.INSTANCE;
        // The interceptor is added after construction, so every navigator built here shares the
        // same DynamicFeatureManager.INSTANCE.
        activityNavigator.interceptors.add(dynamicFeatureManager);
        // The context comes from the application singleton, not from appModule.
        ComponentContext componentContext = ShopeeApplication.getInstance().componentContext;
        // The navigator is wrapped in a NavigatorSupplier under ActivityNavigatorHandler, and each
        // get call registers its own new navigator again.
        ServiceRouter.instance.registerSingletonWithContext(componentContext, ActivityNavigatorHandler.class,
            new NavigatorSupplier(activityNavigator));
        return activityNavigator;
    }
}
