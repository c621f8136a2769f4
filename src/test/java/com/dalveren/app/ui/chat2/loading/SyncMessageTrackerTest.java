package com.dalveren.app.ui.chat2.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat window's paging state: message-id pages move the older and newer cursors of one conversation. */
@RunWith(RobolectricTestRunner.class)
public class SyncMessageTrackerTest {

    @Test
    public void pagesMoveTheCursorsUntilBothSidesAreDone() {
        SyncMessageTracker tracker = new SyncMessageTracker(500L);
        SyncMessageTracker.SyncInfo start = new SyncMessageTracker.SyncInfo.HasMoreMessage(500L);
        assertEquals(start, tracker.getNewerMessageSyncInfo());

        // A page nobody asked for changes nothing.
        tracker.onMessageIdsLoaded(new ChatMessageIdListResponseData("unknown", 500L, false, true, Arrays.asList(480L, 520L)));
        assertEquals(start, tracker.getOlderMessageSyncInfo());

        // A page around the cursor sets both sides from its bounds, once.
        tracker.getPendingRequestIds().add("around");
        tracker.onMessageIdsLoaded(new ChatMessageIdListResponseData("around", 500L, false, true, Arrays.asList(480L, 500L, 520L)));
        assertEquals(new SyncMessageTracker.SyncInfo.HasMoreMessage(520L), tracker.getNewerMessageSyncInfo());
        assertEquals(new SyncMessageTracker.SyncInfo.HasMoreMessage(480L), tracker.getOlderMessageSyncInfo());
        assertTrue(tracker.getPendingRequestIds().isEmpty());

        // An empty chronological page ends the newer side; older pages move the older cursor.
        tracker.getPendingRequestIds().add("newer");
        tracker.onMessageIdsLoaded(new ChatMessageIdListResponseData("newer", 520L, true, false, Collections.<Long>emptyList()));
        tracker.getPendingRequestIds().add("older");
        tracker.onMessageIdsLoaded(new ChatMessageIdListResponseData("older", 480L, false, false, Arrays.asList(470L, 460L)));
        assertFalse(tracker.hasNewerRemoteMessages());
        assertEquals(new SyncMessageTracker.SyncInfo.HasMoreMessage(460L), tracker.getOlderMessageSyncInfo());

        tracker.setLocalMoreFlags(false, true);
        assertTrue(tracker.isNewerSideFinished());
        assertFalse(tracker.isOlderSideFinished());
    }
}
