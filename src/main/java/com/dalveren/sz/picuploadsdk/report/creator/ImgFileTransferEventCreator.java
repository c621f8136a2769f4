/*
 * Builds the image file transfer event, with event id 80004 and scene 109, whose body is filled
 * from fixed ReportData slots.
 */
package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.sz.endpoint.endpointservice.report.ReportData;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgFileTransferEvent;

public class ImgFileTransferEventCreator extends BaseEventCreator<MMSImgFileTransferEvent> {
    public ImgFileTransferEventCreator(ReportData reportData) {
        super(reportData, 80004, 109);
    }

    @Override
    public MMSImgFileTransferEvent buildBody(int index) {
        // Slots 19 and 20 are longs cast to int, so values above Integer.MAX_VALUE wrap. build()
        // throws if action_id, service_id, service_idx, imgid, code or strategy_ver comes back
        // null.
        return new MMSImgFileTransferEvent.Builder()
                .action_id(this.report.getInt(15))
                .service_id(this.report.getString(9))
                .service_idx(this.report.getInt(16))
                .cost((int)this.report.getLong(19))
                .code(this.report.getInt(17))
                .fsize((int)this.report.getLong(20))
                .strategy_ver(this.report.getInt(33))
                .extend_id(this.report.getString(14))
                .imgid(this.report.getString(22))
                .retry_count(this.report.getInt(43))
                .protocol(this.report.getString(24))
                .upload_domain(this.report.getString(25))
                .error_msg(this.report.getString(26))
                .build();
    }
}
