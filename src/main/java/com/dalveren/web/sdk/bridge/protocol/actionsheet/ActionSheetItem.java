/*
 * Gson-mapped action sheet entry holding a title and an integer type, read from the keys title and
 * type.
 */
package com.dalveren.web.sdk.bridge.protocol.actionsheet;

import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.Jsonable;

public class ActionSheetItem extends Jsonable {

  @SerializedName("title")
  private String title;
  @SerializedName("type")
  private int type;

  public String getTitle() {
    return title;
  }

  public int getType() {
    return type;
  }
}
