package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.sz.endpoint.endpointservice.report.ReportData;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgCompressEvent;

/**
 * The compress report (PicUploadManager.reportCompressResult): the body comes from the slots that
 * method fills for the current image.
 */
public class CommonCreator extends BaseEventCreator<MMSImgCompressEvent> {
    public CommonCreator(ReportData reportData) {
        super(reportData, 80007, 109);
    }

    @Override
    public MMSImgCompressEvent buildBody(int index) {
        Double scale = this.report.doubleValues.get(38, 0d);
        return new MMSImgCompressEvent.Builder()
                .cost((int) this.report.getLong(36))
                .quality(this.report.getInt(37))
                .scale(scale.floatValue())
                .type(this.report.getInt(41))
                .code(this.report.getInt(42))
                .src_size(this.report.getInt(39))
                .dst_size(this.report.getInt(40))
                .imgid(this.report.getString(23))
                .build();
    }
}
