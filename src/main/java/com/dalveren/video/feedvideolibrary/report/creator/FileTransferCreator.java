/*
 * Builds file-transfer events with event id 30004 and scene 109, copying numeric slots 15 to 20
 * and 26 and string slots 12 to 14, 20 and 27 to 29 of params into an MMSFileTransferEvent body;
 * seq is not used.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.video.feedvideolibrary.report.ReportParams;
import com.dalveren.video.feedvideolibrary.report.proto.MMSFileTransferEvent;
import com.squareup.wire.Message;

public class FileTransferCreator extends EventCreator {

    public FileTransferCreator(ReportParams params) {
        super(params, 30004, 109);
    }

    @Override
    public Message buildBody(int seq) {
        // Index 20 is read twice, as fsize from the numeric slots and as upload_domain from the
        // string slots; these are separate values.
        return new MMSFileTransferEvent.Builder()
                .action_id(params.getInt(15))
                .service_index(params.getInt(16))
                .service_id(params.getString(12))
                .cost(params.getLong(19))
                .code(params.getInt(17))
                .sdk_code(params.getInt(18))
                .fsize(params.getLong(20))
                .vid(params.getString(13))
                .extend_id(params.getString(14))
                .upload_domain(params.getString(20))
                .file_type(params.getInt(26))
                .error_msg(params.getString(27))
                .protocol(params.getString(28))
                .transport(params.getString(29))
                .build();
    }
}
