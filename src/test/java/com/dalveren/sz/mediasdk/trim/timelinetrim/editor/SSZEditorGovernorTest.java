package com.dalveren.sz.mediasdk.trim.timelinetrim.editor;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZMessage;
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZMessageChannel;
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZTimeLineMessageHelper;
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.ActionType;
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.SSZAssetType;
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.SSZMainTrackAsset;
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZTimelineViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SSZEditorGovernorTest {

    @Test
    public void trimming_a_clip_moves_the_next_segment_and_a_click_selects_a_segment() {
        List<SSZMessage> messages = new ArrayList<>();
        Disposable subscription = SSZMessageChannel.INSTANCE.subscribe(message -> {
            messages.add(message);
            return Unit.INSTANCE;
        });
        SSZEditorState state = new SSZEditorState();
        SSZEditorGovernor governor = new SSZEditorGovernor();
        SSZMainTrackAsset first = new SSZMainTrackAsset(0L, "first.mp4", SSZAssetType.Video, 10.0);
        SSZMainTrackAsset second = new SSZMainTrackAsset(1L, "second.mp4", SSZAssetType.Video, 5.0);
        governor.loadProject(new SSZEditorUpdater(state), Arrays.asList(first, second));
        SSZTimelineViewModel timeline = new SSZTimelineViewModel(governor, Collections.emptyMap());

        // One second is one 34 px thumbnail at scale 1.
        assertEquals(340, timeline.getSegment(1L).getLeft());
        assertEquals(510, timeline.getRealTimeWidth());

        first.setClipEnd(6.0);
        SSZEditorData change = (SSZEditorData) messages.get(messages.size() - 1).getObj();
        assertEquals(0L, change.getEvents().get(0).getId());
        assertEquals(ActionType.ModifyRight, change.getEvents().get(0).getActionType());
        assertEquals(11.0, governor.getProjectDuration(), 1e-9);
        assertEquals(204, timeline.getSegment(1L).getLeft());

        SSZMessageChannel.INSTANCE.sendMessage(SSZTimeLineMessageHelper.INSTANCE.packSegmentClickMsg(timeline.getSegment(1L)));
        assertEquals(1L, state.getSelectedSegmentId());
        SSZMessage selected = messages.get(messages.size() - 1);
        assertEquals(SSZTimeLineMessageHelper.MSG_SEGMENT_SELECTED, selected.getWhat());

        subscription.dispose();
        state.getDisposable().dispose();
    }
}
