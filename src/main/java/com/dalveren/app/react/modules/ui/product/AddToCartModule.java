package com.dalveren.app.react.modules.ui.product;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleModule;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.AddCartMessage;

/**
 * The React module of the add-to-cart button: a call of the page whose React tag matches is handed
 * to the page's AddToCartPresenter on the UI thread (ReactTagCheckTask), with the item as JSON and
 * the tap location that the fly-to-cart animation starts from.
 */
public class AddToCartModule extends ReactBaseLifecycleModule<AddToCartPresenter> {

    public static final String NAME = "GAAddToCart";

    public AddToCartModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void addToCart(int reactTag, String data, int locationX, int locationY, Promise promise) {
        AddCartMessage message = WebRegister.GSON.fromJson(data, AddCartMessage.class);
        UiThreadUtil.runOnUiThread(new ReactTagCheckTask(this, reactTag, getHelper(), message, locationX, locationY, promise));
    }

    @Override
    public AddToCartPresenter initHelper(ReactHost reactHost) {
        return new AddToCartPresenter(reactHost);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
