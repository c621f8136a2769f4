/*
 * Holds a title and message, filled from the label and body of a PayloadParams, as a Jsonable
 * value.
 */
package com.dalveren.react.sdk.activity;

import com.dalveren.app.react.dagger2.ComponentScopeFactory;
import com.dalveren.navigator.Jsonable;

public class ActivityPayload extends Jsonable {
  public String title;
  public String message;

  /**
   * Copies only label and body from params, so params must not be null.
   */
  public ActivityPayload(PayloadParams params, ComponentScopeFactory scopeFactory) {
    this.title = params.label;
    this.message = params.body;
  }

  public static final class PayloadParams {
    public String url;
    public String label; // for title
    public String body; // for message
    public int code;
  }
}
