/*
 * Resource function with id 17: createResource returns a ResourceItem built from 105 and 17,
 * readiness is left to the superclass, and completion results are ignored.
 */
package com.dalveren.sz.mediacamera.video.resource.mmc;

import com.dalveren.sz.mediasdk.function.base.ResourceFunction;
import com.dalveren.sz.mediasdk.function.resource.bean.ResourceItem;

public final class MmcResource extends ResourceFunction {

  @Override
  public ResourceItem createResource() {
    return new ResourceItem(105, 17);
  }

  @Override
  public int getResourceId() {
    return 17;
  }

  @Override
  public boolean isReady() {
    return super.isReady();
  }

  @Override
  public void onCompleted(int errorCode) {

  }
}
