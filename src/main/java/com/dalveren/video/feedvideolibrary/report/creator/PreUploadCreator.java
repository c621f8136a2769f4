/*
 * Builds pre-upload events with event id 30003 and scene 109, whose body takes action_id and cost
 * from numeric slots 13 and 14, file_type from slot 26 and vid from string slot 11; seq is
 * ignored.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.video.feedvideolibrary.report.ReportParams;
import com.dalveren.video.feedvideolibrary.report.proto.MMSPreUploadEvent;
import com.squareup.wire.Message;

public class PreUploadCreator extends EventCreator {

    public PreUploadCreator(ReportParams params) {
        super(params, 30003, 109);
    }

    @Override
    public Message buildBody(int seq) {
        return new MMSPreUploadEvent.Builder()
                .action_id(params.getInt(13))
                .cost(params.getLong(14))
                .vid(params.getString(11))
                .file_type(params.getInt(26))
                .build();
    }
}
