/*
 * A tab cell that adds its real content, made by a factory, as a full-size child through a
 * one-second retry loop started in the constructor. onShow marks the tab ready, and the next tick
 * then inflates the content. If onShow never comes, the content is made on the 31st try, about 30
 * seconds in. Show, hide and destroy are forwarded once content exists, and a stored sub index is
 * reapplied after inflation.
 */
package com.dalveren.app.ui.home;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.ui.home.chat.ChatTab_;

import kotlin.jvm.functions.Function0;

/**
 * A lazy tab, which creates its content once it has been shown, or after waiting for 30 retries.
 */
public class LazyTabContainer extends TabCell {

  public TabCell tabContent;
  public Function0<TabCell> contentFactory;
  public boolean contentReady = false;
  public int retryCount = 0;
  public int subIndex;

  public LazyTabContainer(Context context, Function0<TabCell> contentFactory) {
    super(context);
    this.contentFactory = contentFactory;
    tryInflateContent();
  }

  @Override
  public void onShow() {
    Activity activity = (Activity) getContext();
    contentReady = true;

    if (tabContent != null) {
      tabContent.onShow();
    }
  }

  @Override
  public void onHide() {
    // The content may not exist yet, so hide and destroy are skipped until it does.
    if (tabContent != null) {
      tabContent.onHide();
    }
  }

  @Override
  public void onDestroy() {
    if (tabContent != null) {
      tabContent.onDestroy();
    }
  }

  public int getReactTag() {
    return 0;
  }

  public final void inflateContent() {
    tabContent = contentFactory.invoke();
    setSubIndex(subIndex);
    addView(tabContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));

    // If the tab was already shown, the content gets the onShow it missed.
    if (contentReady && tabContent != null) {
      tabContent.onShow();
    }
  }

  public void tryInflateContent() {
    if (!contentReady) {
      // retryCount is 0 on the first call. Calls that see 0 to 29 post another try, so the call
      // that sees 30 inflates.
      if (retryCount >= 30) {
        // stop waiting after 30 retries of one second each
        inflateContent();
      } else {
        postDelayed(new Runnable() {
          @Override
          public void run() {
            tryInflateContent();
          }
        }, 1000L);
      }

      retryCount += 1;
    } else {
      inflateContent();
    }
  }

  /**
   * Stored so that inflateContent can reapply it. Only content that is a ChatTab_ receives an
   * index, and only a non-negative one.
   */
  public void setSubIndex(int subIndex) {
    this.subIndex = subIndex;

    if (this.subIndex >= 0) {
      if (tabContent instanceof ChatTab_) {
        ((ChatTab_) tabContent).setSelectedIndex(subIndex);
      }
    }
  }
}
