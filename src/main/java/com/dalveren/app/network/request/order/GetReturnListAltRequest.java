/*
 * Every field except the request id is a constant, so each instance differs from the next only by
 * its id, and there are no public fields through which a caller could change the query.
 */
package com.dalveren.app.network.request.order;

import com.dalveren.app.network.compat.RequestCompat;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.GetReturnList;
import com.squareup.wire.Message;

// Same message as GetReturnListRequest, sent as command 143
public class GetReturnListAltRequest extends BaseRequest implements RequestCompat {

    @Override
    public int getRequestType() {
        return 143;
    }

    @Override
    public Message buildMessage() {
        GetReturnList.Builder builder = new GetReturnList.Builder();

        // limit, offset and return_sub_list_type are all 0 and is_seller is false on every call.
        builder.requestid(getId().getValueString())
                .limit(0)
                .offset(0)
                .is_seller(false)
                .return_sub_list_type(0);

        return builder.build();
    }
}
