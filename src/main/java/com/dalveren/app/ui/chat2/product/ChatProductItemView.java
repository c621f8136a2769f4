/*
 * List row that shows one text label for items of several view-model types. The constructor sizes
 * the row to full width and content height for a RecyclerView, then applies a bottom border and
 * screen-based padding. bind picks the label text by the item's runtime type.
 */
package com.dalveren.app.ui.chat2.product;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.data.viewmodel.category.CategoryNode;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.ar.R;

public class ChatProductItemView extends FrameLayout implements Bindable<Object> {

  /**
   * Not assigned in this class; a subclass must set it before bind runs.
   */
  public TextView label;

  public ChatProductItemView(Context context) {
    super(context);
    setLayoutParams(new RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    setBackgroundResource(R.drawable.bottom_border_no_background);
    setPadding(ScreenSize.horizontalPadding, ScreenSize.verticalPadding,
        ScreenSize.horizontalPadding, ScreenSize.verticalPadding);
  }

  @Override
  public void bind(Object item) {
    // Items of any other type leave the label unchanged, so a recycled row keeps its earlier text.
    if (item instanceof CplItemDetail) {
      label.setText(((CplItemDetail) item).getItemName());
    } else if (item instanceof VMOfferHistory) {
      label.setText(((VMOfferHistory) item).getTitle());
    } else if (item instanceof CategoryNode) {
      CategoryNode categoryNode = (CategoryNode) item;
      label.setText(categoryNode.getName());
    }
    // This check stands apart from the chain above and runs after it, so the keyword wins if an
    // item matches both.
    if (item instanceof SearchProductItem) {
      SearchProductItem spItem = (SearchProductItem) item;
      label.setText(spItem.getKeyword());
    }
  }
}
