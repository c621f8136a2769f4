package com.dalveren.navigator;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.navigator.animation.ActivityAnimation;
import com.dalveren.navigator.animation.AnimationConfig;
import com.dalveren.navigator.interceptor.DfmNavigationInterceptionResult;
import com.dalveren.navigator.interceptor.Interceptor2;
import com.dalveren.navigator.intent.IntentBuilder;
import com.dalveren.navigator.interfaces.RouteHandler;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.options.PresentOptions;
import com.dalveren.navigator.options.RouteOptions;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.RouteRegistry;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

/**
 * Opens pages: a destination names an activity class or an app link path, which the route
 * registry resolves to a route. Interceptors (e.g. dynamic feature installs) may hold a navigation
 * back and run it later.
 */
public class ActivityNavigator extends ActivityNavigatorHandler {
    public final RouteRegistry registry;
    public final AnimationConfig animationConfig;
    public final Class<? extends Activity> homeActivityClass;
    public final List<Interceptor2> interceptors = new CopyOnWriteArrayList<>();

    public ActivityNavigator(RouteRegistry registry, AnimationConfig animationConfig,
                             Class<? extends Activity> homeActivityClass) {
        this.registry = registry;
        this.animationConfig = animationConfig;
        this.homeActivityClass = homeActivityClass;
    }

    @Override
    public void launch(Activity activity, Destination destination, JsonObject params,
                       NavigationOptions options) {
        go(activity, destination, params, false, options);
    }

    /** The current page stays and takes the new one's result (1021), as IsAuthProxyActivity and EditProfileActivity read it. */
    @Override
    public void replace(Activity activity, Destination destination, JsonObject params) {
        go(activity, destination, params, false, NavigationOptions.defaults());
    }

    /**
     * Hands the destination to the page that hosts routes: the current one if it is a
     * RouteHandler, else the home activity, which is brought to the front with it.
     */
    @Override
    public void navigate(Activity activity, Destination destination, JsonObject params,
                         RouteOptions options) {
        JsonObject body = params != null ? params : new JsonObject();
        RouteOptions routeOptions = options != null ? options : RouteOptions.create(true);
        if (activity instanceof RouteHandler) {
            ((RouteHandler) activity).handle(destination, body, routeOptions);
            return;
        }
        Intent intent = new Intent(activity, homeActivityClass);
        intent.putExtra(NavigationConstants.ROUTE_KEY, destination);
        intent.putExtra(NavigationConstants.PUSH_DATA_KEY, body.toString());
        intent.putExtra(NavigationConstants.ROUTE_OPTIONS_KEY, routeOptions);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** Closes the page and hands params back to the page that opened it. */
    @Override
    public void present(Activity activity, JsonObject params, PresentOptions options) {
        PresentOptions presentOptions = options != null ? options : PresentOptions.defaults();
        Intent data = new Intent();
        data.putExtra(NavigationConstants.PUSH_DATA_KEY,
            params != null ? params.toString() : NavigationConstants.DEFAULT_PARAMS);
        activity.setResult(presentOptions.resultCode, data);
        activity.finish();
        if (!presentOptions.animated) activity.overridePendingTransition(0, 0);
    }

    @Override
    public void push(Activity activity, JsonObject params) {
        present(activity, params, PresentOptions.defaults());
    }

    /** Opens the destination once the interceptors have it ready (e.g. its feature installed), as the rows of the account page expect. */
    @Override
    public void prepare(Activity activity, Destination destination) {
        go(activity, destination, null, false, NavigationOptions.defaults());
    }

    @Override
    public void close(Activity activity) {
        activity.finish();
    }

    /** Results go straight to the activities that asked for them. */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private void go(Activity activity, Destination destination, JsonObject params, boolean finishing,
                    NavigationOptions options) {
        NavigationOptions navigationOptions = options != null ? options : NavigationOptions.defaults();
        final ShowActivityAction action = new ShowActivityAction(this, destination,
            params != null ? params : new JsonObject(), navigationOptions.animation != 2, finishing,
            navigationOptions);
        for (Interceptor2 interceptor : interceptors) {
            DfmNavigationInterceptionResult result = interceptor.intercept(activity, destination,
                a -> {
                    action.invoke(a);
                    return Unit.INSTANCE;
                },
                (a, message) -> {
                    if (a != null && message != null) {
                        Toast.makeText(a, message, Toast.LENGTH_SHORT).show();
                    }
                    return Unit.INSTANCE;
                });
            // A held-back navigation is run by the interceptor through the action once ready.
            if (result != null && !result.getAllowToNavigate()) return;
        }
        action.invoke(activity);
    }

    /**
     * Starts the page of the destination. A route that opens its page itself (launch or
     * onNavigate) is asked to; any other route gives the intent to start.
     */
    public void showActivity(Activity activity, Destination destination, JsonObject params,
                             boolean animated, boolean finishing, NavigationOptions options) {
        Intent intent;
        if (destination.activityClass != null) {
            intent = new IntentBuilder(activity, destination.activityClass).putExtras(params).build().intent;
        } else {
            if (destination.path == null) return;
            ParsedRoute parsed = new ParsedRoute(destination.path);
            ActivityRoute route = registry.find(parsed);
            if (route == null) return;
            JsonObject extras = new JsonObject();
            if (parsed.params != null) {
                for (Map.Entry<String, JsonElement> e : parsed.params.entrySet()) extras.add(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, JsonElement> e : params.entrySet()) extras.add(e.getKey(), e.getValue());
            if (opensItself(route)) {
                route.launch(activity, parsed, extras, animated, options.clearTop, options);
                if (finishing) activity.finish();
                return;
            }
            // A page opened by the app's own navigation never comes from outside the app.
            intent = route.createIntentWithOptions(activity, parsed, extras, false, options);
            if (intent == null) return;
            if (route.isSingleTop()) intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (options.flags != 0) intent.addFlags(options.flags);
        if (options.clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (options.extras != null && options.extras.size() > 0) {
            for (Map.Entry<String, JsonElement> e : options.extras.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue().isJsonPrimitive()
                    ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        if (options.requestCode != 0) {
            activity.startActivityForResult(intent, options.requestCode);
        } else {
            activity.startActivity(intent);
        }
        if (finishing) activity.finish();
        ActivityAnimation animation = animationConfig != null && options.animation >= 0
            ? animationConfig.get(options.animation) : null;
        if (!animated) {
            activity.overridePendingTransition(0, 0);
        } else if (animation != null && animation.overridesDefault()) {
            activity.overridePendingTransition(animation.enterAnim, animation.exitAnim);
        }
    }

    private static boolean opensItself(ActivityRoute route) {
        for (Class<?> c = route.getClass(); c != null && c != ActivityRoute.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("launch") || m.getName().equals("onNavigate")) return true;
            }
        }
        return false;
    }
}
