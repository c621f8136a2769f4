/*
 * Declares one injection entry point per chat view type, each taking an already constructed view.
 * Because it extends the MaterialTabView and ProductSelectionView Injector interfaces, a
 * ChatComponent can be passed wherever those views expect their Injector.
 */
package com.dalveren.android.pluginchat.dagger.chat;

import com.dalveren.android.pluginchat.ui.common.MaterialTabView;
import com.dalveren.android.pluginchat.ui.offer.history.OfferHistoryItemView;
import com.dalveren.android.pluginchat.ui.offer.history.OfferHistoryView;
import com.dalveren.android.pluginchat.ui.offer.make.OfferProductSelectionView;
import com.dalveren.android.pluginchat.ui.product.ProductSelectItemView;
import com.dalveren.android.pluginchat.ui.product.ProductSelectionView;
import com.dalveren.android.pluginchat.ui.product.myshop.MyShopListView;
import com.dalveren.android.pluginchat.ui.product.recentall.RecentAllView;
import com.dalveren.android.pluginchat.ui.product.usershop.UserShopView;
import com.dalveren.android.pluginchat.ui.subaccount.offer.OfferItemView;
import com.dalveren.android.pluginchat.ui.subaccount.offer.OfferSelectionView;

public interface ChatComponent extends MaterialTabView.Injector, ProductSelectionView.Injector {
	void injectMyShop(MyShopListView myShopListView);

	void injectOfferHistoryList(OfferHistoryItemView offerHistoryItemView);

	void injectOfferMake(OfferProductSelectionView offerProductSelectionView);

	void injectOfferHistory(OfferHistoryView offerHistoryView);

	/**
	 * Takes the single item view; ProductSelectionView itself is covered by the inherited
	 * Injector.
	 */
	void injectProduct(ProductSelectItemView productSelectItemView);

	void injectRecentAll(RecentAllView recentAllView);

	/**
	 * Despite the List in its name, this takes one OfferItemView, while injectSubAccountOffer
	 * takes the OfferSelectionView.
	 */
	void injectSubAccountOfferList(OfferItemView offerItemView);

	void injectSubAccountOffer(OfferSelectionView offerSelectionView);

	void injectUserShop(UserShopView userShopView);
}
