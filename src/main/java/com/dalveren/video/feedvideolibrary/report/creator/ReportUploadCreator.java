/*
 * Builds upload-report events with event id 30005 and scene 109; the body reads action_id, cost,
 * code and service_index from numeric slots 21 to 24, file_type from slot 26, vid from string slot
 * 15 and service_id from string slot 16, and ignores seq.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.video.feedvideolibrary.report.ReportParams;
import com.dalveren.video.feedvideolibrary.report.proto.MMSReportUploadEvent;
import com.squareup.wire.Message;

public class ReportUploadCreator extends EventCreator{

    public ReportUploadCreator(ReportParams params) {
        super(params, 30005, 109);
    }

    @Override
    public Message buildBody(int seq) {
        return new MMSReportUploadEvent.Builder()
                .action_id(params.getInt(21))
                .cost(params.getLong(22))
                .code(params.getInt(23))
                .service_index(params.getInt(24))
                .service_id(params.getString(16))
                .vid(params.getString(15))
                .file_type(params.getInt(26))
                .build();
    }
}
