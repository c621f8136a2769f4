/*
 * Defines the chat module's offer operations in three groups. Calls that submit, list, query,
 * update or cancel offers wrap each outcome in Result2. UI entry points show offer popups that
 * report back through callbacks, and build a Dialog for a buyer, shop and item. Local storage
 * saves OfferEntity lists and reads them back by one id or by a list of ids.
 */
package com.dalveren.plugins.chatinterface.offer;

import android.app.Dialog;
import android.content.Context;

import com.dalveren.plugins.chatinterface.Result2;
import com.dalveren.plugins.chatinterface.offer.api.ChatMessageHolder;
import com.dalveren.plugins.chatinterface.offer.api.OfferAction;
import com.dalveren.plugins.chatinterface.offer.api.OfferItemInfo;
import com.dalveren.plugins.chatinterface.offer.api.OfferList;
import com.dalveren.plugins.chatinterface.offer.api.OfferListResponse;
import com.dalveren.plugins.chatinterface.offer.api.OfferQuery;
import com.dalveren.plugins.chatinterface.offer.api.OfferRequest;
import com.dalveren.plugins.chatinterface.offer.api.OfferResponse;
import com.dalveren.plugins.chatinterface.offer.db.OfferEntity;
import com.dalveren.plugins.chatinterface.offer.model.OfferBanner;
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupMessage;
import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage;
import com.dalveren.plugins.chatinterface.offer.model.VMOffer;
import com.dalveren.plugins.chatinterface.product.ItemDetailData;

import java.util.List;

public interface OfferManager {

    /**
     * submit offer。
     */
    Result2<OfferList> submitOffer(OfferRequest request);

    /**
     * get offer list。
     */
    Result2<OfferListResponse> fetchOfferList(OfferResponse offerBuyerCount);

    /**
     * get offer detail。
     */
    Result2<ChatMessageHolder> fetchOfferDetail(OfferQuery offerDetail);

    /**
     * update offer。
     */
    Result2<ChatMessageHolder> updateOffer(OfferItemInfo offerDetail);

    /**
     * cancel offer。
     */
    Result2<ChatMessageHolder> cancelOffer(OfferAction offerDetail);

    /**
     * show offer pop。
     */
    void showOfferPopup(Context context, OfferPopupMessage offerPopupMessage, OfferPopupCallback offerPopupCallback);

    /**
     * show sa offer pop。
     */
    void showSaOfferPopup(Context context, SAOfferPopupMessage saOfferPopupMessage, OfferActionCallback offerActionCallback);

    /**
     * 构建 OfferDialog。
     */
    Dialog showOfferDialog(
            Context context,
            long buyerUserId,
            long shopId,
            boolean showTax,
            OfferBanner detail,
            ItemDetailData itemDetailData,
            VMOffer vmOffer,
            OfferDialogCallback offerDialogCallback
    );

    /**
     * Takes a whole batch in one call; the interface sets no rule for empty lists or entities with
     * duplicate ids.
     */
    void save(List<OfferEntity> entities);

    /**
     * The id here is a long, while OfferDetail carries its offer id as a String, so a caller
     * holding an OfferDetail must parse that id first.
     */
    OfferEntity getOfferById(long offerId);

    /**
     * This is the batch form of getOfferById. It returns a plain List rather than a map, so the
     * caller has to pair results with the requested ids.
     */
    List<OfferEntity> getOffersByIds(List<Long> offerIds);

}
