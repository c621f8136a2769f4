/*
 * Gson-mapped request to show an action sheet, carrying an optional sheet title and its list of
 * items; getters return null when the keys are absent.
 */
package com.dalveren.web.sdk.bridge.protocol.actionsheet;

import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.Jsonable;

import java.util.ArrayList;

public class ShowActionSheetRequest extends Jsonable {

  @SerializedName("items")
  private ArrayList<ActionSheetItem> items;
  @SerializedName("sheetTitle")
  private String sheetTitle;

  public ArrayList<ActionSheetItem> getItems() {
    return items;
  }

  public String getSheetTitle() {
    return sheetTitle;
  }
}
