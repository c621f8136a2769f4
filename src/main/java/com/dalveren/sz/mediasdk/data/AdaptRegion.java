/*
 * A serializable holder for a UI region's layout values: two flags saying whether the status bar
 * area and the bottom function area are used, and six integer sizes. Each value is read and
 * written through a plain getter and setter, with no validation and no value derived from the
 * others. toString describes the two flags with fixed Chinese phrases, followed by the width and
 * the height.
 */
package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

public class AdaptRegion implements Serializable {

  private boolean useStatusBar;
  private boolean useFunctionBottom;
  private int statusBarHeight;
  private int uiWidth;
  private int uiHeight;
  private int marginTop;
  private int functionBottomHeight;
  /**
   * Stored as given; it is not computed from uiHeight, marginTop or the other heights.
   */
  private int remainHeight;

  public int getFunctionBottomHeight() {
    return functionBottomHeight;
  }

  public int getMarginTop() {
    return marginTop;
  }

  public int getRemainHeight() {
    return remainHeight;
  }

  public int getStatusBarHeight() {
    return statusBarHeight;
  }

  public int getUiHeight() {
    return uiHeight;
  }

  public int getUiWidth() {
    return uiWidth;
  }

  public boolean isUseFunctionBottom() {
    return useFunctionBottom;
  }

  public boolean isUseStatusBar() {
    return useStatusBar;
  }

  public void setFunctionBottomHeight(int functionBottomHeight) {
    this.functionBottomHeight = functionBottomHeight;
  }

  public void setMarginTop(int marginTop) {
    this.marginTop = marginTop;
  }

  public void setRemainHeight(int remainHeight) {
    this.remainHeight = remainHeight;
  }

  public void setStatusBarHeight(int statusBarHeight) {
    this.statusBarHeight = statusBarHeight;
  }

  public void setUiHeight(int uiHeight) {
    this.uiHeight = uiHeight;
  }

  public void setUiWidth(int uiWidth) {
    this.uiWidth = uiWidth;
  }

  public void setUseFunctionBottom(boolean useFunctionBottom) {
    this.useFunctionBottom = useFunctionBottom;
  }

  public void setUseStatusBar(boolean useStatusBar) {
    this.useStatusBar = useStatusBar;
  }

  @Override
  public String toString() {
    // Only the two flags, uiWidth and uiHeight appear in this text; the other four sizes are left
    // out.
    String adInfo = "";
    if (useStatusBar) {
      adInfo += "占用状态栏区域 ";
    } else {
      adInfo += "不占用状态栏区域 ";
    }
    if (useFunctionBottom) {
      adInfo += "占用底部功能区域 ";
    } else {
      adInfo += "不占用底部功能区域 ";
    }
    adInfo += "宽度：" + uiWidth + " 高度：" + uiHeight;
    return adInfo;
  }

}
