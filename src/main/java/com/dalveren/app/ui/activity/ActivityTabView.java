/*
 * Two-tab activity header that builds one badge cell per title and passes them, with a list view
 * per position, to the tab widget through an inner adapter. It also tracks every tab tap. The
 * constructor must fill tabCells before setAdapter and initTabs, since both the adapter's
 * getHeaderView and the click wiring read that array.
 */
package com.dalveren.app.ui.activity;

import android.content.Context;
import android.view.View;

import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.common.BadgeTabItemView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TabIndicator2;
import com.dalveren.app.ui.home.HomeComponent;
import com.dalveren.app.ui.home.activity.ActivityListView;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

public class ActivityTabView extends MaterialTabView {

    /**
     * The tab count comes from this array. tabCells, the adapter's getCount() and the indicator all
     * follow its length (two).
     */
    public static int[] tabTitles = new int[]{R.string.sp_label_all_activities, R.string.sp_label_comments};

    public BiTracker tracker;

    public BadgeTabItemView[] tabCells = new BadgeTabItemView[ActivityTabView.tabTitles.length];

  public ActivityTabView(Context context) {
    // The context must be a ValueProvider whose get() returns a HomeComponent, or the casts in the
    // next statement throw ClassCastException.
    super(context, null);
    ((HomeComponent) ((ValueProvider) context).get()).inject(this);

    // One badge cell per title, stored at the same index the adapter's getHeaderView() reads.
    for (int i = 0; i < ActivityTabView.tabTitles.length; ++i) {
      BadgeTabItemView itemView = new BadgeTabItemView(context);

      itemView.setTitle(ActivityTabView.tabTitles[i]);
      this.tabCells[i] = itemView;
    }

    ActivityTabAdapter adapter = new ActivityTabAdapter();
    setTabIndicator(new TabIndicator2(adapter.getCount()));
    setAdapter(adapter);

    // Listeners are attached only after every cell exists, because initTabs() iterates tabCells.
    initTabs();
  }

  @Override
  public void initTabs() {
    super.initTabs();
    for (BadgeTabItemView cell : tabCells) {
      cell.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Each cell's tag must hold its Integer position; a null tag would fail when unboxed.
            setSelectedIndex((Integer) view.getTag());
            // The same value 3 is sent for both tabs.
            com.dalveren.app.tracking.actionbox.ActionBoxTracking.trackTabClick(ActivityTabView.this.tracker, 3);
          }
      });
    }
  }

  private class ActivityTabAdapter extends com.ixtefen.android.uikit.tab.TabAdapter {

    @Override
    public int getCount() {
      return ActivityTabView.tabTitles.length;
    }

    @Override
    public com.ixtefen.android.uikit.tab.cell.TabCell getContentView(Context context, int position) {
      ActivityListView view;
      // Position 0 gets a home ActivityTabView built with -1, and every other position, here only
      // 1, gets one built with 4. Each call makes a new view and calls onFinishInflate itself,
      // because the view is not inflated from XML.
      if (position != 0) {
        view = new com.dalveren.app.ui.home.activity.ActivityTabView(context, 4);
        view.onFinishInflate();
      } else {
        view = new com.dalveren.app.ui.home.activity.ActivityTabView(context, -1);
        view.onFinishInflate();
      }
      return view;
    }

    @Override
    public View getExtraView(Context context) {
      return null;
    }

    @Override
    public com.ixtefen.android.uikit.tab.cell.TabCell getHeaderView(Context context, int position) {
      // Returns the stored cell rather than a new one, so position must be 0 or 1.
      return ActivityTabView.this.tabCells[position];
    }
  }
}
