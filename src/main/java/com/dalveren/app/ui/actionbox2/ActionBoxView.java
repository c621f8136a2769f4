/*
 * Tab page that lists the actions of one folder, chosen by actionType. The constructor injects
 * dependencies through HomeComponent2 and picks one presenter. Once the layout is bound, initViews
 * attaches the presenter, shows the list or the login prompt, builds the impression-tracking
 * adapter and the load-more listener, and calls onInit. onShow and onHide start and stop the
 * presenter and the impression observer together. Row callbacks track clicks and redirect, and
 * UpdateItemsTask pushes new lists into the adapter with header and footer placeholder rows.
 */
package com.dalveren.app.ui.actionbox2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.google.gson.JsonObject;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.actionbox.ActionBoxTracking;
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolder;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderRegistry;
import com.dalveren.app.ui.actionbox2.presenter.ActionBoxBasePresenter;
import com.dalveren.app.ui.actionbox2.presenter.BuyerPresenter;
import com.dalveren.app.ui.actionbox2.presenter.SellerPresenter;
import com.dalveren.app.ui.base.ExpandableContentAdapter;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.ui.common.AskLoginView;
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.home.HomeComponent2;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActionBoxView extends TabCell implements
        ExpandableContentAdapter.ItemActionListener<ActionContentInfo, ActionContentInfo>,
        ExpandableContentAdapter.HolderCallback<ActionContentInfo> {

    /**
     * Navigator passed to AppUtils.handleActionRedirect when a row is opened.
     */
    public Navigator sessionManager;

    public dagger.Lazy<ActionBoxPresenter> defaultPresenterProvider;

    public dagger.Lazy<BuyerPresenter> standardPresenterProvider;

    public dagger.Lazy<SellerPresenter> alternatePresenterProvider;

    public dagger.Lazy<ActionBoxPresenter2> notiPresenterProvider;

    public ActivityNavigatorHandler navigator;

    public ActionBar actionBar;

    public ActivityScope presenterAttacher;

    public MeCounter meCounter;

    public LoadingOverlay commonUiHelper;

    public TrackingHelper tracker;

    public UserInfo userInfo;

    public SettingConfigStore settingConfigStore;

    public BiTracker trackingV3;

    /**
     * Created in initViews and null before then, hence the null checks in startImpressionTracking
     * and stopImpressionTracking.
     */
    public RecyclerViewImpressionObserver2 impressionObserver;
    public LoadMoreScrollListener listHelper;

    public RecyclerView recyclerView;

    /**
     * Set once by the constructor's switch. Every later method uses it without a null check.
     */
    public ActionBoxBasePresenter presenter;

    public View progressWheel;
    public TextView label;
    public ImageView circleIcon;
    /**
     * Runnable that copies pendingItems into the adapter. isUpdating is cleared only when a run
     * finishes.
     */
    public UpdateItemsTask pendingUpdate = new UpdateItemsTask();

    public AskLoginView askLoginView;
    public View emptyView;

    /**
     * Chooses the presenter, the tracking key and the empty-state text and icon.
     */
    public final int actionType;
    public ActionBoxAdapter adapter;

    /**
     * The context must be a ValueProvider whose get() is a HomeComponent2. setActionBox2(this)
     * has to run before the switch, because nothing else in this class sets the Lazy presenter
     * fields.
     */
    public ActionBoxView(Context context, int actionType) {
        super(context);
        ((HomeComponent2) ((ValueProvider) context).get()).setActionBox2(this);
        this.actionType = actionType;

        // Type 4 gets BuyerPresenter, type 24 gets SellerPresenter, and any other type gets
        // ActionBoxPresenter. The presenters are dagger.Lazy, so only the chosen one is created.
        switch (actionType) {
            case 4:
                presenter = standardPresenterProvider.get();
                break;
            case 24:
                presenter = alternatePresenterProvider.get();
                break;
            default:
                presenter = defaultPresenterProvider.get();
                break;
        }
        // Runs before initViews, which is reached later through onViewChanged, so the presenter
        // knows its type before any lifecycle call.
        presenter.setActionType(actionType);
    }

    @Override
    public void onHide() {
        stopImpressionTracking();
    }

    @Override
    public void onShow() {
        ActionBoxTracking.trackPageView(trackingV3, actionType);
        startImpressionTracking();
    }

    /**
     * isEmptyList decides both calls, so exactly one of emptyView and recyclerView is visible
     * afterward. This overrides the login-based visibility set in initViews.
     */
    public void updateEmptyState() {
        emptyView.setVisibility(adapter.isEmptyList() ? VISIBLE : GONE);
        recyclerView.setVisibility(adapter.isEmptyList() ? GONE : VISIBLE);
    }


    public void hideProgress() {
        progressWheel.setVisibility(GONE);
    }

    /**
     * Needs impressionObserver to be non-null, because the ImpressionAdapter constructor assigns
     * its itemResolver. Both adapter callbacks point back to this view.
     */
    public void initAdapter() {
        adapter = new ImpressionAdapter(impressionObserver);
        adapter.holderCallback = this;
        adapter.itemActionListener = this;
    }

    /**
     * Order: seen, clicked, then BI impression, and the redirect last. groupPosition goes to
     * markClicked and childPosition becomes the "location" property.
     */
    public void onActionClicked(ActionContentInfo actionContentInfo, int groupPosition, int childPosition) {
        tracker.markSeen(actionContentInfo.getId());
        tracker.markClicked(actionContentInfo.getId(), actionContentInfo.getActionType(),
                actionContentInfo.getActionCategory(), actionContentInfo.isUnread(), groupPosition);
        trackActionImpression(trackingV3, actionType, actionContentInfo, childPosition);
        // Handle Redirect
        AppUtils.handleActionRedirect(actionContentInfo, sessionManager, navigator, settingConfigStore);
    }

    public void stopImpressionTracking() {
        presenter.onPause();
        if (impressionObserver != null) {
            impressionObserver.onStop();
        }
    }

    /**
     * Unlike onActionClicked, this first tells the presenter the unread id, deletes the action by
     * its id and refreshes. It then runs the same tracking and redirect.
     */
    public void onActionRead(ActionContentInfo actionContentInfo, int groupPosition, int childPosition) {
        presenter.onActionSelected(actionContentInfo.getUnreadId());
        presenter.deleteActionById(actionContentInfo.getId());
        presenter.onRefresh();
        tracker.markSeen(actionContentInfo.getId());
        tracker.markClicked(actionContentInfo.getId(), actionContentInfo.getActionType(),
                actionContentInfo.getActionCategory(), actionContentInfo.isUnread(), groupPosition);
        trackActionImpression(trackingV3, actionType, actionContentInfo, childPosition);

        // Handle Redirect
        AppUtils.handleActionRedirect(actionContentInfo, sessionManager, navigator, settingConfigStore);
    }

    public void onItemBound(ActionContentInfo itemData) {
    }

    /**
     * The dialog has a single delete entry, and picking it goes to DeleteActionListener.
     */
    public void showDeleteDialog(ActionContentInfo actionInfo) {
        CharSequence[] items =
                {AppKitTools.getString(R.string.sp_view_delete)};
        com.dalveren.app.react.modules.app.appmanager.AppUtils.showListDialog(getContext(), items, new DeleteActionListener(this, actionInfo));
    }

    public void startImpressionTracking() {
        presenter.onStart();
        if (impressionObserver != null) {
            impressionObserver.onStart();
        }
    }

    /**
     * The tracker parameter is a BiTracker and hides the TrackingHelper field of the same name.
     * The item's impression JSON gets the action type and the row position, and is sent as
     * "action_required" under a key built from notiType.
     */
    public void trackActionImpression(BiTracker tracker, int notiType, ActionContentInfo actionInfo, int position) {
        JsonObject impressionData = actionInfo.getTrackingImpressionData();
        ActionBoxTracking.putActionType(impressionData, notiType, -1);
        impressionData.addProperty("location", position);

        tracker.track("action_required", ActionBoxTracking.buildTrackingKey(notiType),
                impressionData, ActionBoxTracking.getTrackingSource(tracker));
    }

    /**
     * Same as trackActionImpression but sent as "action_required_dropdown".
     */
    public void trackDropdownImpression(BiTracker tracker, int notiType, ActionContentInfo actionInfo,
                                        boolean expanded, int position) {
        JsonObject impressionData = actionInfo.getTrackingImpressionData();
        ActionBoxTracking.putActionType(impressionData, notiType, -1);
        impressionData.addProperty("location", position);

        tracker.track("action_required_dropdown", ActionBoxTracking.buildTrackingKey(notiType),
                impressionData, ActionBoxTracking.getTrackingSource(tracker));
    }

    public void initViews() {
        presenterAttacher.register(presenter);

        ScreenPresenter screenPresenter = presenter;
        // data is set before onStop and onInit so the presenter has this view whenever those run.
        screenPresenter.data = this;
        screenPresenter.onStop();

        askLoginView.setContent(R.string.sp_already_a_user_me, R.drawable.ic_no_activity);
        // Only logged-in users see the list; everyone else sees askLoginView instead.
        if (userInfo.isLoggedIn()) {
            askLoginView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            askLoginView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // The cast relies on the default item animator being a SimpleItemAnimator. Turning off
        // change animations makes changed rows redraw in place instead of cross-fading.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);

        // Must come before initAdapter, since ImpressionAdapter writes into this observer.
        impressionObserver = ActionBoxTracking.createImpressionObserver(recyclerView, trackingV3, actionType, -1);

        //listeners
        initAdapter();
        // Scrolling near the end of the list calls back into the presenter as the load-more
        // listener.
        listHelper = new LoadMoreScrollListener(recyclerView, adapter);
        listHelper.setListener(presenter);

        NotiFolder notiFolder = NotiFolderRegistry.INSTANCE.findByType(actionType);
        // With no matching folder, the label and icon keep their layout defaults.
        if (notiFolder != null) {
            label.setText(notiFolder.getEmptyTextRes());
            circleIcon.setImageResource(notiFolder.getEmptyIconRes());
        }

        MeCounter counter = meCounter;
        // actionBar may be null and is checked. meCounter is used without a check.
        if (actionBar != null) {
            actionBar.updateBadge("ACTION_BAR_CART", counter.getCartCount());
        }

        // The adapter is attached before onInit, so the presenter's first results land in a list
        // that is ready.
        recyclerView.setAdapter(adapter);
        presenter.onInit();
    }

    /**
     * pendingItems must be set before run: copying a null list throws.
     */
    public class UpdateItemsTask implements Runnable {

        public List<ActionContentInfo> pendingItems;
        public boolean isUpdating = false;

        @Override
        public void run() {
            ActionBoxAdapter currentAdapter = adapter;
            // Copying lets the placeholders be inserted without changing the caller's list. Three
            // items with both header and footer become -99, a, b, c, -98.
            ArrayList items = new ArrayList<>(pendingItems);
            // Placeholder rows: -99 as header, -98 as footer
            if (currentAdapter.hasHeader()) {
                items.add(0, currentAdapter.createPlaceholder(-99L));
            }
            if (currentAdapter.hasFooter()) {
                items.add(currentAdapter.createPlaceholder(-98L));
            }
            // The adapter flattens the parents with their children, keeping each parent's last
            // expansion state; a parent without one falls back to isInitiallyExpanded().
            currentAdapter.setParentList(items, true);
            currentAdapter.notifyDataSetChanged();
            updateEmptyState();
            // Cleared only after the rebuild and the empty-state update are done.
            isUpdating = false;
        }
    }
}
