/*
 * Custom frame view that inflates its track-log layout once, binds its child views and wires a
 * RecyclerView list, swipe-to-refresh, two image buttons and a switch to listeners built around
 * this view. The constructor registers the view as a listener on its own notifier. onFinishInflate
 * then inflates the layout and fires that notifier. The notifier calls onViewChanged, which looks
 * up the children and starts the first load.
 */
package com.dalveren.app.ui.tracklog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrackLogView extends TrackLogBaseView implements HasViews, OnViewChangedListener {
   /**
    * Set on the first onFinishInflate so a later call does not inflate the layout a second time.
    */
   public boolean inflated_ = false;
   public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   public TrackLogView(Context context) {
      super(context);
      // This view's notifier is made current only for the register call and the previous one is
      // restored, so onViewChanged is bound to this instance and not to whatever notifier was
      // active before.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onFinishInflate() {
      if (!this.inflated_) {
         this.inflated_ = true;
         // Inflating with this as the root adds the layout's children to this frame, so the ids
         // looked up in onViewChanged resolve under this view.
         FrameLayout.inflate(this.getContext(), R.layout.track_log_view_layout, this);
         this.onViewChangedNotifier_.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.listView = (RecyclerView)hasViews.internalFindViewById(R.id.listView);
      this.swipeContainer = (SwipeRefreshLayout)hasViews.internalFindViewById(R.id.swipe_container);
      this.androidV3Only = (SwitchCompat)hasViews.internalFindViewById(R.id.androidV3Only);
      // The list, swipe container and adapter fields are all assigned before loadLogs is called,
      // so they are already set when it runs.
      this.listView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      this.adapter = new TrackLogBaseView.TrackLogAdapter(this.getContext());
      this.listView.setAdapter(this.adapter);
      this.swipeContainer.setOnRefreshListener(this);
      this.loadLogs();
      ((ImageButton)this.findViewById(R.id.fabRemove)).setOnClickListener(new ClearHistoryListener(this));
      ((ImageButton)this.findViewById(R.id.fabUpload)).setOnClickListener(new TrackLogRemoveListener(this));
      // The listener goes into a static field of TrackLogEvents, so it is shared by the process
      // and the most recently bound view replaces any earlier one.
      TrackLogEvents.itemClickListener = new TrackLogItemClickListener(this);
      this.androidV3Only.setOnCheckedChangeListener(new TrackLogCheckedListener(this));
   }
}
