/*
 * Holds no fields; building one only requires a ReactHolder argument.
 */
package com.dalveren.app.react.dagger2;

public class NavigatorFactory {

  public NavigatorFactory(ReactHolder reactHolder) {

  }

}
