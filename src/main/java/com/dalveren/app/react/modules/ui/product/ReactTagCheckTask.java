package com.dalveren.app.react.modules.ui.product;

import com.facebook.react.bridge.Promise;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleModule;
import com.dalveren.app.web.protocol.AddCartMessage;

/**
 * Holds every argument of an add-to-cart call so it can run later. The presenter receives them
 * unchanged.
 */
public final class ReactTagCheckTask implements Runnable {
   public final AddToCartModule module;
   public final int reactTag;
   public final AddToCartPresenter presenter;
   public final AddCartMessage message;
   public final int locationX;
   public final int locationY;
   public final Promise promise;

   public ReactTagCheckTask(
      AddToCartModule module,
      int reactTag,
      AddToCartPresenter presenter,
      AddCartMessage message,
      int locationX,
      int locationY,
      Promise promise
   ) {
      this.module = module;
      this.reactTag = reactTag;
      this.presenter = presenter;
      this.message = message;
      this.locationX = locationX;
      this.locationY = locationY;
      this.promise = promise;
   }

   /**
    * If the tag no longer matches, nothing is added and the promise resolves as a cancel does.
    */
   @Override
   public final void run() {
      ReactBaseLifecycleModule<?> reactModule = this.module;
      // Only handle the request if it still belongs to the current React view
      if (reactModule.isMatchingReactTag(this.reactTag)) {
         this.presenter.addToCart(this.message, this.locationX, this.locationY, this.promise);
      } else {
         // The cancel answer of AddToCartPresenter.resolvePromise; the presenter may be null here.
         this.promise.resolve("{\"status\":0,\"selectedModelId\":0,\"quantity\":0}");
      }
   }
}
