package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.sz.endpoint.endpointservice.report.ReportData;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgNotifyEvent;

/**
 * The notify-server report (PicUploadReporter.reportCommon): the body comes from the slots that
 * ImageUploadCallback fills after the notify request.
 */
public class ConnectionEventCreator extends BaseEventCreator<MMSImgNotifyEvent> {
    public ConnectionEventCreator(ReportData reportData) {
        super(reportData, 80005, 109);
    }

    @Override
    public MMSImgNotifyEvent buildBody(int index) {
        return new MMSImgNotifyEvent.Builder()
                .cost((int) this.report.getLong(34))
                .code(this.report.getInt(35))
                .service_id(this.report.getString(9))
                .imgid(this.report.getString(22))
                .strategy_ver((int) this.report.getLong(33))
                .retry_count(this.report.getInt(43))
                .build();
    }
}
