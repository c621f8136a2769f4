package com.dalveren.video.feedvideolibrary.report;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.video.feedvideolibrary.report.creator.FileTransferCreator;
import com.dalveren.video.feedvideolibrary.report.proto.MMSFileTransferEvent;
import com.squareup.wire.Wire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileTransferCreatorTest {

    @Test
    public void cancelled_upload_is_reported_as_a_file_transfer_event_from_the_shared_params() throws Exception {
        // The slots UploadVideoSdkManager fills for a cancelled upload (code 1017) before it sends
        // the file-transfer event.
        ReportParams params = new ReportParams(17, 26);
        params.putLong(0, 42L);
        params.putInt(25, 3);
        params.putInt(15, 0);
        params.putInt(17, 0);
        params.putInt(18, 7);
        params.putString(12, "shopeeuss");
        params.putString(13, "vid-1");
        params.putLong(19, 1500L);
        params.putString(27, "cancelled");

        Event event = (Event) new FileTransferCreator(params).buildEvent(0);

        assertEquals(Integer.valueOf(30004), event.header.id);
        assertEquals(Integer.valueOf(109), event.header.scene_id);
        assertEquals(Long.valueOf(42L), event.header.uid);
        MMSFileTransferEvent body = new Wire().parseFrom(event.body.toByteArray(), MMSFileTransferEvent.class);
        assertEquals(Integer.valueOf(0), body.action_id);
        assertEquals(Integer.valueOf(0), body.code);
        assertEquals(Integer.valueOf(7), body.sdk_code);
        assertEquals("shopeeuss", body.service_id);
        assertEquals("vid-1", body.vid);
        assertEquals(Long.valueOf(1500L), body.cost);
        assertEquals("cancelled", body.error_msg);
    }
}
