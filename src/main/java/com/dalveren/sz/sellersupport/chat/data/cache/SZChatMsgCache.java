/*
 * Holds static caches shared across the process for chat cards: voucher, shopping cart,
 * unrated-order reminder and evaluation data, with refresh-state maps alongside them. The maps
 * live in a holder class that cannot be instantiated and are reached through static accessors.
 * Those accessors return the live shared maps, so a write by any caller is seen by all others. The
 * get...RefreshState helpers read a state map and turn a missing entry into 0, which equals
 * STATE_NONE.
 */
package com.dalveren.sz.sellersupport.chat.data.cache;

import com.dalveren.sz.sellersupport.chat.data.entity.EvaluationInfoEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.EvaluationUICache;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SZChatMsgCache {

  /**
   * Refresh-state values kept in the RefreshCache maps. 0 is also what the getters return for an
   * id that was never recorded.
   */
  public static final int STATE_NONE = 0;
  public static final int STATE_REFRESHING = 1;
  public static final int STATE_SHOW_RETRY = 2;
  public static final int STATE_REFRESHED = 3;
  public static final int STATE_FAILED = 4;

  /**
   * The voucher data map is keyed by String, while every other map uses Long keys. The first six
   * maps are ConcurrentHashMaps; the three evaluation maps are plain HashMaps.
   */
  public static class SingleInstance {
    // 缓存优惠券数据
    public final static ConcurrentHashMap<String, GetVoucherResponseEntity> voucherEntityCache = new ConcurrentHashMap<>();

    // 缓存优惠券刷新状态
    public final static ConcurrentHashMap<Long, Integer> voucherRefreshCache = new ConcurrentHashMap<>();

    // 缓存购物车数据
    public final static ConcurrentHashMap<Long, List<ProductItemEntity>>
        shoppingCartEntityCache = new ConcurrentHashMap<>();

    // 缓存购物车刷新状态
    public final static ConcurrentHashMap<Long, Integer> shoppingCartRefreshCache =
        new ConcurrentHashMap<>();

    // 缓存待评价订单提醒数据
    public final static ConcurrentHashMap<Long, OrderInfoEntity> orderReminderEntityCache =
        new ConcurrentHashMap<>();

    // 缓存待评价订单提醒刷新状态
    public final static ConcurrentHashMap<Long, Integer> orderReminderRefreshCache =
        new ConcurrentHashMap<>();

    // evaluation refresh state
    public final static HashMap<Long, Integer> evaluationRefreshCache = new HashMap<>();

    // evaluation entity
    public final static HashMap<Long, EvaluationInfoEntity> evaluationEntityCache = new HashMap<>();

    // 已评价订单数据缓存
    public final static HashMap<Long, EvaluationUICache> evaluationUICache = new HashMap<>();

    /**
     * Private constructor, because the holder only carries static fields.
     */
    private SingleInstance() {}
  }

  /**
   * Returns the shared map itself rather than a copy, so puts and removals made through it affect
   * every reader.
   */
  public static ConcurrentHashMap<String, GetVoucherResponseEntity> voucherEntityCache() {
    return SingleInstance.voucherEntityCache;
  }

  public static ConcurrentHashMap<Long, Integer> voucherRefreshCache() {
    return SingleInstance.voucherRefreshCache;
  }

  public static ConcurrentHashMap<Long, List<ProductItemEntity>> shoppingCartEntityCache() {
    return SingleInstance.shoppingCartEntityCache;
  }

  public static ConcurrentHashMap<Long, Integer> shoppingCartRefreshCache() {
    return SingleInstance.shoppingCartRefreshCache;
  }

  public static ConcurrentHashMap<Long, OrderInfoEntity> orderReminderEntityCache() {
    return SingleInstance.orderReminderEntityCache;
  }

  public static ConcurrentHashMap<Long, Integer> orderReminderRefreshCache() {
    return SingleInstance.orderReminderRefreshCache;
  }

  public static HashMap<Long, Integer> evaluationRefreshCache() {
    return SingleInstance.evaluationRefreshCache;
  }

  public static HashMap<Long, EvaluationInfoEntity> evaluationEntityCache() {
    return SingleInstance.evaluationEntityCache;
  }

  public static HashMap<Long, EvaluationUICache> evaluationUICache() {
    return SingleInstance.evaluationUICache;
  }

  /**
   * Unboxing a null Integer would throw, so a missing key is mapped to 0. For example, an id whose
   * refresh was never recorded reports STATE_NONE.
   */
  public static int getVoucherRefreshState(long promotionId) {
    Integer result = voucherRefreshCache().get(promotionId);
    return result == null ? 0 : result;
  }

  public static int getShoppingCartRefreshState(long promotionId) {
    Integer result = shoppingCartRefreshCache().get(promotionId);
    return result == null ? 0 : result;
  }

  /**
   * Same null-to-0 lookup against the order reminder state map; the parameter is named promotionId
   * as in the other getters.
   */
  public static int getOrderReminderRefreshState(long promotionId) {
    Integer result = orderReminderRefreshCache().get(promotionId);
    return result == null ? 0 : result;
  }

  /**
   * Reads from a plain HashMap; a missing evaluation id again yields 0.
   */
  public static int getEvaluationRefreshState(long evaluationId) {
    Integer result = evaluationRefreshCache().get(evaluationId);
    return result == null ? 0 : result;
  }
}
