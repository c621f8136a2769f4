/*
 * Creates an instance of an implementation class through its no-argument constructor. It returns
 * null instead of throwing when the class does not implement the requested service type or cannot
 * be constructed.
 */
package com.dalveren.luban.common.spear;

import com.dalveren.luban.base.logger.LubanLogger;

import java.util.concurrent.Callable;

public final class ServiceInstantiator<V> implements Callable {

  public final Class serviceType;
  public final Class implType;

  public ServiceInstantiator(Class serviceType, Class implType) {
    this.serviceType = serviceType;
    this.implType = implType;
  }

  @Override
  public final Object call() {
    Class<?> serviceType = this.serviceType;
    Class<?> implType = this.implType;
    Object ret;
    // Checked before construction, so a mismatched class is never instantiated.
    if (!serviceType.isAssignableFrom(implType)) {
      LubanLogger.log(
          "SpearReflectHelper",
          "[createWithCheck] didn't match service:" + implType.getSimpleName());
      return null;
    }
    Object obj = null;
    try {
      obj = implType.newInstance();
      ret = (obj instanceof Object ? obj : null);
    } catch (Throwable t) {
      LubanLogger.log(
          "SpearReflectHelper",
          "[createWithCheck] didn't match service:" + implType.getSimpleName());
      // Any failure from newInstance, including an exception thrown by the constructor itself, is
      // logged and turned into null.
      ret = null;
    }
    return ret;
  }
}
