/*
 * Hosts the horizontal voice effect list and reports an impression for each effect the first time
 * enough of it is on screen. The constructor builds the adapter, inflates the panel layout, and
 * allocates one VoiceEffectItemState per effect, index for index with the adapter's list.
 * reportVisibleEffects runs from reset and from the scroll listener whenever scrolling stops.
 * selectedCount counts reports so far, and allReported stops further scans once every effect has
 * been reported.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.VoiceEffectImpressionEvent;
import com.dalveren.sz.mediasdk.util.track.VoiceEffectImpressionTask;

import java.util.List;

public class VoiceEffectView extends LinearLayout {

    public static final String TAG = VoiceEffectView.class.getSimpleName();
    public VoiceEffectAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Number of effects reported since the last reset. It is also passed to each
     * VoiceEffectImpressionEvent, so the first effect reported gets 0, the next 1, and so on.
     */
    public int selectedCount = 0;
    /**
     * Parallel to adapter.effects: itemStates[i] belongs to the effect at adapter position i,
     * which reportVisibleEffects relies on when it indexes by visible position.
     */
    public VoiceEffectItemState[] itemStates;
    /**
     * These three are set by VoiceEffectPanelController.applyTrackParams; pageType is parsed into
     * the business id for each report.
     */
    public String pageType;
    public String pageId;
    public String routeSubPage;
    /**
     * True once selectedCount equals the number of effects; the scroll listener then stops
     * scanning.
     */
    public boolean allReported;

    public VoiceEffectView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The adapter is created before anything else so it can be attached to the list below and
        // its effect list can size itemStates.
        adapter = new VoiceEffectAdapter(getContext());
        LayoutInflater.from(getContext())
                .inflate(R.layout.media_sdk_layout_voice_effect_panel, this, true);
        recyclerView = findViewById(R.id.rv_voice_effect);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // With no item animator, selection rebinds redraw immediately without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new VoiceEffectItemDecoration(this));
        life.knowledge4.videotrimmer.b.e(recyclerView, 1);
        ((TextView) findViewById(R.id.tv_voice_effect_tip)).setText(com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_guide_voiceeffect));

        // Sized from the adapter's list, so adding an effect there adds a state here
        // automatically.
        itemStates = new VoiceEffectItemState[adapter.effects.size()];
        recyclerView.addOnScrollListener(new VoiceEffectScrollListener(this));
        List<SSZMediaVoiceEffectEntity> effectEntities = adapter.effects;
        for (int i = 0; i < effectEntities.size(); i++) {
            VoiceEffectItemState itemState = new VoiceEffectItemState(effectEntities.get(i).getType());
            itemStates[i] = itemState;
        }
    }

    /**
     * Starts a new impression round. It zeroes the counter, clears allReported and every item's
     * reported and visible flags, then reports whatever is on screen now.
     */
    public void reset() {
        selectedCount = 0;
        allReported = false;
        if (itemStates != null) {
            for (VoiceEffectItemState itemState : itemStates) {
                itemState.reported = false;
                itemState.visible = false;
            }
        }
        reportVisibleEffects(recyclerView);
    }

    /**
     * Marks each laid-out item between the first and last visible positions as visible when its
     * on-screen width is at least half its width minus half its right padding. It then reports
     * every visible item not yet reported. Example: a 200 px item with 20 px right padding needs
     * 100 - 10 = 90 px showing. Only items in that range are updated, so an item scrolled out of
     * view keeps its last visible flag until reset.
     */
    public final void reportVisibleEffects(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int indexFirst = llm.findFirstVisibleItemPosition();
            int indexLast = llm.findLastVisibleItemPosition();
            for (int i = indexFirst; i <= indexLast; i++) {
                View view = llm.findViewByPosition(i);
                if (view != null) {
                    Rect visible = new Rect();
                    boolean isVisible = view.getGlobalVisibleRect(visible);
                    // Both halves use integer division, so odd widths and paddings round down
                    // before the comparison.
                    itemStates[i].visible = isVisible
                            && visible.right - visible.left >= view.getWidth() / 2 - view.getPaddingRight() / 2;
                }
            }
            for (VoiceEffectItemState state : itemStates) {
                if (state.visible && !state.reported) {
                    state.reported = true;
                    Log.i(TAG, "已曝光效果id： " + state.type);

                    MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                    // Two events go out per newly visible effect. This task gets the type as a
                    // string; the event below gets it as an int, along with the running
                    // selectedCount. Each is invoked only when the reporter's track type supports
                    // v2.
                    VoiceEffectImpressionTask impressionEvent = new VoiceEffectImpressionTask(reporter,
                            TrackPageUtils.parseIntSafe(pageType), "video_edit_page",
                            TrackPageUtils.getPrePageTag(pageId, routeSubPage), pageId, String.valueOf(state.type));
                    SSZTrackTypeUtils.isSupportV1(reporter.trackType);
                    if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                        impressionEvent.invoke();
                    }
                    VoiceEffectImpressionEvent impressionTask = new VoiceEffectImpressionEvent(reporter,
                            TrackPageUtils.parseIntSafe(pageType), "video_edit_page",
                            TrackPageUtils.getPrePageTag(pageId, routeSubPage), pageId, state.type, selectedCount);
                    SSZTrackTypeUtils.isSupportV1(reporter.trackType);
                    if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                        impressionTask.invoke();
                    }
                    // Incremented after both events are built, so each report carries the number
                    // of effects reported before it.
                    selectedCount++;
                }
            }
            // Checked after every scan; the two are equal only once every state has been reported
            // since the last reset.
            if (selectedCount == itemStates.length) {
                allReported = true;
            }
        }
    }

    public void setVoiceEffectSelectListener(VoiceEffectSelectListener listener) {
        adapter.selectListener = listener;
    }

    /**
     * Selects the effect whose type equals the given type without notifying the listener, then
     * scrolls it into view. An unknown type leaves both selection and scroll position unchanged.
     * Example: type 5 is found at index 5 in the constructor's list, so selectItem(5, false) runs
     * and the list scrolls to position 5.
     */
    public void setSelectedVoiceEffect(int type) {
        if (adapter != null) {
            int index = -1;
            List<SSZMediaVoiceEffectEntity> effectEntities = adapter.effects;
            if (effectEntities != null) {
                for (int i = 0, size = effectEntities.size(); i < size; i++) {
                    SSZMediaVoiceEffectEntity effect = adapter.effects.get(i);
                    if (effect != null && effect.getType() == type) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    adapter.selectItem(index, false);
                }
            }
            if (recyclerView != null && index >= 0) {
                recyclerView.scrollToPosition(index);
            }
        }
    }

    /**
     * Impression bookkeeping for one effect. It holds the effect's type, whether it has been
     * reported this round, and whether the last scan that reached it found it visible enough.
     */
    public static class VoiceEffectItemState {
        public int type;
        public boolean reported;
        public boolean visible;

        public VoiceEffectItemState(int type) {
            this.type = type;
        }
    }
}
