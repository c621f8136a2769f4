/*
 * Requests one page of transaction history of a given type, optionally limited to a time window.
 * requestHistory sets every field and sends at once, without registering with RequestManager, and
 * buildPacket packs the fields into a 0x33 frame.
 */
package com.dalveren.app.network.request.income;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.GetTransHistory;

public class GetTransHistoryRequest extends BaseRequest {

    public int offset;
    public int historyType;
    public int limit;
    public int timeBegin = -1;
    public int timeEnd = -1;

    public GetTransHistoryRequest() {
    }

    @Override
    public TcpFrame buildPacket() {
        GetTransHistory.Builder builder = new GetTransHistory.Builder();
        builder.requestid(getId().getValueString())
                .histype(historyType)
                .limit(limit)
                .offset(offset);
        // The window is sent only when both ends are set: timeBegin 100 with timeEnd -1 sends
        // neither bound.
        if (timeBegin != -1 && timeEnd != -1) {
            builder.time_begin(timeBegin)
                    .time_end(timeEnd);
        }
        return (new TcpFrame(0x33, builder.build().toByteArray()));
    }

    public void requestHistory(int historyType, int offset, int limit, int timeBegin, int timeEnd) {
        this.historyType = historyType;
        this.offset = offset;
        this.limit = limit;
        this.timeBegin = timeBegin;
        this.timeEnd = timeEnd;
        send();
    }

}
