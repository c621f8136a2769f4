package com.dalveren.sz.endpoint.endpointservice.report.creator;

import com.dalveren.sz.endpoint.endpointservice.report.ReportData;
import com.dalveren.sz.endpoint.endpointservice.report.proto.MMSGetEndpointCfgEvent;

/**
 * The EventCreator that EndpointReporter uses for its endpoint-config report. The tree names no
 * event or scene id for it, so both start at 0 (the fields stay settable).
 */
public class MmsEventCreator extends EventCreator<MMSGetEndpointCfgEvent> {

    public MmsEventCreator(ReportData reportData) {
        super(reportData, 0, 0);
    }
}
