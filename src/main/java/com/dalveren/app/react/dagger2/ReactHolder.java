/*
 * Wraps one ReactApplication in a final field so it travels as a single holder object.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.react.ReactApplication;

public class ReactHolder {

  public final ReactApplication reactManager;

  public ReactHolder(ReactApplication reactManager) {
    this.reactManager = reactManager;
  }

}
