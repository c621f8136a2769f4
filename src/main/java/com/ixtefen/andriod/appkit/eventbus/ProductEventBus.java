/*
 * Groups product-related bus messages as ready-made fields. Firing a field posts a fixed string
 * key on the network bus. EventBusPayload fields wrap their inherited data in a BusEvent, reading
 * it when fire runs, so data must be assigned before calling fire. EventSignal fields post an
 * empty BusEvent, which tells listeners only that the event happened. Subscribers match on these
 * exact key strings.
 */
package com.ixtefen.andriod.appkit.eventbus;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.ixtefen.android.appkit.eventbus.EventSignal;
import com.dalveren.plugins.chatinterface.Result2;
import com.dalveren.plugins.chatinterface.product.ItemDetailData;
import com.dalveren.plugins.chatinterface.product.api.ProductListResponse;

import java.util.List;

public final class ProductEventBus {

  public static ProductEventBus instance;
  /**
   * The data is a Result2 wrapping a ProductListResponse, and it reaches subscribers inside the
   * BusEvent.
   */
  public final EventBusPayload<Result2<ProductListResponse>> searchProductInShopResult =
      new EventBusPayload<Result2<ProductListResponse>>() {
        @Override
        public void fire() {
          EventBus.post(
              "CPL_ON_SEARCH_PRODUCT_IN_SHOP_RESULT",
              new BusEvent(data),
              EventBus.BusType.NETWORK_BUS);
        }
      };
  /**
   * Uses a key separate from the saved-by-type signal below, so load and save notices arrive
   * apart.
   */
  public final EventBusPayload<List<ItemDetailData>> itemListByTypeLocalLoad =
      new EventBusPayload<List<ItemDetailData>>() {
        @Override
        public void fire() {
          EventBus.post(
              "CPL_ITEM_BY_TYPE_LIST_LOCAL_LOAD",
              new BusEvent(data),
              EventBus.BusType.NETWORK_BUS);
        }
      };

  /**
   * A Pair lets one post carry a Long together with the item list.
   */
  public final EventBusPayload<Pair<Long, List<ItemDetailData>>> chatItemsByUserLocalLoad =
      new EventBusPayload<Pair<Long, List<ItemDetailData>>>() {
        @Override
        public void fire() {
          EventBus.post(
              "CPL_CHAT_ITEM_BY_USER_LIST_LOCAL_LOAD",
              new BusEvent(data),
              EventBus.BusType.NETWORK_BUS);
        }
      };

  /**
   * Posts no data, so listeners must fetch any items themselves.
   */
  public final EventSignal chatItemsFetched =
      new EventSignal() {
        @Override
        public void fire() {
          EventBus.post("CPL_CMD_GET_CHAT_ITEMS_SUCCUSS", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
      };

  public final EventSignal batchItemLoad =
      new EventSignal() {
        @Override
        public void fire() {
          EventBus.post("CPL_BATCH_ITEM_LOAD", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
      };

  /**
   * The Pair's first element is an Integer, not a Long, and subscribers must unpack it that way.
   */
  public final EventBusPayload<Pair<Integer, List<ItemDetailData>>> itemListByIdLocalLoad =
      new EventBusPayload<Pair<Integer, List<ItemDetailData>>>() {
        @Override
        public void fire() {
          EventBus.post(
              "CPL_ITEM_BY_ID_LIST_LOCAL_LOAD",
              new BusEvent(data),
              EventBus.BusType.NETWORK_BUS);
        }
      };

  /**
   * Carries only a Long, while itemsByShopLocalLoad also carries the items.
   */
  public final EventBusPayload<Long> savedItemsByShop =
      new EventBusPayload<Long>() {
        @Override
        public void fire() {
          EventBus.post(
              "CPL_ITEM_BY_SHOP_LIST_SAVED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
      };

  /**
   * Has the same Pair shape as chatItemsByUserLocalLoad, but its own key keeps the two apart for
   * subscribers.
   */
  public final EventBusPayload<Pair<Long, List<ItemDetailData>>> itemsByShopLocalLoad =
      new EventBusPayload<Pair<Long, List<ItemDetailData>>>() {
        @Override
        public void fire() {
          EventBus.post(
              "CPL_ITEM_BY_SHOP_LIST_LOCAL_LOAD",
              new BusEvent(data),
              EventBus.BusType.NETWORK_BUS);
        }
      };

  /**
   * Unlike savedItemsByShop, this notice carries no data.
   */
  public final EventSignal savedItemsByType =
      new EventSignal() {
        @Override
        public void fire() {
          EventBus.post("CPL_ITEM_BY_TYPE_LIST_SAVED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
      };

  /**
   * Sends an empty BusEvent, so listeners receive no items with it.
   */
  public final EventSignal recentItemsLoaded =
      new EventSignal() {
        @Override
        public void fire() {
          EventBus.post("CPL_CMD_GET_RECENT_ITEMS_SUCCESS", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
      };
}
