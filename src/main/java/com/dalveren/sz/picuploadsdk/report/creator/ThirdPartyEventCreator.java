package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.sz.endpoint.endpointservice.report.ReportData;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgPreuploadEvent;

/**
 * The preupload token report (PicUploadReporter.reportThirdParty): the body comes from the slots
 * that PicUploadManager.requestPreuploadToken and TokenCallback fill.
 */
public class ThirdPartyEventCreator extends BaseEventCreator<MMSImgPreuploadEvent> {
    public ThirdPartyEventCreator(ReportData reportData) {
        super(reportData, 80006, 109);
    }

    @Override
    public MMSImgPreuploadEvent buildBody(int index) {
        return new MMSImgPreuploadEvent.Builder()
                .cost((int) this.report.getLong(31))
                .code((int) this.report.getLong(29))
                .strategy_ver((int) this.report.getLong(32))
                .file_count((int) this.report.getLong(30))
                .service_count((int) this.report.getLong(12))
                .service_id(this.report.getString(9))
                .retry_count(this.report.getInt(43))
                .build();
    }
}
