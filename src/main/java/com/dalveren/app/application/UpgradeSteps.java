/*
 * Holds four one-off upgrade steps and the stores they act on. VersionUpgradeTask reads each
 * step's priority and order values and calls execute on the steps that apply. Stores are reached
 * through dagger.Lazy, so a store is only created when a step using it actually runs.
 */
package com.dalveren.app.application;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.OrderStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.util.ConnectionUtil;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Iterator;
import java.util.List;

public class UpgradeSteps {
    public final dagger.Lazy<OrderStore> badgeStoreLazy;
    public PriorityTask badgeResetStep;
    public PriorityTask emptyStep;
    public final dagger.Lazy<SearchKeywordsStore> searchKeywordsStoreLazy;
    public PriorityTask searchHistoryStep;
    public final SettingConfigStore settingConfigStore;
    public final UserInfo userInfo;
    public PriorityTask xiaomiPopupStep;

    public UpgradeSteps(final SettingConfigStore settingConfigStore, final ChatCounter chatCounter, final ChatBadgeStore chatBadgeStore, final UserInfo userInfo, final dagger.Lazy<OrderStore> badgeStoreLazy, final dagger.Lazy<SearchKeywordsStore> searchKeywordsStoreLazy) {
        this.emptyStep = new PriorityTask(46, 51) {
            @Override
            public void execute() {
            }
        };
        // This step reads the captured userInfo parameter, not the field.
        this.xiaomiPopupStep = new PriorityTask(47, 54) {
            @Override
            public void execute() {
                // The popup event is posted on the network bus only when the device is online, the
                // user is logged in and all notifications are on. Otherwise the step does nothing,
                // and this class never retries it.
                if (ConnectionUtil.isConnected() && userInfo.isLoggedIn() && userInfo.isAllNotiOn()) {
                    EventBus.post("APP_UPGRADE_XIAOMI_POPUP", new BusEvent(), EventBus.BusType.NETWORK_BUS);
                }
            }
        };
        // Steps read fields through UpgradeSteps.this only inside execute, which runs after the
        // constructor has assigned them below.
        this.badgeResetStep = new PriorityTask(0, 66) {
            @Override
            public void execute() {
                // A dagger.Lazy returns the same OrderStore on every get, so all three writes hit
                // one store: count 0, and last seen and last sync ids -1.
                UpgradeSteps.this.badgeStoreLazy.get().badgeCount.set(0);
                UpgradeSteps.this.badgeStoreLazy.get().lastSeenId.set(-1);
                UpgradeSteps.this.badgeStoreLazy.get().lastSyncId.set(-1);
            }
        };
        this.searchHistoryStep = new PriorityTask(70, 90) {
            @Override
            public void execute() {
                final SearchKeywordsStore searchKeywordsStore = UpgradeSteps.this.searchKeywordsStoreLazy.get();
                final List<String> prevSearchHistory = searchKeywordsStore.getPrevSearchHistory();
                // A null history is skipped. Each old keyword, in list order, becomes a product
                // item and is added with 0 for both numeric arguments.
                if (prevSearchHistory != null) {
                    final Iterator<String> iterator = prevSearchHistory.iterator();
                    while (iterator.hasNext()) {
                        searchKeywordsStore.addProductHistory(SearchProductItem.from(iterator.next(), 0), 0);
                    }
                }
            }
        };
        // The fields are assigned after the steps are built; the steps read them only when execute
        // runs later.
        this.settingConfigStore = settingConfigStore;
        this.badgeStoreLazy = badgeStoreLazy;
        this.userInfo = userInfo;
        this.searchKeywordsStoreLazy = searchKeywordsStoreLazy;
    }
}
